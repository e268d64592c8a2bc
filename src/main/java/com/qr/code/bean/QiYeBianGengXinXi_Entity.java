/*
 * Holds a code, a message and a list of change rows, each with four string fields. The class has
 * getters only, so none of its own methods assign the fields, and they read null unless filled
 * from outside.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 变更信息(App1002)的应答
 */
public class QiYeBianGengXinXi_Entity {

    private String code;
    private String msg;
    /**
     * A never-filled list is null, while a filled one may be empty, so loops need a null guard.
     */
    private List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Static nested row. altdate is a string, so sorting rows by it compares text rather than
     * dates.
     */
    public static class BodyBean {

        private String altitem;
        private String altbe;
        private String altaf;
        private String altdate;

        public String getAltitem() {
            return altitem;
        }

        public String getAltbe() {
            return altbe;
        }

        public String getAltaf() {
            return altaf;
        }

        public String getAltdate() {
            return altdate;
        }
    }
}

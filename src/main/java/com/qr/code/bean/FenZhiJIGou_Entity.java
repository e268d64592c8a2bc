/*
 * Read-only mirror of a JSON reply: a string code and message plus a list of records with five
 * string fields, filled by a deserialiser and read through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 分支机构(App1002)的应答
 */
public class FenZhiJIGou_Entity {

    private String code;
    private String msg;
    /**
     * Null when the reply has no body, so check before iterating.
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

    public static class BodyBean {

        private String brname;
        private String brregno;
        private String brprincipal;
        private String cbuitem;
        private String braddr;

        public String getBrname() {
            return brname;
        }

        public String getBrregno() {
            return brregno;
        }

        public String getBrprincipal() {
            return brprincipal;
        }

        public String getCbuitem() {
            return cbuitem;
        }

        public String getBraddr() {
            return braddr;
        }
    }
}

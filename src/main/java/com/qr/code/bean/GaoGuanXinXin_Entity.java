/*
 * Read-only mirror of a JSON reply: a string code and message plus a list of records with five
 * string fields, filled by a deserialiser and read through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 高管信息(App1002)的应答
 */
public class GaoGuanXinXin_Entity {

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

        private String pername;
        private String position;
        private String sex;
        private String personamount;
        private String natdate;

        public String getPername() {
            return pername;
        }

        public String getPosition() {
            return position;
        }

        public String getSex() {
            return sex;
        }

        public String getPersonamount() {
            return personamount;
        }

        public String getNatdate() {
            return natdate;
        }
    }
}

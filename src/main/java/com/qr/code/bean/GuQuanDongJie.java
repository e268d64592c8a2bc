/*
 * Read-only mirror of a JSON reply: a string code and message plus a list of records with nine
 * string fields. There are no setters, so a deserialiser fills the private fields and callers read
 * them through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 股权冻结(App1002)的应答
 */
public class GuQuanDongJie {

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

    /**
     * Static so a deserialiser can construct it without an enclosing GuQuanDongJie.
     */
    public static class BodyBean {

        private String frodocno;
        private String froauth;
        private String frofrom;
        private String froto;
        private String froam;
        private String thawauth;
        private String thawdocno;
        private String thawdate;
        private String thawcomment;

        public String getFrodocno() {
            return frodocno;
        }

        public String getFroauth() {
            return froauth;
        }

        public String getFrofrom() {
            return frofrom;
        }

        public String getFroto() {
            return froto;
        }

        public String getFroam() {
            return froam;
        }

        public String getThawauth() {
            return thawauth;
        }

        public String getThawdocno() {
            return thawdocno;
        }

        public String getThawdate() {
            return thawdate;
        }

        public String getThawcomment() {
            return thawcomment;
        }
    }
}

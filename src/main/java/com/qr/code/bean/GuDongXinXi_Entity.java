/*
 * Read-only mirror of a JSON reply: a string code and message plus a body list whose records hold
 * ten string fields, filled by a deserialiser and read through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 股东信息(App1002)的应答
 */
public class GuDongXinXi_Entity {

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
     * Static so a deserialiser can construct it without an enclosing GuDongXinXi_Entity.
     */
    public static class BodyBean {

        /**
         * Six of these names recur in GuDongXinXiBean, which keeps only that subset.
         */
        private String shaname;
        private String subconam;
        private String regcapcur;
        private String conform;
        private String fundedratio;
        private String condate;
        private String country;
        private String invamount;
        private String invsumfundedratio;
        private String sumconam;

        public String getShaname() {
            return shaname;
        }

        public String getSubconam() {
            return subconam;
        }

        public String getRegcapcur() {
            return regcapcur;
        }

        public String getConform() {
            return conform;
        }

        public String getFundedratio() {
            return fundedratio;
        }

        public String getCondate() {
            return condate;
        }

        public String getCountry() {
            return country;
        }

        public String getInvamount() {
            return invamount;
        }

        public String getInvsumfundedratio() {
            return invsumfundedratio;
        }

        public String getSumconam() {
            return sumconam;
        }
    }
}

/*
 * Read-only mirror of a JSON reply: a string code and message plus a body list whose records hold
 * sixteen string fields. With no setters, a deserialiser must write the private fields directly,
 * and callers only read them through the getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 基本信息(App1002)的应答
 */
public class JiBenXinXi_Entity {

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
     * Static so a deserialiser can construct it without an enclosing JiBenXinXi_Entity.
     */
    public static class BodyBean {

        /**
         * Every record field is a String; any number in the JSON arrives as text and must be
         * parsed by the caller.
         */
        private String entname;
        private String creditcode;
        private String regno;
        private String frname;
        private String regcap;
        private String regcapcur;
        private String esdate;
        private String enttype;
        private String entstatus;
        private String industryphyname;
        private String opfrom;
        private String opto;
        private String regorg;
        private String apprdate;
        private String dom;
        private String opscope;

        public String getEntname() {
            return entname;
        }

        public String getCreditcode() {
            return creditcode;
        }

        public String getRegno() {
            return regno;
        }

        public String getFrname() {
            return frname;
        }

        public String getRegcap() {
            return regcap;
        }

        public String getRegcapcur() {
            return regcapcur;
        }

        public String getEsdate() {
            return esdate;
        }

        public String getEnttype() {
            return enttype;
        }

        public String getEntstatus() {
            return entstatus;
        }

        public String getIndustryphyname() {
            return industryphyname;
        }

        public String getOpfrom() {
            return opfrom;
        }

        public String getOpto() {
            return opto;
        }

        public String getRegorg() {
            return regorg;
        }

        public String getApprdate() {
            return apprdate;
        }

        public String getDom() {
            return dom;
        }

        public String getOpscope() {
            return opscope;
        }
    }
}

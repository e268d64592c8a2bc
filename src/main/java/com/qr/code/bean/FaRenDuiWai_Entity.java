/*
 * Read-only mirror of a JSON reply: a string code and message plus a body list whose records hold
 * seventeen string fields. Because one class backs two replies, a field that a given reply omits
 * simply stays null. There are no setters, so a deserialiser fills the private fields and callers
 * read them through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 法人对外投资 / 法人其它任职(App1002)的应答
 */
public class FaRenDuiWai_Entity {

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
     * Static so a deserialiser can construct it without an enclosing FaRenDuiWai_Entity.
     */
    public static class BodyBean {

        private String name;
        private String entname;
        private String regno;
        private String enttype;
        private String regcap;
        private String regcapcur;
        private String entstatus;
        private String candate;
        private String revdate;
        private String regorg;
        private String subconam;
        /**
         * conform, fundedratio and subconam use the same names as in GuDongXinXi_Entity's records.
         */
        private String currency;
        private String conform;
        private String fundedratio;
        private String esdate;
        private String pinvamount;
        private String regorgcode;

        public String getName() {
            return name;
        }

        public String getEntname() {
            return entname;
        }

        public String getRegno() {
            return regno;
        }

        public String getEnttype() {
            return enttype;
        }

        public String getRegcap() {
            return regcap;
        }

        public String getRegcapcur() {
            return regcapcur;
        }

        public String getEntstatus() {
            return entstatus;
        }

        public String getCandate() {
            return candate;
        }

        public String getRevdate() {
            return revdate;
        }

        public String getRegorg() {
            return regorg;
        }

        public String getRegorgcode() {
            return regorgcode;
        }

        public String getSubconam() {
            return subconam;
        }

        public String getCurrency() {
            return currency;
        }

        public String getConform() {
            return conform;
        }

        public String getFundedratio() {
            return fundedratio;
        }

        public String getEsdate() {
            return esdate;
        }

        public String getPinvamount() {
            return pinvamount;
        }
    }
}

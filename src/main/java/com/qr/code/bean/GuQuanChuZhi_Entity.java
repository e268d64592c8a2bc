/*
 * Read-only mirror of a JSON reply: a string code and message plus a list of records with seven
 * string fields, filled by a deserialiser and read through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 股权出质(App1002)的应答
 */
public class GuQuanChuZhi_Entity {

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
     * Static so a deserialiser can construct it without an enclosing GuQuanChuZhi_Entity.
     */
    public static class BodyBean {

        private String imporg;
        private String imporgtype;
        private String impam;
        private String imponrecdate;
        private String impexaeep;
        private String impsandate;
        private String impto;

        public String getImporg() {
            return imporg;
        }

        public String getImporgtype() {
            return imporgtype;
        }

        public String getImpam() {
            return impam;
        }

        public String getImponrecdate() {
            return imponrecdate;
        }

        public String getImpexaeep() {
            return impexaeep;
        }

        public String getImpsandate() {
            return impsandate;
        }

        public String getImpto() {
            return impto;
        }
    }
}

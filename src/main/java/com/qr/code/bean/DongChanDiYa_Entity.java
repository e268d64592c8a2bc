/*
 * Read-only mirror of a JSON reply: a string code and message plus a body list whose records hold
 * fourteen string fields. With no setters anywhere, a deserialiser must write the private fields,
 * and callers only read them back.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 动产抵押(App1002)的应答
 */
public class DongChanDiYa_Entity {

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
     * Static so a deserialiser can construct it without an enclosing DongChanDiYa_Entity.
     */
    public static class BodyBean {

        /**
         * Same name and type as the field in DongCanDiYaWuBean's records.
         */
        private String morreg_id;
        private String mortgagor;
        private String more;
        private String regorg;
        private String regidate;
        private String mortype;
        private String morregcno;
        private String appregrea;
        private String priclaseckind;
        private String priclasecam;
        private String pefperform;
        private String pefperto;
        private String candate;
        /**
         * Every record field is a String; numbers in the JSON arrive as text and must be parsed by
         * the caller.
         */
        private String regorgcode;

        public String getMorreg_id() {
            return morreg_id;
        }

        public String getMortgagor() {
            return mortgagor;
        }

        public String getMore() {
            return more;
        }

        public String getRegorg() {
            return regorg;
        }

        public String getRegidate() {
            return regidate;
        }

        public String getMortype() {
            return mortype;
        }

        public String getMorregcno() {
            return morregcno;
        }

        public String getAppregrea() {
            return appregrea;
        }

        public String getPriclaseckind() {
            return priclaseckind;
        }

        public String getPriclasecam() {
            return priclasecam;
        }

        public String getPefperform() {
            return pefperform;
        }

        public String getPefperto() {
            return pefperto;
        }

        public String getCandate() {
            return candate;
        }

        public String getRegorgcode() {
            return regorgcode;
        }
    }
}

/*
 * Read-only mirror of a JSON reply: a code and message as strings plus a body list whose records
 * carry twelve string fields. There are no setters, so a deserialiser fills the private fields
 * directly and callers read them through the getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 被执行人(App1002)的应答
 */
public class BeiZhiXingRenBean {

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
     * Static so a deserialiser can construct it without an enclosing BeiZhiXingRenBean.
     */
    public static class BodyBean {

        /**
         * Every record field is a String; any number in the JSON arrives as text and must be
         * parsed by the caller.
         */
        private String casecode;
        private String inameclean;
        private String cardnumclean;
        private String sexyclean;
        private String ageclean;
        private String areanameclean;
        private String ysfzd;
        private String courtname;
        private String regdateclean;
        private String casestate;
        private String execmoney;
        private String focusnumber;

        public String getCasecode() {
            return casecode;
        }

        public String getInameclean() {
            return inameclean;
        }

        public String getCardnumclean() {
            return cardnumclean;
        }

        public String getSexyclean() {
            return sexyclean;
        }

        public String getAgeclean() {
            return ageclean;
        }

        public String getAreanameclean() {
            return areanameclean;
        }

        public String getYsfzd() {
            return ysfzd;
        }

        public String getCourtname() {
            return courtname;
        }

        public String getRegdateclean() {
            return regdateclean;
        }

        public String getCasestate() {
            return casestate;
        }

        public String getExecmoney() {
            return execmoney;
        }

        public String getFocusnumber() {
            return focusnumber;
        }
    }
}

/*
 * Holds a code, a message and a list of case rows, each with twenty-one string fields read through
 * getters only. There are no setters or constructors, so the class never assigns a field itself,
 * and each reads null unless filled from outside. Numbers and dates such as ageclean, focusnumber,
 * regdateclean and exitdate are all strings, so callers must parse them before comparing or
 * counting, and expect the parse to fail on null or non-numeric text.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 失信被执行人(App1002)的应答
 */
public class ShiXinBeiZhiXingBean {

    private String code;
    private String msg;
    /**
     * Null when never filled and empty when there are no rows, so loops need a guard for the null
     * case.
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
     * Static nested row, so it can be created without an outer instance.
     */
    public static class BodyBean {

        private String casecode;
        private String inameclean;
        private String type;
        private String sexyclean;
        /**
         * ageclean is text, so ordering rows by it is lexical, and "9" sorts after "10".
         */
        private String ageclean;
        /**
         * cardnum is stored and returned exactly as given, with no masking applied in this class.
         */
        private String cardnum;
        private String ysfzd;
        private String businessentity;
        private String regdateclean;
        private String publishdateclean;
        private String courtname;
        private String areanameclean;
        private String gistid;
        private String gistunit;
        private String duty;
        private String disrupttypename;
        private String performance;
        /**
         * performedpart and unperformpart are separate strings, and nothing here checks that they
         * agree with each other or with performance.
         */
        private String performedpart;
        private String unperformpart;
        private String focusnumber;
        private String exitdate;

        public String getCasecode() {
            return casecode;
        }

        public String getInameclean() {
            return inameclean;
        }

        public String getType() {
            return type;
        }

        public String getSexyclean() {
            return sexyclean;
        }

        public String getAgeclean() {
            return ageclean;
        }

        public String getCardnum() {
            return cardnum;
        }

        public String getYsfzd() {
            return ysfzd;
        }

        public String getBusinessentity() {
            return businessentity;
        }

        public String getRegdateclean() {
            return regdateclean;
        }

        public String getPublishdateclean() {
            return publishdateclean;
        }

        public String getCourtname() {
            return courtname;
        }

        public String getAreanameclean() {
            return areanameclean;
        }

        public String getGistid() {
            return gistid;
        }

        public String getGistunit() {
            return gistunit;
        }

        public String getDuty() {
            return duty;
        }

        public String getDisrupttypename() {
            return disrupttypename;
        }

        public String getPerformance() {
            return performance;
        }

        public String getPerformedpart() {
            return performedpart;
        }

        public String getUnperformpart() {
            return unperformpart;
        }

        public String getFocusnumber() {
            return focusnumber;
        }

        public String getExitdate() {
            return exitdate;
        }
    }
}

/*
 * Holds a code, a message and a list of rows describing enterprises, with registration, capital,
 * status, dates and contribution details per row. Every field is a string with a getter only, so
 * amounts and dates arrive unparsed and the class itself never assigns them. Callers must convert
 * regcap, subconam, fundedratio or binvvamount before any arithmetic, and treat each of them as
 * possibly null.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 企业对外投资(App1002)的应答
 */
public class QiYeDuiWaiTouZhi_Entity {

    private String code;
    private String msg;
    /**
     * Null when never filled. Callers iterating it need a null check, while an empty list simply
     * yields no rows.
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
     * Static nested row type. candate, revdate and esdate are strings, so they compare as text,
     * and any ordering by them depends on their format rather than on calendar order.
     */
    public static class BodyBean {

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
        private String congrocur;
        private String conform;
        private String fundedratio;
        private String binvvamount;
        private String name;
        private String regorgcode;
        private String esdate;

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

        public String getSubconam() {
            return subconam;
        }

        public String getCongrocur() {
            return congrocur;
        }

        public String getConform() {
            return conform;
        }

        public String getFundedratio() {
            return fundedratio;
        }

        public String getBinvvamount() {
            return binvvamount;
        }

        public String getName() {
            return name;
        }

        public String getRegorgcode() {
            return regorgcode;
        }

        public String getEsdate() {
            return esdate;
        }
    }
}

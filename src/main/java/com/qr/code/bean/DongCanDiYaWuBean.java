/*
 * Read-only mirror of a JSON reply: a string code and message plus a list of records with four
 * string fields, filled by a deserialiser and read through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 动产抵押物(App1002)的应答
 */
public class DongCanDiYaWuBean {

    private String code;
    private String msg;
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
     * Static so a deserialiser can build it without an outer instance.
     */
    public static class BodyBean {

        /**
         * Same name and type as the field in DongChanDiYa_Entity's records.
         */
        private String morreg_id;
        private String guaname;
        private String quan;
        private String value;

        public String getMorreg_id() {
            return morreg_id;
        }

        public String getGuaname() {
            return guaname;
        }

        public String getQuan() {
            return quan;
        }

        public String getValue() {
            return value;
        }
    }
}

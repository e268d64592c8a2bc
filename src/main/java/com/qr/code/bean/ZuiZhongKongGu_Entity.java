/*
 * Holds a code, a message and a list of BodyBean rows, and each row keeps two int ids and five
 * String values. BodyBean is a static nested class, so a row exists on its own without an
 * enclosing entity. Getters and setters only read and write the private fields, with no checks or
 * conversion.
 */
package com.qr.code.bean;

import java.util.List;

public class ZuiZhongKongGu_Entity {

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

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Values such as finalratio are Strings, so any numeric use needs parsing by the caller,
         * and an absent value is null, not 0.
         */
        private String finalsubconam;
        /**
         * ent_id and id are ints, so a value that was never set reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int ent_id;
        private int id;
        private String finalratio;
        private String capitalchain;
        private String finalentname;
        private String finalacconam;

        public String getFinalentname() {
            return finalentname;
        }

        public void setFinalentname(String finalentname) {
            this.finalentname = finalentname;
        }

        public String getFinalsubconam() {
            return finalsubconam;
        }

        public void setFinalsubconam(String finalsubconam) {
            this.finalsubconam = finalsubconam;
        }

        public int getEnt_id() {
            return ent_id;
        }

        public void setEnt_id(int ent_id) {
            this.ent_id = ent_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFinalratio() {
            return finalratio;
        }

        public void setFinalratio(String finalratio) {
            this.finalratio = finalratio;
        }

        public String getCapitalchain() {
            return capitalchain;
        }

        public void setCapitalchain(String capitalchain) {
            this.capitalchain = capitalchain;
        }

        public String getFinalacconam() {
            return finalacconam;
        }

        public void setFinalacconam(String finalacconam) {
            this.finalacconam = finalacconam;
        }
    }
}

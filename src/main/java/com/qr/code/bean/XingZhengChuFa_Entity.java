/*
 * Read-only reply with a code, a message and a list of entries. There are no setters, so values
 * can only arrive by reflection and otherwise stay null.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 行政处罚(App1002)的应答
 */
public class XingZhengChuFa_Entity {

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

    public static class BodyBean {

        /**
         * Every entry field is a String and is returned exactly as stored, so any number or date
         * inside must be parsed by the caller.
         */
        private String pendecno;
        private String illegacttype;
        private String pencontent;
        private String penam;
        private String penauth;
        private String pendecissdate;

        public String getPendecno() {
            return pendecno;
        }

        public String getIllegacttype() {
            return illegacttype;
        }

        public String getPencontent() {
            return pencontent;
        }

        public String getPenam() {
            return penam;
        }

        public String getPenauth() {
            return penauth;
        }

        public String getPendecissdate() {
            return pendecissdate;
        }
    }
}

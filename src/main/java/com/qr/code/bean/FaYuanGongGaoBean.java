/*
 * Read-only mirror of a JSON reply: a string code and message plus a list of records with six
 * string fields, filled by a deserialiser and read through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 法院公告(App1002)的应答
 */
public class FaYuanGongGaoBean {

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

        private String pname;
        private String ggType;
        private String dataType;
        private String court;
        private String sortTime;
        /**
         * This record-level body is a single String and is separate from the outer body list.
         */
        private String body;

        public String getPname() {
            return pname;
        }

        public String getGgType() {
            return ggType;
        }

        public String getDataType() {
            return dataType;
        }

        public String getCourt() {
            return court;
        }

        public String getSortTime() {
            return sortTime;
        }

        public String getBody() {
            return body;
        }
    }
}

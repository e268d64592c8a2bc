/*
 * Mirrors a JSON reply as a string code, a message and a list of records with four string fields;
 * there are no setters, so only a deserialiser that writes private fields can fill it.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 曝光台(App1002)的应答
 */
public class BaoGuangTaiBean {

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
        private String proposer;
        private String caseNo;
        private String address;

        public String getPname() {
            return pname;
        }

        public String getProposer() {
            return proposer;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public String getAddress() {
            return address;
        }
    }
}

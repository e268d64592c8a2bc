package com.qr.code.bean;

/**
 * 短信登录(App1033)的应答:提示与登录用户的手机号
 */
public class PhoneBean {

    private String code;
    private String msg;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String user_phone;

        public String getUser_phone() {
            return user_phone;
        }
    }
}

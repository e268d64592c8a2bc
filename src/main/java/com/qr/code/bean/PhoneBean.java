/*
 * Holds a code, a message and a nested body carrying one phone-number string, each set and read
 * through plain accessors.
 */
package com.qr.code.bean;

/**
 * 登录应答中的用户手机号
 */
public class PhoneBean {

    private String code;
    private String msg;
    /**
     * Stays null until setBody is called, so reading the phone through getBody needs a null check
     * first.
     */
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested type with a single field. user_phone keeps whatever text is assigned, with no
     * format check.
     */
    public static class BodyBean {

        private String user_phone;

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }
}

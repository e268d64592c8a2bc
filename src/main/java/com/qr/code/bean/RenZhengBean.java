/*
 * Holds a code and a message string with plain getters and setters. Both start null until set.
 */
package com.qr.code.bean;

/**
 * 实名认证应答(App1026)
 */
public class RenZhengBean {

    private String code;
    private String msg;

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
}

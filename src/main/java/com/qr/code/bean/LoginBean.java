/*
 * Carries a single response field, the code string, which stays null until setCode assigns it.
 */
package com.qr.code.bean;

/**
 * 注册应答(App1014)
 */
public class LoginBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Holds a code, a message and a plain list of strings. It has getters only, so the class never
 * fills its own fields.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 企业名称联想(App1027)的应答:body 是企业名称
 */
public class QiYeQueryBean {

    private String code;
    private String msg;
    private List<String> body;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getBody() {
        return body;
    }
}

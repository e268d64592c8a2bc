/*
 * Read-only holder of four strings. It has no setters or constructor, so each getter returns null
 * unless the fields are filled from outside the class.
 */
package com.qr.code.bean;

/**
 * 企业查询(App1028)的应答:企业 id 与查询类型
 */
public class QiYeChaXun_Entity {

    private String code;
    private String msg;
    private String entId;
    private String entReportType;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntReportType() {
        return entReportType;
    }
}

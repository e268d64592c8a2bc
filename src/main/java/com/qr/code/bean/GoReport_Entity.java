/*
 * Adds a read-only entId string to the fields inherited from reportbean.
 */
package com.qr.code.bean;

/**
 * 生成报告(App1029)的应答:reportbean 的字段,加上报告所属的企业 id
 */
public class GoReport_Entity extends reportbean {

    private String entId;

    public String getEntId() {
        return entId;
    }
}

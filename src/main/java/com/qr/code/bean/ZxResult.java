/*
 * Four public String fields, used directly, all null until assigned.
 */
package com.qr.code.bean;

public class ZxResult {
    public String type;
    public String orderNo;
    public String params;
    public String mobileNo;
}

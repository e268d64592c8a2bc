/*
 * Holds an int type, an int errCode and a String code, with setters that return the same object so
 * that calls chain, for example new WeiXin().setType(1).setErrCode(0).setCode(code).
 */
package com.qr.code.bean;

public class WeiXin {

    private int type;

    private int errCode;

    private String code;


    /**
     * Leaves type and errCode at 0 and code null.
     */
    public WeiXin() {
    }


    public String getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getType() {
        return type;
    }

    public WeiXin setCode(String code) {
        this.code = code;
        return this;
    }

    public WeiXin setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public WeiXin setType(int type) {
        this.type = type;
        return this;
    }


    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }
}

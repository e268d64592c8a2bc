/*
 * Plain mutable holder for the logged-in user's id, token, phone, user type, password and push
 * type. Each field is a String with one getter and one setter that store and return the value as
 * given, with no checks, so any field is null until its setter runs.
 */
package com.qr.code.bean;

/**
 * 登录用户
 */
public class UserInfo {

    /**
     * Kept as a String, not a number, so no parsing happens here.
     */
    private String id;
    private String token;
    private String user_phone;
    private String user_type;
    private String password;
    private String pushType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}

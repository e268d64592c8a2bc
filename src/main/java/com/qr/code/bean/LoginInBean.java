/*
 * Models a response as a code, a message and a nested Body holding a user name, a balance and a
 * password, all plain strings. Every field starts null. Getters return exactly what the setters
 * stored, with no parsing or checks, so callers must null-check the body before reading its
 * fields.
 */
package com.qr.code.bean;

/**
 * 登录应答(App1013)
 */
public class LoginInBean {

    private String code;
    private String msg;
    private Body body;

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

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Static nested, so it can be created without an outer LoginInBean. user_balance is a string,
     * so any arithmetic on it needs a parse first.
     */
    public static class Body {

        private String user_name;
        private String user_balance;
        private String password;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_balance() {
            return user_balance;
        }

        public void setUser_balance(String user_balance) {
            this.user_balance = user_balance;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}

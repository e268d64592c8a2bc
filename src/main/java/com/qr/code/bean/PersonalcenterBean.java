/*
 * Holds one nested body with two price strings and a balance string. Nothing is converted, so the
 * values are kept exactly as given.
 */
package com.qr.code.bean;

/**
 * 缓存的个人中心应答(App1020):查询价格与余额
 */
public class PersonalcenterBean {

    /**
     * Null until setBody is called, so reading a price through getBody() on an unset bean throws a
     * NullPointerException.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested holder. All three values are strings, so comparing a price against the balance
     * needs both parsed first.
     */
    public static class BodyBean {

        private String weixin_price;
        private String yangxin_price;
        private String user_balance;

        public String getWeixin_price() {
            return weixin_price;
        }

        public void setWeixin_price(String weixin_price) {
            this.weixin_price = weixin_price;
        }

        public String getYangxin_price() {
            return yangxin_price;
        }

        public void setYangxin_price(String yangxin_price) {
            this.yangxin_price = yangxin_price;
        }

        public String getUser_balance() {
            return user_balance;
        }

        public void setUser_balance(String user_balance) {
            this.user_balance = user_balance;
        }
    }
}

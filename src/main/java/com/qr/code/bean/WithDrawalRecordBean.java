/*
 * Holds a paged set of rows: a code and a message, two counts kept as Strings, and a list of
 * BodyBean rows. BodyBean is a static nested class, so rows can be created without an enclosing
 * WithDrawalRecordBean. Fields are private, and getters and setters store and return the given
 * references as they are.
 */
package com.qr.code.bean;

import java.util.List;

public class WithDrawalRecordBean {

    private String code;
    private String msg;
    /**
     * pageCount and directCount are Strings, so callers parse them before doing arithmetic, and
     * Integer.parseInt throws on a null or non-numeric value.
     */
    private String pageCount;
    private String directCount;
    private List<BodyBean> body;


    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getDirectCount() {
        return directCount;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setDirectCount(String directCount) {
        this.directCount = directCount;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Unset numeric fields read as 0 or 0.0, and unset String fields read as null.
         */
        private int user_id;
        /**
         * Held as a long, so leading zeros are dropped (0012 is kept as 12) and more than 19
         * digits do not fit.
         */
        private long bank_number;
        /**
         * A binary double, so a value such as 0.1 is stored as the nearest double, not exactly.
         */
        private double withdraw_money;
        private String bank_name;
        private String withdraw_order_no;
        private long withdraw_time;
        private int withdraw_state;
        private int withdraw_type;

        public int getUser_id() {
            return user_id;
        }

        public long getBank_number() {
            return bank_number;
        }

        public double getWithdraw_money() {
            return withdraw_money;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getWithdraw_order_no() {
            return withdraw_order_no;
        }

        public long getWithdraw_time() {
            return withdraw_time;
        }

        public int getWithdraw_state() {
            return withdraw_state;
        }

        public int getWithdraw_type() {
            return withdraw_type;
        }

        /**
         * Returns this, as setWithdraw_order_no and setWithdraw_type also do. The other setters
         * return void, so setUser_id(1).setWithdraw_order_no(no).setWithdraw_type(2) chains, but a
         * chain cannot go on into setBank_number.
         */
        public BodyBean setUser_id(int user_id) {
            this.user_id = user_id;
            return this;
        }

        public void setBank_number(long bank_number) {
            this.bank_number = bank_number;
        }

        public void setWithdraw_money(double withdraw_money) {
            this.withdraw_money = withdraw_money;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public BodyBean setWithdraw_order_no(String withdraw_order_no) {
            this.withdraw_order_no = withdraw_order_no;
            return this;
        }

        public void setWithdraw_time(long withdraw_time) {
            this.withdraw_time = withdraw_time;
        }

        public void setWithdraw_state(int withdraw_state) {
            this.withdraw_state = withdraw_state;
        }

        public BodyBean setWithdraw_type(int withdraw_type) {
            this.withdraw_type = withdraw_type;
            return this;
        }
    }
}

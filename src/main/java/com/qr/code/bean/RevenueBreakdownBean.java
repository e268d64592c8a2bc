/*
 * Holds a total-money string, a page size and a list of rows with name, phone, time and amount.
 * There are getters only, so the class's own methods never assign these values.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 收益明细(App1108);pageCount 为每页条数
 */
public class RevenueBreakdownBean {

    /**
     * moneyCount and each row's money are strings, so checking that the rows add up to the total
     * needs all of them parsed.
     */
    private String moneyCount;
    private String pageCount;
    private List<BodyBean> body;

    public String getMoneyCount() {
        return moneyCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String name;
        private String phone;
        /**
         * time is a primitive long and reads 0 if unset.
         */
        private long time;
        private String money;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public long getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}

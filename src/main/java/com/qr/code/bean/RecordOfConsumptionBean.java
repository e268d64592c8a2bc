/*
 * Holds a code, a message, a page total and a list of purchase rows, each with times, price, order
 * number, invoice status and a checked flag. Only getters exist, so no field, not even the
 * client-only checked flag, can be changed through this class's own methods.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 消费记录(App1017);pageCount 为总页数,code 为 "1" 时暂无数据
 */
public class RecordOfConsumptionBean {

    /**
     * A String, so testing for the "1" no-data case needs equals("1"), not ==.
     */
    private String code;
    private String msg;
    private String pageCount;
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

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private int id;
        private String description;
        /**
         * price stays a string, so a sum over rows needs each price parsed.
         */
        private String price;
        /**
         * buyTime and exprieTime are primitive longs, and an unset value reads 0.
         */
        private long buyTime;
        private long exprieTime;
        private String order_no;
        /**
         * 1 已开发票,0 未开
         */
        private int invoice_status;
        /**
         * 只在客户端使用:是否选中
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public long getBuyTime() {
            return buyTime;
        }

        public long getExprieTime() {
            return exprieTime;
        }

        public String getOrder_no() {
            return order_no;
        }

        /**
         * A missing status reads 0, the same as the not-invoiced value, so the two cannot be told
         * apart.
         */
        public int getInvoice_status() {
            return invoice_status;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}

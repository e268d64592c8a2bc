/*
 * Holds only the body list of records, without the code and message fields that the other reply
 * classes keep.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 消费记录(App1017,旧版页面);consume_time 为毫秒数的字符串
 */
public class ConsumptionBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * The one numeric field; a record without a price reads as 0.0.
         */
        private double consume_price;
        private String consume_name;
        /**
         * Convert with Long.parseLong before building a date from it.
         */
        private String consume_time;

        public double getConsume_price() {
            return consume_price;
        }

        public String getConsume_name() {
            return consume_name;
        }

        public String getConsume_time() {
            return consume_time;
        }
    }
}

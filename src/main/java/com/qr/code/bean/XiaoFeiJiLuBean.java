/*
 * Read-only reply holding a code and a list of consumption entries, each with a time, a name and a
 * price. There are no setters or constructor arguments, so fields stay null or zero unless filled
 * by reflection.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 消费记录(App1017,旧版页面)
 */
public class XiaoFeiJiLuBean {

    private String code;
    private List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * A long, so it reads 0 when never filled.
         */
        private long consume_time;
        private String consume_name;
        private double consume_price;

        public long getConsume_time() {
            return consume_time;
        }

        public String getConsume_name() {
            return consume_name;
        }

        public double getConsume_price() {
            return consume_price;
        }
    }
}

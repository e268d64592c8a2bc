/*
 * Holds a code, a count string, a page size and a list of entries. Only dividedRecommendation has
 * a setter, so it is the one entry value the client can change through the class's own methods.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 直推(App1101)、间推(App1102)列表;pageCount 为每页条数
 */
public class RecommenDationBean {

    private String code;
    /**
     * Kept as text, so it must be parsed before it can be compared with the size of the body list.
     */
    private String directCount;
    private String pageCount;
    private List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public String getDirectCount() {
        return directCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * sCreateTime is a long and scount is an int, so unset values read 0, not null.
         */
        private long sCreateTime;
        private String sUserName;
        private String sPhone;
        private int scount;
        private String zPhone;
        /**
         * 只在客户端使用:1101 直推,1102 间推
         */
        private int dividedRecommendation;

        /**
         * Getters uppercase the letter after the prefix, so getSCreateTime reads sCreateTime, and
         * a tool that derives property names from getters sees SCreateTime.
         */
        public long getSCreateTime() {
            return sCreateTime;
        }

        public String getSUserName() {
            return sUserName;
        }

        public String getSPhone() {
            return sPhone;
        }

        public int getScount() {
            return scount;
        }

        public String getZPhone() {
            return zPhone;
        }

        public int getDividedRecommendation() {
            return dividedRecommendation;
        }

        /**
         * Stores any int unchecked. Only 1101 and 1102 carry the meaning given above, and an unset
         * entry reads 0.
         */
        public void setDividedRecommendation(int dividedRecommendation) {
            this.dividedRecommendation = dividedRecommendation;
        }
    }
}

/*
 * Mutable reply for a list of report entries: a code, a message and a body list, each with a
 * getter and setter. Each entry carries a name, a creation time, two type fields, two paths and an
 * entId. Setters store values as given without checks, so setBody keeps the caller's own list
 * rather than a copy.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 舆情报告列表应答(App1016 reportType 3)
 */
public class YuQingReporetBean {

    private String code;
    private String msg;
    private List<BodyBean> body;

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

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private String report_name;
        /**
         * A long that is 0 until set.
         */
        private long create_time;
        /**
         * report_type is an int and reType a separate String; setting one never changes the other.
         */
        private int report_type;
        /**
         * report_path and report_html_path are independent fields; either may be null while the
         * other is set.
         */
        private String report_path;
        private String reType;
        private String report_html_path;
        private String entId;

        public String getReport_name() {
            return report_name;
        }

        public void setReport_name(String report_name) {
            this.report_name = report_name;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getReport_type() {
            return report_type;
        }

        public void setReport_type(int report_type) {
            this.report_type = report_type;
        }

        public String getReport_path() {
            return report_path;
        }

        public void setReport_path(String report_path) {
            this.report_path = report_path;
        }

        public String getReType() {
            return reType;
        }

        public void setReType(String reType) {
            this.reType = reType;
        }

        public String getReport_html_path() {
            return report_html_path;
        }

        public void setReport_html_path(String report_html_path) {
            this.report_html_path = report_html_path;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }
    }
}

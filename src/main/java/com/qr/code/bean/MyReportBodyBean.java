/*
 * Wraps a list of report entries, each with a name, a creation time and two path strings. setBody
 * stores the given list reference and getBody hands that same reference back, so changes made
 * through either show up in the bean.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 我的报告列表应答(App1016)的报告列表
 */
public class MyReportBodyBean {

    /**
     * Null until setBody is called, so callers must tell a never-set list apart from an empty one
     * before iterating.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static nested entry. create_time is a primitive long, so an entry whose time was never set
     * reads 0 rather than null.
     */
    public static class BodyBean {

        private String report_name;
        private long create_time;
        private String report_path;
        private String report_html_path;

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

        public String getReport_path() {
            return report_path;
        }

        public void setReport_path(String report_path) {
            this.report_path = report_path;
        }

        public String getReport_html_path() {
            return report_html_path;
        }

        public void setReport_html_path(String report_html_path) {
            this.report_html_path = report_html_path;
        }
    }
}

/*
 * Holds thirteen String fields, each with a getter and setter that only read or write it. Six of
 * them (code, msg, pdfUrl, reType, reportName, report_html_path) are also public, so setting one
 * directly has the same effect as calling its setter. No constructor is declared, so a new
 * instance starts with every field null.
 */
package com.qr.code.bean;

public class reportbean {

    /**
     * body is a single String, not a nested object, so the caller reads any structure inside it.
     */
    private String body;
    public String code;
    private String createTime;
    public String msg;
    private String overseasId;
    private String pdfCode;
    public String pdfUrl;
    /**
     * reType and reportType are separate fields, and setting one leaves the other unchanged.
     */
    public String reType;
    public String reportName;
    private String reportType;
    public String report_html_path;
    private String uuId;
    private String versId;

    public String getBody() {
        return body;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getOverseasId() {
        return overseasId;
    }

    public String getPdfCode() {
        return pdfCode;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getReType() {
        return reType;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReport_html_path() {
        return report_html_path;
    }

    public String getUuId() {
        return uuId;
    }

    public String getVersId() {
        return versId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOverseasId(String overseasId) {
        this.overseasId = overseasId;
    }

    public void setPdfCode(String pdfCode) {
        this.pdfCode = pdfCode;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setReType(String reType) {
        this.reType = reType;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setReport_html_path(String report_html_path) {
        this.report_html_path = report_html_path;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setVersId(String versId) {
        this.versId = versId;
    }
}

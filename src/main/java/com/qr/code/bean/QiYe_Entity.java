/*
 * Holds a list-style response: a code and message, several storage-space figures, a page count and
 * an ArrayList of body entries describing reports or purchasable items. The outer class and
 * BodyBean both implement Serializable, so a whole response with its entries can be passed through
 * Java serialization as one object graph. Every figure, including pageCount and the interspace
 * values, is a string that callers must parse before comparing or computing. BodyBean also carries
 * two client-side flags, isSelect and isChoosed, alongside the data fields it receives.
 */
package com.qr.code.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表类应答:code、msg、分页与 body 列表(报告、存储套餐)
 */
public class QiYe_Entity implements Serializable {

    private String code;
    private String msg;
    /**
     * The four interspace values and the expiry are kept as text. Checking used space against the
     * total means parsing both strings first, and a null or non-numeric value makes that parse
     * fail.
     */
    private String interspaceUsed;
    private String interspaceSum;
    private String interspaceFree;
    private String interspacePay;
    private String interspace_expire_time;
    /**
     * A string that is null until setPageCount is called, so a paging loop must guard against null
     * and then parse it.
     */
    private String pageCount;
    /**
     * Declared as ArrayList, which keeps the list type serializable. setBody stores the given
     * reference, so later edits to that list show up in the bean.
     */
    private ArrayList<BodyBean> body;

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

    public String getInterspaceUsed() {
        return interspaceUsed;
    }

    public void setInterspaceUsed(String interspaceUsed) {
        this.interspaceUsed = interspaceUsed;
    }

    public String getInterspaceSum() {
        return interspaceSum;
    }

    public void setInterspaceSum(String interspaceSum) {
        this.interspaceSum = interspaceSum;
    }

    public String getInterspaceFree() {
        return interspaceFree;
    }

    public void setInterspaceFree(String interspaceFree) {
        this.interspaceFree = interspaceFree;
    }

    public String getInterspacePay() {
        return interspacePay;
    }

    public void setInterspacePay(String interspacePay) {
        this.interspacePay = interspacePay;
    }

    public String getInterspace_expire_time() {
        return interspace_expire_time;
    }

    public void setInterspace_expire_time(String interspace_expire_time) {
        this.interspace_expire_time = interspace_expire_time;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<BodyBean> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static nested, so it serializes without an outer instance. It must stay Serializable, or
     * serializing a QiYe_Entity with a non-empty body throws NotSerializableException.
     */
    public static class BodyBean implements Serializable {

        private String id;
        private String commodity_name;
        /**
         * The field is named isSelect, but its accessors are isSelect and setSelect, so bean
         * introspection sees a property named select.
         */
        private boolean isSelect;
        private String reportsId;
        /**
         * A primitive int, so an entry with no type set reads 0, which cannot be told apart from a
         * real type 0.
         */
        private int report_type;
        private String reType;
        private String report_name;
        private String report_html_path;
        private String report_path;
        private String uuId;
        private String entId;
        /**
         * This per-entry code is separate from the outer response code, and setting one leaves the
         * other unchanged.
         */
        private String code;
        /**
         * Both times are primitive longs that read 0 when unset, so a zero may mean the time is
         * absent.
         */
        private long create_time;
        private long report_time;
        private String puTime;
        private String user_phone;
        private String recoverImage;
        private String re_delete_type;
        /**
         * size is a string, so totalling sizes across entries means parsing each value.
         */
        private String size;
        /**
         * Like isSelect, this flag's accessors drop the "is" prefix. The two flags are
         * independent, so setting one never changes the other, and both start false on a fresh
         * entry.
         */
        private boolean isChoosed;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getReportsId() {
            return reportsId;
        }

        public void setReportsId(String reportsId) {
            this.reportsId = reportsId;
        }

        public int getReport_type() {
            return report_type;
        }

        public void setReport_type(int report_type) {
            this.report_type = report_type;
        }

        public String getReType() {
            return reType;
        }

        public void setReType(String reType) {
            this.reType = reType;
        }

        public String getReport_name() {
            return report_name;
        }

        public void setReport_name(String report_name) {
            this.report_name = report_name;
        }

        public String getReport_html_path() {
            return report_html_path;
        }

        public void setReport_html_path(String report_html_path) {
            this.report_html_path = report_html_path;
        }

        public String getReport_path() {
            return report_path;
        }

        public void setReport_path(String report_path) {
            this.report_path = report_path;
        }

        public String getUuId() {
            return uuId;
        }

        public void setUuId(String uuId) {
            this.uuId = uuId;
        }

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getReport_time() {
            return report_time;
        }

        public void setReport_time(long report_time) {
            this.report_time = report_time;
        }

        public String getPuTime() {
            return puTime;
        }

        public void setPuTime(String puTime) {
            this.puTime = puTime;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getRecoverImage() {
            return recoverImage;
        }

        public void setRecoverImage(String recoverImage) {
            this.recoverImage = recoverImage;
        }

        public String getRe_delete_type() {
            return re_delete_type;
        }

        public void setRe_delete_type(String re_delete_type) {
            this.re_delete_type = re_delete_type;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public boolean isChoosed() {
            return isChoosed;
        }

        public void setChoosed(boolean choosed) {
            isChoosed = choosed;
        }
    }
}

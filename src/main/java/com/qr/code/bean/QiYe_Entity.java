package com.qr.code.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表类应答:code、msg、分页与 body 列表
 */
public class QiYe_Entity implements Serializable {

    private String code;
    private String msg;
    private String interspaceUsed;
    private String interspaceSum;
    private String interspaceFree;
    private String interspacePay;
    private String interspace_expire_time;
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

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {

        private String id;
        private String commodity_name;
        private boolean isSelect;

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
    }
}

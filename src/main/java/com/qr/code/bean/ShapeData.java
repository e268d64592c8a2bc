/*
 * Holds one lookup result as twelve strings: a message, product and brand fields, a company name
 * and address, four ic-prefixed company fields and a link. Every setter stores its argument
 * unchanged and every getter returns it, so an unset field reads null. Nothing ties the fields
 * together, so commpanyName and icCompanyName can hold different values.
 */
package com.qr.code.bean;

/**
 * 二维码规范分类码查询结果(商品、品牌、企业信息)
 */
public class ShapeData {

    /**
     * msg sits beside the data fields, so a result can carry a message while every other field
     * stays null.
     */
    private String msg;
    private String gtin;
    private String name;
    private String brandName;
    private String remark;
    /**
     * The field and both its accessors share the commpanyName spelling, so renaming one without
     * the others breaks their pairing.
     */
    private String commpanyName;
    private String address;
    private String icCompanyName;
    private String icRegNum;
    private String icLegalPerson;
    private String icCompanyAddress;
    /**
     * href is stored as given, with no check that it is a usable link.
     */
    private String href;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCommpanyName() {
        return commpanyName;
    }

    public void setCommpanyName(String commpanyName) {
        this.commpanyName = commpanyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIcCompanyName() {
        return icCompanyName;
    }

    public void setIcCompanyName(String icCompanyName) {
        this.icCompanyName = icCompanyName;
    }

    public String getIcRegNum() {
        return icRegNum;
    }

    public void setIcRegNum(String icRegNum) {
        this.icRegNum = icRegNum;
    }

    public String getIcLegalPerson() {
        return icLegalPerson;
    }

    public void setIcLegalPerson(String icLegalPerson) {
        this.icLegalPerson = icLegalPerson;
    }

    public String getIcCompanyAddress() {
        return icCompanyAddress;
    }

    public void setIcCompanyAddress(String icCompanyAddress) {
        this.icCompanyAddress = icCompanyAddress;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}

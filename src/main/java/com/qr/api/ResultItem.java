/*
 * Plain mutable record of one barcode lookup with five string fields, each with a getter and
 * setter, so a JSON mapper or a caller can fill it.
 */
package com.qr.api;

/**
 * 商品条码查询结果
 */
public class ResultItem {

    /**
     * Every field starts null until its setter is called.
     */
    private String code;
    private String name;
    private String brand;
    private String spec;
    private String company;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}

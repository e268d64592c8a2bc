/*
 * Holds the parsed fields of one product-data record as sixteen independent strings, each with a
 * plain getter and setter. Nothing is validated or derived: setters store exactly what they are
 * given and getters return it, so a field never set reads null. There is only the default
 * constructor, so callers fill the bean field by field and may leave any subset unset. Code
 * reading it must null-check each field it uses.
 */
package com.qr.code.bean;

/**
 * 二维码规范解析结果(productData)
 */
public class ShapeCodeEntry {

    /**
     * gtin is kept as text, so leading zeros survive, whereas converting it to a number would drop
     * them.
     */
    private String gtin;
    private String targetMarket;
    private String informationProviderGLN;
    private String informationProviderName;
    private String productDataRecord;
    private String productName;
    private String gpcCategoryCode;
    /**
     * brandNameInformation and brandName are separate fields, and setting one leaves the other
     * null.
     */
    private String brandNameInformation;
    private String brandName;
    /**
     * The link fields hold whatever string is set, and nothing here checks that they are
     * well-formed before use.
     */
    private String productInformationLink;
    private String imageLink;
    private String packagingSignatureLine;
    /**
     * This field starts with an uppercase prefix, and its accessors copy the name unchanged as
     * getTSDPackagingSignatureLineType and setTSDPackagingSignatureLineType. The setter parameter
     * shadows the field, hence the this. on assignment.
     */
    private String TSDPackagingSignatureLineType;
    private String partyContactName;
    private String partyContactAddress;
    /**
     * stringAVP holds one string, and any structure inside it is not split out here.
     */
    private String stringAVP;

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getTargetMarket() {
        return targetMarket;
    }

    public void setTargetMarket(String targetMarket) {
        this.targetMarket = targetMarket;
    }

    public String getInformationProviderGLN() {
        return informationProviderGLN;
    }

    public void setInformationProviderGLN(String informationProviderGLN) {
        this.informationProviderGLN = informationProviderGLN;
    }

    public String getInformationProviderName() {
        return informationProviderName;
    }

    public void setInformationProviderName(String informationProviderName) {
        this.informationProviderName = informationProviderName;
    }

    public String getProductDataRecord() {
        return productDataRecord;
    }

    public void setProductDataRecord(String productDataRecord) {
        this.productDataRecord = productDataRecord;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGpcCategoryCode() {
        return gpcCategoryCode;
    }

    public void setGpcCategoryCode(String gpcCategoryCode) {
        this.gpcCategoryCode = gpcCategoryCode;
    }

    public String getBrandNameInformation() {
        return brandNameInformation;
    }

    public void setBrandNameInformation(String brandNameInformation) {
        this.brandNameInformation = brandNameInformation;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getProductInformationLink() {
        return productInformationLink;
    }

    public void setProductInformationLink(String productInformationLink) {
        this.productInformationLink = productInformationLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getPackagingSignatureLine() {
        return packagingSignatureLine;
    }

    public void setPackagingSignatureLine(String packagingSignatureLine) {
        this.packagingSignatureLine = packagingSignatureLine;
    }

    public String getTSDPackagingSignatureLineType() {
        return TSDPackagingSignatureLineType;
    }

    public void setTSDPackagingSignatureLineType(String TSDPackagingSignatureLineType) {
        this.TSDPackagingSignatureLineType = TSDPackagingSignatureLineType;
    }

    public String getPartyContactName() {
        return partyContactName;
    }

    public void setPartyContactName(String partyContactName) {
        this.partyContactName = partyContactName;
    }

    public String getPartyContactAddress() {
        return partyContactAddress;
    }

    public void setPartyContactAddress(String partyContactAddress) {
        this.partyContactAddress = partyContactAddress;
    }

    public String getStringAVP() {
        return stringAVP;
    }

    public void setStringAVP(String stringAVP) {
        this.stringAVP = stringAVP;
    }
}

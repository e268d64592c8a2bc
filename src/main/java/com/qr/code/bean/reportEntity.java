/*
 * Pairs two Strings, ptth and size. The only constructor sets both, and setters can change them
 * later.
 */
package com.qr.code.bean;

public class reportEntity {

    private String ptth;
    private String size;

    public reportEntity(String ptth, String size) {
        this.ptth = ptth;
        this.size = size;
    }

    public String getPtth() {
        return ptth;
    }

    public String getSize() {
        return size;
    }

    public void setPtth(String ptth) {
        this.ptth = ptth;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

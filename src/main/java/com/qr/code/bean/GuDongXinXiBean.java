/*
 * Unlike the read-only reply classes, every field here has a setter, so it can be filled by
 * fastjson or built in code. It keeps just the body list, six string fields per record, and drops
 * the code and message.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 缓存的股东信息(App1002 shareholder 的应答,由 fastjson 解析)
 */
public class GuDongXinXiBean {

    /**
     * No default list; null until it is set or parsed.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static so fastjson can create it without an enclosing GuDongXinXiBean.
     */
    public static class BodyBean {

        /**
         * A subset of the fields in GuDongXinXi_Entity's records, under the same names.
         */
        private String conform;
        private String shaname;
        private String fundedratio;
        private String subconam;
        private String condate;
        private String country;

        public String getConform() {
            return conform;
        }

        public void setConform(String conform) {
            this.conform = conform;
        }

        public String getShaname() {
            return shaname;
        }

        public void setShaname(String shaname) {
            this.shaname = shaname;
        }

        public String getFundedratio() {
            return fundedratio;
        }

        public void setFundedratio(String fundedratio) {
            this.fundedratio = fundedratio;
        }

        public String getSubconam() {
            return subconam;
        }

        public void setSubconam(String subconam) {
            this.subconam = subconam;
        }

        public String getCondate() {
            return condate;
        }

        public void setCondate(String condate) {
            this.condate = condate;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}

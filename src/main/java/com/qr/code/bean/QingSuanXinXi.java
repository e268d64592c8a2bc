/*
 * Holds a code, a message and a list of rows with eight string fields each, read through getters
 * only. The class has no setters or constructor, so its fields stay null unless filled from
 * outside its own methods.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 清算信息(App1002)的应答
 */
public class QingSuanXinXi {

    private String code;
    private String msg;
    /**
     * Null when never assigned, so loops over getBody need a guard, while an empty list just
     * produces no rows.
     */
    private List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Static nested row. ligenddate and tel stay raw text with no format check.
     */
    public static class BodyBean {

        private String ligentity;
        private String ligprincipal;
        private String liqmen;
        private String ligst;
        private String ligenddate;
        private String debttranee;
        private String claimtranee;
        private String tel;

        public String getLigentity() {
            return ligentity;
        }

        public String getLigprincipal() {
            return ligprincipal;
        }

        public String getLiqmen() {
            return liqmen;
        }

        public String getLigst() {
            return ligst;
        }

        public String getLigenddate() {
            return ligenddate;
        }

        public String getDebttranee() {
            return debttranee;
        }

        public String getClaimtranee() {
            return claimtranee;
        }

        public String getTel() {
            return tel;
        }
    }
}

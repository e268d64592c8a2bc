/*
 * Read-only reply with a code, a message and a list of entries. Without setters, fields are filled
 * only by reflection and otherwise stay null.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 执行公告(App1002)的应答
 */
public class ZhiXingGongGao_Entity {

    private String code;
    private String msg;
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

    public static class BodyBean {

        /**
         * All six entry fields are Strings returned as stored, so execMoney and sortTime reach
         * callers unparsed.
         */
        private String pname;
        private String caseNo;
        private String court;
        private String execMoney;
        private String caseState;
        private String sortTime;

        public String getPname() {
            return pname;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public String getCourt() {
            return court;
        }

        public String getExecMoney() {
            return execMoney;
        }

        public String getCaseState() {
            return caseState;
        }

        public String getSortTime() {
            return sortTime;
        }
    }
}

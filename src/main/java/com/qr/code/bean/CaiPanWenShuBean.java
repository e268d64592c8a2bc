/*
 * Read-only mirror of a JSON reply: a string code and message plus a list of records, each with
 * eight string fields exposed through getters only.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 裁判文书(App1002)的应答
 */
public class CaiPanWenShuBean {

    private String code;
    private String msg;
    /**
     * Left null when the reply carries no body, so check before iterating.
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
     * Static so a deserialiser can construct it without an enclosing CaiPanWenShuBean.
     */
    public static class BodyBean {

        private String caseNo;
        private String anyou;
        private String caseCause;
        private String sortTime;
        private String court;
        private String judge;
        private String yiju;
        private String judgeResult;

        public String getCaseNo() {
            return caseNo;
        }

        public String getAnyou() {
            return anyou;
        }

        public String getCaseCause() {
            return caseCause;
        }

        public String getSortTime() {
            return sortTime;
        }

        public String getCourt() {
            return court;
        }

        public String getJudge() {
            return judge;
        }

        public String getYiju() {
            return yiju;
        }

        public String getJudgeResult() {
            return judgeResult;
        }
    }
}

/*
 * Read-only mirror of a JSON reply: a string code and message plus a body list whose records hold
 * thirteen string fields. There are no setters, so a deserialiser fills the private fields
 * directly and callers read them through getters.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 开庭公告(App1002)的应答
 */
public class KaiTingGongGaoBean {

    private String code;
    private String msg;
    /**
     * Null when the reply has no body, so check before iterating.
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
     * Static so a deserialiser can construct it without an enclosing KaiTingGongGaoBean.
     */
    public static class BodyBean {

        /**
         * Every record field is a String; a field missing from a record stays null.
         */
        private String sortTime;
        private String plaintiff;
        private String relatedParty;
        private String organizer;
        private String courtroom;
        private String court;
        private String party;
        private String title;
        private String caseCause;
        private String caseNo;
        private String defendant;
        private String judge;
        private String content;

        public String getSortTime() {
            return sortTime;
        }

        public String getPlaintiff() {
            return plaintiff;
        }

        public String getRelatedParty() {
            return relatedParty;
        }

        public String getOrganizer() {
            return organizer;
        }

        public String getCourtroom() {
            return courtroom;
        }

        public String getCourt() {
            return court;
        }

        public String getParty() {
            return party;
        }

        public String getTitle() {
            return title;
        }

        public String getCaseCause() {
            return caseCause;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public String getDefendant() {
            return defendant;
        }

        public String getJudge() {
            return judge;
        }

        public String getContent() {
            return content;
        }
    }
}

/*
 * Holds a code, a message and a list of items, each with author, source, publish time, title and
 * content strings. Only getters exist, so the fields read null unless assigned from outside the
 * class.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 企业舆情(App1002)的应答
 */
public class QiYeYuQingBean {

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

        private String author;
        private String pubSource;
        /**
         * pubTime is a string, so any ordering by it is textual and depends on its format.
         */
        private String pubTime;
        private String title;
        private String content;

        public String getAuthor() {
            return author;
        }

        public String getPubSource() {
            return pubSource;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}

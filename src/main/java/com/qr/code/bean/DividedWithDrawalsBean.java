/*
 * Holds a list of bank account records; after parsing, only the selection flag can be changed.
 */
package com.qr.code.bean;

import java.util.List;

/**
 * 提现账号(银行卡)列表
 */
public class DividedWithDrawalsBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * A primitive int, so a record without an id reads as 0.
         */
        private int id;
        private String bank_number;
        private String bank_opening;
        /**
         * 只在客户端使用:是否选中
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getBank_number() {
            return bank_number;
        }

        public String getBank_opening() {
            return bank_opening;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Every parsed record starts unchecked, since the field defaults to false.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

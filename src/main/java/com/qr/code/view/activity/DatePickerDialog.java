/*
 * Holds the settings for a year/month/day wheel dialog. Builder collects them through chained
 * setters, and Timebuild() passes the Builder itself to DateTimePickerDialog, which reads its
 * package-private fields directly. The picked values come back through OnDatePickedListener.
 */
package com.qr.code.view.activity;

import android.content.Context;

import com.qr.code.R;

/**
 * 滚轮日期选择:由 Builder 设置标题、年份范围、起始月日、初始时间和按钮文字,Timebuild() 得到对话框
 */
public class DatePickerDialog {

    /**
     * DAY is the only mode value.
     */
    public enum DatePickerMode {
        DAY
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);

        /**
         * @param month 1-12
         */
        void onDateTimePickCompleted(int year, int month, int day, int hour, int minute);
    }

    public static class Builder {
        final Context context;
        final OnDatePickedListener listener;
        /**
         * These defaults apply when a setter is not called: an empty title, years 1900 to 2100,
         * and an earliest month and day of 1, which leaves the first year unrestricted.
         */
        String textTitle = "";
        String textCancel;
        String textConfirm;
        int minYear = 1900;
        int maxYear = 2100;
        int minMonth = 1;
        int minDay = 1;
        DatePickerMode mode = DatePickerMode.DAY;
        /**
         * When this is null, the dialog starts at the current time.
         */
        String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
            // The button texts default to string resources, so the Context must be able to resolve
            // them; textCancel and textConfirm replace them.
            textCancel = context.getString(R.string.cancel);
            textConfirm = context.getString(R.string.okay);
        }

        public Builder textTitle(String textTitle) {
            this.textTitle = textTitle;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * minMonth only limits the month wheel while minYear is selected. minDay only limits the
         * day wheel while both minYear and minMonth are selected.
         */
        public Builder minMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder minDay(int minDay) {
            this.minDay = minDay;
            return this;
        }

        public Builder setMode(DatePickerMode mode) {
            this.mode = mode;
            return this;
        }

        /**
         * @param dateChose 初始时间,格式 "yyyy.MM.dd HH.mm"
         */
        public Builder dateChose(String dateChose) {
            // A string that does not match the format leaves the dialog at the current time.
            this.dateChose = dateChose;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this Builder. The title, ranges and texts are
         * read when the dialog's onCreate runs, but dateChose is parsed right here.
         */
        public DateTimePickerDialog Timebuild() {
            return new DateTimePickerDialog(this);
        }
    }
}

/*
 * Formats epoch milliseconds as date and time text.
 */
package com.qr.code.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeMethod {

    /**
     * 毫秒数格式化为 "yyyy-MM-dd HH:mm:ss"(本机时区)
     */
    public static String formatTimeInMillis(long time) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // The English locale keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(time));
    }
}

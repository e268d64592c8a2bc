/*
 * Error logging, with a fixed tag used when none is given.
 */
package com.qr.code.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logs {

    private static final String TAG = "qrcode";

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

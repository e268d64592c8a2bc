/*
 * Reads and writes strings in the "config_info" preferences file.
 */
package com.qr.code.utils;

import android.content.Context;

/**
 * 配置信息存取
 */
public class PreferencesUtils {

    private static final String NAME = "config_info";

    public static void addConfigInfo(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getValueByKey(Context context, String key, String defValue) {
        // Returns defValue when the key is absent.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}

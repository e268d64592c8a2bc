/*
 * Reads fields of the logged-in user from a JSON string in the "login_data" preferences file, and
 * can clear that file.
 */
package com.qr.code.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qr.code.app.App;

/**
 * 登录用户的缓存数据(登录时保存的 login_data)
 */
public class UserCacheDataUtils {

    private static final String NAME = "login_data";

    /**
     * 取登录用户的字段,未登录时返回 null
     */
    public static String getData(Context context, String key) {
        // The JSON is stored under a key with the same name as the file.
        String data = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(NAME, null);
        if (data == null) {
            return null;
        }
        try {
            JSONObject user = JSON.parseObject(data);
            return user == null ? null : user.getString(key);
        } catch (Exception e) {
            // Unparsable data also gives null instead of an exception.
            return null;
        }
    }

    public static void clear() {
        // Removes every key in the file, using the application context.
        App.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}

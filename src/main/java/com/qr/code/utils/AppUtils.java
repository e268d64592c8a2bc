/*
 * Holds the logged-in user in a static field and offers small checks for storage state and digit
 * strings.
 */
package com.qr.code.utils;

import android.content.Context;
import android.os.Environment;

import com.qr.code.app.App;
import com.qr.code.bean.UserInfo;

import java.util.regex.Pattern;

/**
 * 应用与登录用户的小工具
 */
public class AppUtils {

    /**
     * Null until setUser is called; it is shared by the whole process.
     */
    private static UserInfo user;

    public static void setUser(UserInfo userInfo) {
        user = userInfo;
    }

    public static UserInfo getUser() {
        return user;
    }

    public static Context getAppContext() {
        return App.getAppContext();
    }

    /**
     * 是否有 SD 卡
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNumeric(String str) {
        // Accepts only ASCII digits, at least one: "123" passes, while "", "-1" and "1.5" do not.
        return str != null && Pattern.compile("[0-9]+").matcher(str).matches();
    }
}

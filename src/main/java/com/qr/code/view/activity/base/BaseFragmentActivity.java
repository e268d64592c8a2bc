/*
 * Base for the AppCompat screens. Before the context attaches, LanguageUtil wraps it with the
 * language saved under the language preference, which is empty if none was chosen. Each created
 * screen is added to AppManager. grant and denied are empty hooks that subclasses can override for
 * permission results.
 */
package com.qr.code.view.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.qr.code.app.AppManager;
import com.qr.code.utils.LanguageUtil;

/**
 * FragmentActivity 基类:所选语言、页面栈、运行时权限的结果
 */
public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = newBase.getSharedPreferences("language", Activity.MODE_PRIVATE);
        String selectedLanguage = prefs.getString("language", "");
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, selectedLanguage));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 权限已授予
     */
    public void grant(int requestCode) {

    }

    /**
     * 权限被拒绝
     */
    public void denied(int requestCode) {

    }
}

/*
 * Returns a context whose resources use the chosen language code, such as "zh", "zh-hant" or a
 * plain code like "en".
 */
package com.qr.code.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 按所选语言包装 Context
 */
public class LanguageUtil {

    public static Context attachBaseContext(Context context, String language) {
        // A null or empty language returns the context unchanged.
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = getLocale(language);
        // Also changes the JVM default locale for the whole process.
        Locale.setDefault(locale);
        // Copies the configuration so the original context's resources are not altered.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocale(String language) {
        switch (language) {
            case "zh":
                return Locale.SIMPLIFIED_CHINESE;
            case "zh-hant":
                return Locale.TRADITIONAL_CHINESE;
            default:
                return new Locale(language);
        }
    }
}

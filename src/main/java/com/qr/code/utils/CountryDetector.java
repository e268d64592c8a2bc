/*
 * Finds the current country code from the mobile network, then the SIM, then the default locale.
 * It is a synchronized lazy singleton that keeps only the application context.
 */
package com.qr.code.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 当前所在国家:依次取网络、SIM卡、系统语言的国家码
 */
public class CountryDetector {

    private static CountryDetector instance;

    private Context context;

    private CountryDetector(Context context) {
        // Holding the application context means an Activity passed in is not kept alive by the
        // static instance.
        this.context = context.getApplicationContext();
    }

    public static synchronized CountryDetector getInstance(Context context) {
        if (instance == null) {
            instance = new CountryDetector(context);
        }
        return instance;
    }

    public String getCurrentCountryIso() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = null;
        if (manager != null) {
            iso = manager.getNetworkCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = manager.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        // Uppercased with a fixed locale, so "cn" becomes "CN" whatever the default locale is. The
        // result can be empty when the locale has no country.
        return iso.toUpperCase(Locale.US);
    }
}

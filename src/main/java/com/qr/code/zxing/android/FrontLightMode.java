/*
 * Reads the front light mode stored under "preferences_front_light_mode" in shared preferences,
 * falling back to OFF when the key is absent.
 */
package com.qr.code.zxing.android;

import android.content.SharedPreferences;

/**
 * 灯光模式<br>
 * 1. 开<br>
 * 2. 自动<br>
 * 3. 关<br>
 */
public enum FrontLightMode {

  ON, AUTO, OFF;

  private static FrontLightMode parse(String modeString) {
    // Only null maps to OFF; valueOf throws IllegalArgumentException for any stored string that is
    // not exactly ON, AUTO or OFF.
    return modeString == null ? OFF : valueOf(modeString);
  }

  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
    return parse(sharedPrefs.getString("preferences_front_light_mode", OFF.toString()));
  }

}

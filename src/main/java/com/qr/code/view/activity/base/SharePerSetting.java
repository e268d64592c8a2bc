/*
 * Keeps one lazily opened private SharedPreferences file named config for the app, and reads and
 * writes the stored user name through it.
 */
package com.qr.code.view.activity.base;

import android.app.Activity;
import android.content.SharedPreferences;

import com.qr.code.app.App;

public class SharePerSetting {

  public static final String PREFERENCE_NAME = "config";
  public static final String USERID = "UserID";
  public static final String USERNAME = "UserName";

  // "静态"SharedPreferences
  private static SharedPreferences spinstance = null;

  public static SharedPreferences getSharedPreferences() {
    if (spinstance == null) {
      spinstance = App.getInstance().getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }
    return spinstance;
  }

  public static String getUname(){
    // Returns an empty string when no name has been saved.
    return  getSharedPreferences().getString(USERNAME,"");
  }

  public static void saveUame(String UName){
    // commit writes synchronously before returning.
    getSharedPreferences().edit().putString(USERNAME,UName).commit();
  }
}

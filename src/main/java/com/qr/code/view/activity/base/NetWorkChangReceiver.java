/*
 * Listens for broadcasts. Wi-Fi state changes are only logged. Connectivity changes are checked
 * for a network that is connected and available, then split into Wi-Fi and mobile branches that do
 * nothing.
 */
package com.qr.code.view.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetWorkChangReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
      // Falls back to 0 when the broadcast carries no state extra.
      int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0);
      Log.e("TAG", "wifiState:" + wifiState);
    }

    //监听系统网络状态改变
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

      // Continues only when the network info exists, is connected and is usable; in every case
      // nothing more runs after this check.
      if (info != null && NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
          //当前使用无线网络

        } else {
          //当前使用移动网络
        }

        return;
      }

    }
  }


  /**
   * Maps TYPE_MOBILE and TYPE_WIFI to display labels; any other type yields an empty string.
   */
  private String getConnectionType(int type) {
    String connType = "";
    if (type == ConnectivityManager.TYPE_MOBILE) {
      connType = "3G网络数据";
    } else if (type == ConnectivityManager.TYPE_WIFI) {
      connType = "WIFI网络";
    }
    return connType;
  }
}

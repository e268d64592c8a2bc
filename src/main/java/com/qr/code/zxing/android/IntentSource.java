/*
 * Lists the origins a scan request can have; CaptureActivity resets its source to NONE.
 */
package com.qr.code.zxing.android;

/**
 * 扫码来源
 */
public enum IntentSource {

  NATIVE_APP_INTENT,   // 直接调用摄像头扫描
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE

}

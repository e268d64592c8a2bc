/*
 * Reads the saved order number, order type and company id from preferences and passes them, with
 * mobKey, to HttpGetDataUtils.requestData.
 */
package com.qr.code.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 企业某一项数据的缓存:按当前订单(order_num)与企业 id(qiyeid)请求,应答存入以 mobKey 为名的 SharedPreferences
 */
public class QIYeDataCacheUtils {

    public static void getDatas(Activity activity, String mobKey) {
        SharedPreferences order = activity.getSharedPreferences("order_num", Context.MODE_PRIVATE);
        String qiye_id = activity.getSharedPreferences("qiyeid", Context.MODE_PRIVATE).getString("qiyeid", "");
        // A missing order number, order type or company id is passed as an empty string.
        HttpGetDataUtils.requestData(order.getString("order_num", ""), order.getString("order_type", ""), qiye_id, activity, mobKey);
    }
}

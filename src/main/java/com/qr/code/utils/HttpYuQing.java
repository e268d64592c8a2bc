/*
 * Builds the request for the analysis page and stores it encrypted. The cached user id, the phone
 * from AppConfig and the saved language go into params inside req_data, with a fresh uuid beside
 * req_data. The whole object is serialized to JSON, encrypted with EncryptionUtiles under
 * ParameterConfig.AES_KEY and saved through PreferencesUtils.
 */
package com.qr.code.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 舆情分析 H5 页面的请求:加密后存入配置 "encryptString",由调用者拼到页面地址后打开
 * (与 HttpGetDataUtils.CenterQiYeQuery 的企业查询页 App1024 相同的做法;数据类型 App1025 是它旁边的号,代码里没有别处写出)
 */
public class HttpYuQing {

    public void YuQingRequest(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> uuid = new HashMap<>();
        map.put("userId", UserCacheDataUtils.getData(activity, "id"));
        map.put("phone", AppConfig.getInstance().getphone());
        // Takes the saved "language" value, or an empty string when none is saved.
        map.put("overseasId", activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", ""));
        data.put("params", map);
        data.put("data_type", "App1025");
        uuid.put("req_data", data);
        // A new random uuid each call makes every stored string differ, even for the same user.
        uuid.put("uuid", UUID.randomUUID().toString());
        String encrypt = EncryptionUtiles.encrypt(JSON.toJSONString(uuid), ParameterConfig.AES_KEY);
        PreferencesUtils.addConfigInfo(activity, "encryptString", encrypt);
    }
}

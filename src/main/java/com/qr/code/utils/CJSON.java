/*
 * Builds the encrypted request body and reads the decrypted reply. toJSONS wraps the data type and
 * params and encrypts them with the shared AES key; getContent decrypts a reply, and the other
 * methods pull code, msg and body out of that decrypted JSON.
 */
package com.qr.code.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qr.code.config.ParameterConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * zxReqApi.do 的请求体与应答
 */
public class CJSON {

    /**
     * 生成加密后的 body 参数:{"req_data":{"data_type":..,"params":{..}},"uuid":..}
     */
    public static String toJSONS(String dataType, Map<String, ?> params) {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("data_type", dataType);
        reqData.put("params", params);
        Map<String, Object> body = new HashMap<>();
        body.put("req_data", reqData);
        // A fresh random uuid on each call means that identical params still yield different
        // plaintext.
        body.put("uuid", UUID.randomUUID().toString());
        return EncryptionUtiles.encrypt(JSON.toJSONString(body), ParameterConfig.AES_KEY);
    }

    /**
     * 解密应答,失败时返回 null
     */
    public static String getContent(String response) {
        try {
            // Surrounding whitespace is trimmed before decryption.
            return EncryptionUtiles.decrypt(response.trim(), ParameterConfig.AES_KEY);
        } catch (Exception e) {
            Logs.e("CJSON", "decrypt failed: " + response);
            return null;
        }
    }

    /**
     * 应答码,-1 为成功
     */
    public static int getCODE(String content) {
        try {
            Integer code = JSON.parseObject(content).getInteger("code");
            // A missing code and unparsable content both give 0, never the success value -1.
            return code == null ? 0 : code;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getMSG(String content) {
        try {
            return JSON.parseObject(content).getString("msg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns body as a raw JSON string, without parsing it further.
     */
    public static String getBodyToObject(String content) {
        try {
            JSONObject object = JSON.parseObject(content);
            return object.getString("body");
        } catch (Exception e) {
            return null;
        }
    }
}

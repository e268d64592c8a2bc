/*
 * Fixes the full URL once at construction from the base address and a path; each get call then
 * fetches it and parses the body into a fastjson object.
 */
package com.qr.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qr.code.utils.AddressUtils;
import com.qr.code.utils.HttpUtils;

/**
 * 接口请求:服务器地址 + 相对路径,GET,答复为 JSON。在子线程中调用
 */
public class ApiRequest {

    private final String url;

    public ApiRequest(String path) {
        // Plain concatenation: no separator is inserted between the base address and the path.
        url = AddressUtils.BASE_URL + path;
    }

    /**
     * 请求失败或答复不是 JSON 对象时返回 null
     */
    public JSONObject get() {
        try {
            return JSON.parseObject(HttpUtils.httpGet(url));
        } catch (RuntimeException e) {
            return null;
        }
    }
}

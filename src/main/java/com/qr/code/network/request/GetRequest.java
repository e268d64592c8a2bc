/*
 * Builds a GET request: params are joined into the url by ParamUtil.jointParams before init, so
 * the request carries no body and buildRequestBody returns null.
 */
package com.qr.code.network.request;

import com.qr.code.network.IEntity;
import com.qr.code.network.ParamUtil;
import com.qr.code.network.RequestCall;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

//get请求
public class GetRequest extends BaseOkHttpRequest {
    public GetRequest(String url, Object tag, Map<String, Object> params, IEntity model, int id) {
        // When params exist, init receives the url that already holds them, and the map is also
        // stored.
        if (params != null) {
            String url1 = ParamUtil.jointParams(url, params);
            init(url1, tag, params, model,id);
        } else {
            init(url, tag, null, model,id);
        }
    }

    public GetRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers, IEntity model, int id) {
        if (params != null) {
            String url1 = ParamUtil.jointParams(url, params);
            init(url1, tag, params, headers, model,id);
        } else {
            init(url, tag, params, headers, model,id);
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // The body argument is ignored, since a GET sends none.
        return okHttpBuilder.get().build();
    }

    //不需要设置上传参数 直接发起请求
    @Override
    public RequestCall buildRequestCall() {
        return new RequestCall(this);
    }
}

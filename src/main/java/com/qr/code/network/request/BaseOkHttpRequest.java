/*
 * Holds the settings of one HTTP call and turns them into an OkHttp Request. A subclass
 * constructor calls init, which stores url, tag, params, headers, model and id, rejects a null
 * url, logs it and fills okHttpBuilder with url, tag and headers. Later buildRequest(callback)
 * gets a body from the subclass's buildRequestBody, lets wrapRequestBody replace it, and passes
 * the result to the subclass's buildRequest(RequestBody) to finish the builder.
 */
package com.qr.code.network.request;

import android.text.TextUtils;

import com.qr.code.network.IEntity;
import com.qr.code.network.RequestCall;
import com.qr.code.network.callback.BaseCallback;
import com.qr.code.utils.Logs;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述: 将参数进行封装 得到okhttp请求的Request
 */
public abstract class BaseOkHttpRequest {
    protected String url;
    //请求的类型  即标识 谁发起的请求
    protected Object tag;
    protected Map<String, Object> params;
    protected Map<String, String> headers;

    protected IEntity model;

    /**
     * One builder per request object, filled by init and finished by the subclass's buildRequest,
     * so both work on the same url, tag and headers.
     */
    protected Request.Builder okHttpBuilder = new Request.Builder();

    //请求的ID
    protected int id;

    protected void init(String url, Object tag, Map<String, Object> params, IEntity model, int id) {
        init(url, tag, params, null, model,id);
    }

    protected void init(String url, Object tag, Map<String, Object> params, Map<String, String> headers, IEntity model, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.model = model;
        this.id = id;

        // The fields are assigned before this check, so a null url still leaves them set when the
        // exception is thrown.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }

        Logs.e("请求的URL====》》》", getUrl());

        // Must run after the fields are set, since initBuilder reads url, tag and headers.
        initBuilder();
    }


    /**
     * 将 tag 和 其url加入到  okHttpBuilder
     */
    protected void initBuilder() {
        okHttpBuilder.url(url).tag(tag);

        appendHeaders();
    }

    //将请求头加入到 okHttpBuilder
    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();

        // With null or empty headers, okHttpBuilder.headers is never called and the builder keeps
        // its own defaults.
        if (headers == null || headers.isEmpty()) {
            return;
        }

        for (String key : headers.keySet()) {
            // Entries whose value is null or empty are skipped.
            if (!TextUtils.isEmpty(headers.get(key)))
                headerBuilder.add(key, headers.get(key));
        }
        okHttpBuilder.headers(headerBuilder.build());
    }

    //生成请求
    public RequestCall buildRequestCall() {
        return new RequestCall(this);
    }


    //将请求包装成 RequestBody
    protected RequestBody wrapRequestBody(RequestBody requestBody, final BaseCallback callback) {
        // By default the body passes through unchanged; subclasses override this to wrap it.
        return requestBody;
    }

    //使用CallBack中的回调进行包装
    public Request buildRequest(BaseCallback callback) {
        return buildRequest(wrapRequestBody(buildRequestBody(), callback));
    }

    //直接生成OkHttp的请求
    protected abstract Request buildRequest(RequestBody requestBody);

    //构建一个 RequestBody 具体的添加 交个不同的 子类去添加
    protected abstract RequestBody buildRequestBody();

    //拿到得到响应后的 整体body
    public IEntity getEntity() {
        return model;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}

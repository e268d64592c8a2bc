/*
 * Wraps one BaseOkHttpRequest; the constructor only stores the reference for this call.
 */
package com.qr.code.network;

import com.qr.code.network.request.BaseOkHttpRequest;

/**
 * 描述: 由封装好的请求生成的一次调用
 */
public class RequestCall {

    private BaseOkHttpRequest okHttpRequest;

    public RequestCall(BaseOkHttpRequest request) {
        this.okHttpRequest = request;
    }
}

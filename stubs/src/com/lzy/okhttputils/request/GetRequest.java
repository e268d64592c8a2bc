/*
 * Stand-in for okhttputils' GetRequest: a GET with the parameters in the query string.
 */
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(buildUrl()).tag(tag).get().build();
    }
}

/*
 * Builds a POST whose form body holds one field, "data", carrying the params as a JSON string with
 * a random "guid" added. Only type 0 produces that body; any other type, or null or empty params,
 * leaves the body null and buildRequest posts an empty form instead. buildRequestCall also joins
 * the params into the url before creating the RequestCall.
 */
package com.qr.code.network.request;

import android.text.TextUtils;

import com.qr.code.network.IEntity;
import com.qr.code.network.ParamUtil;
import com.qr.code.network.RequestCall;
import com.qr.code.utils.Logs;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: x-www-form-urlencoded
 */
//post请求
public class PostFormRequest extends BaseOkHttpRequest {
    /**
     * Type 0, the default, selects the JSON packing in buildRequestBody.
     */
    private int type = 0;

    public PostFormRequest(String url, Object tag, Map<String, Object> params, IEntity model, int id) {
        init(url, tag, params, model,id);
    }

    /**
     * The type is set before init so it is in place for later body building.
     */
    public PostFormRequest(String url, Object tag, Map<String, Object> params, IEntity model, int id, int type){
        this.type = type;
        init(url, tag, params, model,id);
    }

    public PostFormRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers, IEntity model, int id, int type) {
        this.type = type;
        init(url, tag, params, headers, model,id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        RequestBody requestBody = null;
        if (params != null && params.size() > 0) {
            FormBody.Builder builder = new FormBody.Builder();
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();

            if (type == 0) {
                JSONObject object = new JSONObject();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    // Entries with a null value or empty text are skipped.
                    if (next.getValue() != null && !TextUtils.isEmpty(next.getValue().toString())) {
                        try {
                            // Lists become JSON arrays; any other value is put as it is.
                            if (next.getValue() instanceof List<?>) {
                                object.put(next.getKey(), new JSONArray((List<?>) next.getValue()));
                            } else {
                                object.put(next.getKey(), next.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Logs.e(object.toString());
                JSONObject uuid = new JSONObject();
                try {
                    // The guid is added after the log line, so the logged JSON lacks it; each call
                    // makes a new one.
                    object.put("guid", UUID.randomUUID().toString());
                    uuid.put("data", object.toString().getBytes("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For params {a=1} the form gets one field data whose value is a JSON object with
                // keys a and guid.
                builder.add("data", object.toString());
                requestBody = builder.build();
            }
        } else {
            requestBody = null;
        }

        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // Setting the url again picks up the url that buildRequestCall changed after init first
        // set the builder.
        return okHttpBuilder.url(url).post(requestBody != null ? requestBody : new FormBody.Builder().build()).build();
    }

    @Override
    public RequestCall buildRequestCall() {
        if (this.params != null) {
            // Params end up both in the url and, for type 0, in the form body.
            url = ParamUtil.jointParams(url, params);
        }
        return new RequestCall(this);
    }
}

/*
 * Builds a multipart form POST that sends the params as text fields and each listed file as a part
 * named "file". The constructor runs init, then stores the files and media type, falling back to
 * application/octet-stream. When buildRequest is given a callback, the body is wrapped in a
 * CountingRequestBody whose progress reports are posted through OkHttpManager's message-send
 * executor to callback.onDownloadProgress.
 */
package com.qr.code.network.request;

import android.text.TextUtils;

import com.qr.code.network.IEntity;
import com.qr.code.network.OkHttpManager;
import com.qr.code.network.callback.BaseCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述: 多文件上传
 */
public class MutiFileRequest extends BaseOkHttpRequest {
    private static MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private MediaType mediaType;
    //存放要上传的多个文件
    private List<File> file;
    /**
     * These fields shadow the base class's params and headers; the constructor sets both, and
     * buildRequestBody reads this one.
     */
    private Map<String, Object> params;
    private Map<String, String> headers;


    public MutiFileRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers,
                              List<File> file, MediaType mediaType, IEntity model, int id) {
        init(url, tag, params, headers, model, id);

        this.file = file;
        this.mediaType = mediaType;
        this.headers = headers;
        this.params = params;

        // Checked after init, so the builder is already set up when the exception is thrown.
        if (this.file == null) {
            throw new IllegalArgumentException("the file can not be null !");
        }

        if (this.mediaType == null)
            this.mediaType = MEDIA_TYPE_STREAM;

    }

    @Override
    protected RequestBody buildRequestBody() {
        // The same fixed boundary separates every part of the body.
        String boundary = "xx--------------------------------------------------------------xx";

        MultipartBody.Builder builder = new MultipartBody.
                Builder(boundary).setType(MultipartBody.FORM);

        if (params != null) {
            for (final String key : params.keySet()) {
                // Fields whose value is null or whose text is empty are left out.
                if (params.get(key) != null && !TextUtils.isEmpty(params.get(key).toString())) {
                    builder.addFormDataPart(key, params.get(key).toString());
                }
            }
        }

        //多个文件的上传
        for (File file1 : file) {
            String absolutePath = file1.getAbsolutePath();
            // The part's file name is the text after the last "/", e.g. "/sdcard/a/b.jpg" gives
            // "b.jpg".
            builder.addFormDataPart("file", absolutePath.substring(absolutePath.lastIndexOf("/") + 1),
                    RequestBody.create(mediaType, file1));
        }

        return builder.build();
    }

    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, final BaseCallback callback) {
        //将 requestBody再进行一次包装
        if (callback != null) {
            CountingRequestBody countingRequestBody = new CountingRequestBody(requestBody,
                    new CountingRequestBody.Listener() {
                        @Override
                        public void onRequestProgress(final long bytesWritten, final long contentLength) {
                            OkHttpManager.getInstance().getMessageSendExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The fraction is computed in float, e.g. 512 of 2048 bytes
                                    // gives 0.25.
                                    callback.onDownloadProgress(1.0F * bytesWritten / contentLength, contentLength, id);
                                }
                            });
                        }
                    });
            return countingRequestBody;
        }
        // Without a callback no progress is counted and the body is sent as built.
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return okHttpBuilder.post(requestBody).build();
    }
}

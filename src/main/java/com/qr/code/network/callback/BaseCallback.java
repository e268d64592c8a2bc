package com.qr.code.network.callback;

/**
 * 描述: 请求回调
 */
public abstract class BaseCallback {

    //上传/下载进度 progress 0~1
    public void onDownloadProgress(float progress, long total, int id) {
    }
}

/*
 * Callbacks for a permission request's outcome: granted, denied or rationale needed, plus a
 * no-argument granted overload.
 */
package com.qr.code.utils.permission.callback;

/**
 * 权限请求处理
 */
public interface PermissionResultCallBack {
    void onPermissionGranted(String... permission);

    void onPermissionDenied(String... permission);

    void onRationalShow(String... permission);

    void onPermissionGranted();
}

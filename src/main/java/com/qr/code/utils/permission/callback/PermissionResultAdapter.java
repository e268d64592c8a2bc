/*
 * Gives empty bodies for all four PermissionResultCallBack methods, so a subclass overrides only
 * the callbacks it cares about. Being abstract, it must be subclassed, usually anonymously, before
 * it can be used.
 */
package com.qr.code.utils.permission.callback;

/**
 * 权限缺省处理接口
 */
public abstract class PermissionResultAdapter implements PermissionResultCallBack {


    @Override
    public void onPermissionGranted(String... permission) {

    }

    @Override
    public void onPermissionDenied(String... permission) {

    }

    @Override
    public void onRationalShow(String... permission) {

    }

    @Override
    public void onPermissionGranted() {

    }
}

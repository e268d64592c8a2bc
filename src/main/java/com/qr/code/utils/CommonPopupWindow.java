/*
 * Builds a popup from a layout resource and lets subclasses wire it up. The constructor inflates
 * the layout and wraps it in a focusable PopupWindow of the given size. It then calls initData,
 * initView, initEvent and initWindow in that order, so subclasses find views in contentView and
 * set listeners before anything is shown. These hooks run from the superclass constructor, so
 * subclass field initializers have not run yet when they are called.
 */
package com.qr.code.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹窗:子类在 initView/initEvent 中取控件、设监听,构造时即调用
 */
public abstract class CommonPopupWindow {

    protected Context context;
    protected View contentView;
    protected PopupWindow mInstance;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        this.context = context;
        // Inflated with no parent, so the root's own layout params are dropped and the size comes
        // from the width and height arguments.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        mInstance = new PopupWindow(contentView, width, height, true);
        initData();
        initView();
        initEvent();
        initWindow();
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initEvent();

    protected void initWindow() {
        // The transparent background drawable together with outside touch lets a tap outside the
        // popup close it; subclasses may override this method to change that.
        mInstance.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mInstance.showAtLocation(parent, gravity, x, y);
    }
}

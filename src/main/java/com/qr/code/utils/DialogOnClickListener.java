/*
 * Callback for a dialog with two buttons, one method per button.
 */
package com.qr.code.utils;

import android.view.View;

/**
 * 两个按钮的弹窗点击回调
 */
public interface DialogOnClickListener {

    void clickLeftButton(View view);

    void clickRightButton(View view);
}

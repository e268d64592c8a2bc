package com.qr.code.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class SelfDialog extends Dialog {

    public SelfDialog(Context context) {
        super(context);
    }
}

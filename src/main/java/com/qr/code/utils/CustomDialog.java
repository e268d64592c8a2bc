/*
 * Keeps one shared progress dialog at a time: show first dismisses any current one, and dimiss
 * clears the static reference.
 */
package com.qr.code.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局加载框
 */
public class CustomDialog {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        dimiss();
        try {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // If creating or showing fails, no reference is kept, so a later dimiss does nothing.
            dialog = null;
        }
    }

    public static void dimiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}

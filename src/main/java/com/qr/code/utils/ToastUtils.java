/*
 * Shows short toasts by posting to the main thread's handler, so callers need not be on the UI
 * thread.
 */
package com.qr.code.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qr.code.app.App;

/**
 * 提示,任何线程都可调用
 */
public class ToastUtils {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        // Uses the application context, so no Activity is needed.
        makeText(App.getAppContext(), msg);
    }

    public static void makeText(Context context, int resId) {
        // The string is resolved on the calling thread before the toast is posted.
        makeText(context, context.getString(resId));
    }

    public static void makeText(final Context context, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

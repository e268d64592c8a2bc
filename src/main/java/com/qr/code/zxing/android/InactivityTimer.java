/*
 * Closes the given activity after five minutes without scan activity. It uses a Handler on the
 * main looper and one Runnable that calls finish. onActivity and onResume restart the countdown,
 * and onPause and shutdown cancel it.
 */
package com.qr.code.zxing.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 一段时间没有扫码就关闭扫码页,免得相机一直开着
 */
final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    /**
     * 有扫码动作,重新计时
     */
    void onActivity() {
        // Removes the pending finish first, so at most one finish is queued and the delay counts
        // from the latest call.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    void onResume() {
        onActivity();
    }

    void onPause() {
        handler.removeCallbacks(finisher);
    }

    void shutdown() {
        handler.removeCallbacks(finisher);
    }
}

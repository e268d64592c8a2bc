/*
 * Drops clicks that come within one second of the last accepted click. Each listener instance
 * keeps its own time.
 */
package com.qr.code.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击的点击监听:一秒内的再次点击不处理
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        // The test is strictly greater than. Clicks at 5000, 5800 and 6100 ms are handled,
        // dropped, handled, because a dropped click does not move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}

/*
 * Throttles clicks app-wide with one static timestamp.
 */
package com.qr.code.utils;

/**
 * 防重复点击
 */
public class FastUtils {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * @return true 允许点击,false 点击过快
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Only accepted calls move the timestamp, and the first call always passes because
        // lastClickTime starts at 0. Calls at t, t+300 and t+600 return true, false, true.
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        if (flag) {
            lastClickTime = curClickTime;
        }
        return flag;
    }
}

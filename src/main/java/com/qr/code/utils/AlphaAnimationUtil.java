/*
 * Starts and stops an endless fading blink on a view; null views are ignored.
 */
package com.qr.code.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * 闪烁动画(录音时的红点)
 */
public class AlphaAnimationUtil {

    public static void startFlick(View view) {
        if (view == null) {
            return;
        }
        // Fades from opaque to clear in 500 ms and REVERSE plays it back, so one full blink takes
        // one second and repeats until stopFlick.
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void stopFlick(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }
}

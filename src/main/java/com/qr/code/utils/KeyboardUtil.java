/*
 * Detects the soft keyboard by watching global layouts on the decor view, and hides the keyboard
 * for the focused view.
 */
package com.qr.code.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘:监听弹出与收起,隐藏软键盘
 */
public class KeyboardUtil {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * 窗口可见区域比屏幕矮出四分之一以上即认为软键盘弹出,变化时通知
     */
    public static ViewTreeObserver.OnGlobalLayoutListener observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports, even when no keyboard is shown.
            int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // The space below the visible frame. A decor height of 2000 and a visible bottom
                // of 1200 give 800.
                int keyboardHeight = Math.max(0, height - rect.bottom);
                // The listener fires only when this height changes, not on every layout.
                if (previousKeyboardHeight != keyboardHeight) {
                    // Uses the visible frame's height. With top 60 and bottom 1200 the ratio is
                    // 1140/2000 = 0.57, so visible is true. With bottom 2000 the ratio is 0.97, so
                    // visible is false.
                    boolean hide = (double) displayHeight / height > 0.75;
                    listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                }
                previousKeyboardHeight = keyboardHeight;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Returned so the caller can remove it from the view tree observer; until then it stays
        // attached to the decor view.
        return onGlobalLayoutListener;
    }

    public static void hintKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // A focused view is needed for its window token; with nothing focused this does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

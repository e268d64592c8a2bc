/*
 * SwipeRefreshLayout that takes over a gesture for pull-to-refresh only after the finger has moved
 * down farther than a configurable distance. Smaller drags stay with the child. It also provides
 * helpers that show and hide the refresh spinner from code.
 */
package com.qr.code.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Measured in pixels and not scaled by screen density.
     */
    private int mTouchSlop = 150;
    private float mInitialDownY;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTouchSlop() {
        return mTouchSlop;
    }

    /**
     * Sets the downward drag distance, in pixels, that must be exceeded before
     * the layout intercepts the touch for a refresh.
     */
    public void setTouchSlop(int mTouchSlop) {
        this.mTouchSlop = mTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventY = event.getY();
                final float yDiff = eventY - mInitialDownY;
                // Upward moves give a negative difference, which is always below the threshold, so
                // they are never intercepted here. For example, pressing at y = 100 and moving to
                // 200 gives 100, which is less than 150, so the child keeps the touch.
                if (yDiff < mTouchSlop) {
                    return false;
                }
        }

        // ACTION_DOWN also reaches this line, so the parent class records the gesture's start
        // before any move is judged.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * start refreshing in case of pull down Refresh embed.
     *
     */
    public void startRefreshing() {
        // Sets the spinner's start offset to 0 and its end offset to 24 dp, without scaling, so it
        // appears at a fixed spot without any pull.
        setProgressViewOffset(false, 0, dip2px(getContext(), 24));
        setRefreshing(true);
    }

    /**
     * stop refreshing progress
     */
    public void stopRefreshing() {
        setRefreshing(false);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 1.75 gives 17.5, plus 0.5 is 18.0, so the result is 18.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * A dot page indicator driven by a pager through IPagerNavigator callbacks. setCircleCount sets
 * the number of dots and resets the position. onPageScrolled feeds the position and offset that
 * onDraw turns into radii, and onPageSelected sets which dot gets the selected color. Nothing is
 * drawn until setCircleCount gives a count above zero. Taps pick the dot nearest on the x axis and
 * report it to the click listener.
 */
package com.qr.code.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点指示器:当前页的圆点放大,滑动时在相邻两点间渐变
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private final int minRadius;
    private final int maxRadius;
    private final int spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int selectedIndex;
    private int scrollPosition;
    private float scrollOffset;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private OnCircleClickListener circleClickListener;

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Radii and spacing are dp values truncated to whole pixels, e.g. 6, 10 and 16 at density
        // 2.
        minRadius = (int) (3 * density);
        maxRadius = (int) (5 * density);
        spacing = (int) (8 * density);
    }

    public void setCircleCount(int count, int selectedIndex) {
        this.circleCount = count;
        this.selectedIndex = selectedIndex;
        this.scrollPosition = selectedIndex;
        this.scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private int stripWidth() {
        // Each dot takes a full 2*maxRadius slot, so 4 dots at density 2 need 4*20 + 3*16 = 128
        // px. Zero dots need 0.
        return circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec limits it.
        setMeasuredDimension(resolveSize(stripWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * maxRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** 第 i 个圆点的中心 x(整排居中) */
    private float centerX(int i) {
        // Centers the strip in the full width, ignoring padding. A width of 200 and a strip of 128
        // put dot 0 at 46 and dot 1 at 82.
        return (getWidth() - stripWidth()) / 2f + i * (2 * maxRadius + spacing) + maxRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float fraction = 0;
            // The dot at scrollPosition shrinks and the next one grows as the offset goes from 0
            // to 1. At offset 0.25 and density 2 their radii are 9 and 7, and all others are 6.
            if (i == scrollPosition) {
                fraction = 1 - scrollOffset;
            } else if (i == scrollPosition + 1) {
                fraction = scrollOffset;
            }
            // The color switches at once on selection; it is not blended.
            paint.setColor(i == selectedIndex ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, minRadius + (maxRadius - minRadius) * fraction, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or dots, touches get the default view handling.
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = 0;
            for (int i = 1; i < circleCount; i++) {
                // The strict comparison keeps the lower index on a tie.
                if (Math.abs(event.getX() - centerX(i)) < Math.abs(event.getX() - centerX(index))) {
                    index = i;
                }
            }
            circleClickListener.onClick(index);
        }
        // Returning true for every event, including the down event, is what lets this view receive
        // the up event.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Resets the offset so the selected dot is drawn at full size.
        selectedIndex = position;
        scrollPosition = position;
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

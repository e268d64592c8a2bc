/*
 * Builds a GradientDrawable background for a view from rv_* attributes. The constructor reads the
 * four values once and applies them. setStrokeWidth changes one value and rebuilds the background.
 */
package com.qr.code.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.qr.code.R;

/**
 * 圆角控件的背景:底色、圆角、描边,取自布局属性 rv_*
 */
public class RoundViewDelegate {

    private View view;
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, 0x00000000);
        // getDimensionPixelSize converts to whole pixels, e.g. 8dp at density 2 gives 16.
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, 0x00000000);
        // Recycled once all values are read, so the array must not be used after this.
        ta.recycle();
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBgSelector();
    }

    private void setBgSelector() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(cornerRadius);
        bg.setStroke(strokeWidth, strokeColor);
        // Each call replaces the whole background, so any background set elsewhere on the view is
        // lost.
        view.setBackground(bg);
    }
}

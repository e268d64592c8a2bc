/*
 * A TextView that draws a horizontal line through its middle.
 */
package com.qr.code.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带删除线的价格文字,删除线颜色可设
 */
@SuppressLint("AppCompatCustomView")
public class MyElideTextView extends TextView {

    private Paint elidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyElideTextView(Context context) {
        this(context, null);
    }

    public MyElideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The line starts with the text color at construction time; later text color changes do
        // not change the line.
        elidePaint.setColor(getCurrentTextColor());
        elidePaint.setStrokeWidth(2);
    }

    public void setElideColor(int color) {
        elidePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is drawn after the text, so it lies on top of it.
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // Runs from the left padding to the width minus the right padding, at half the view
        // height.
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, elidePaint);
    }
}

/*
 * A horizontal bar: a full-width track with a filled part proportional to progress.
 */
package com.qr.code.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 存储空间使用进度条:底色为总空间,前景按百分比画已用部分
 */
public class Rectangle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public Rectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param progress 已用百分比 0-100
     */
    public void setProgress(int progress) {
        // Clamped to 0–100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFFE0E0E0);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // The fill color changes once progress reaches 90.
        paint.setColor(progress >= 90 ? 0xFFE53935 : 0xFF1E88E5);
        // For example, a width of 300 and a progress of 45 fill 135 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}

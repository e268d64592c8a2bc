/*
 * A SurfaceView that is its own holder callback. When its surface is created it clears the surface
 * to transparent and draws one red horizontal line across the vertical middle. The other two
 * callbacks do nothing, and line_off is only stored and returned here.
 */
package com.qr.code.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 录音波形的画布:出现时画一条中线,波形由 WaveCanvas 画
 */
public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * 波形上下各留出的距离
     */
    private int line_off;

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public int getLine_off() {
        return line_off;
    }

    public void setLine_off(int line_off) {
        this.line_off = line_off;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // lockCanvas returns null when the surface cannot be drawn on yet; in that case nothing is
        // drawn and no unlock is owed.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0xF2, 0x28, 0x44));
        // CLEAR with TRANSPARENT wipes any earlier pixels, so only the line remains visible.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Integer division places the line; a height of 101 puts it at y = 50.
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        // Every successful lockCanvas must be paired with this call, which posts the frame to the
        // screen.
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

/*
 * Draws the scan overlay over the camera preview. It dims everything outside the framing square
 * from CameraManager, marks the square's four corners, and animates a horizontal line that moves
 * down inside the square. Each onDraw schedules a redraw of the square region after 20 ms, which
 * keeps the line moving while the view is shown. Nothing is drawn until a CameraManager is set and
 * has a framing rectangle.
 */
package com.qr.code.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qr.code.R;
import com.qr.code.zxing.camera.CameraManager;

/**
 * 扫码取景框:取景框外的遮罩、四角和上下移动的扫描线
 */
public final class ViewfinderView extends View {

    /**
     * 20 ms between redraws, about 50 frames per second.
     */
    private static final long ANIMATION_DELAY = 20L;
    /**
     * Black at alpha 0x60, so the preview stays partly visible under the mask.
     */
    private static final int MASK_COLOR = 0x60000000;

    private CameraManager cameraManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int frameColor;
    /**
     * 扫描线位置(取景框内的偏移)
     */
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameColor = getResources().getColor(R.color.color_project_home);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The view can be drawn before the activity supplies the manager or opens the camera. In
        // that case it draws nothing and does not schedule redraws.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 取景框外的遮罩
        paint.setColor(MASK_COLOR);
        // Four bands around the square: above it, left of it, right of it and below it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // 四角
        paint.setColor(frameColor);
        // Each corner arm is a tenth of the square's width, for example 675 / 10 = 67 px, with a
        // fixed thickness of 6 px.
        int corner = frame.width() / 10;
        int thick = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // 扫描线
        lineOffset = (lineOffset + 5) % frame.height();
        canvas.drawRect(frame.left + thick, frame.top + lineOffset, frame.right - thick,
                frame.top + lineOffset + 2, paint);

        // Invalidates only the square, not the whole view, because the animated line only changes
        // inside it.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 刷新取景框
     */
    public void drawViewfinder() {
        invalidate();
    }
}

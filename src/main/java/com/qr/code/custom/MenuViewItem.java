/*
 * FrameLayout that takes a press only where its background bitmap has a nonzero pixel, so presses
 * on fully transparent areas of an irregular shape pass through to views below.
 */
package com.qr.code.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 菜单布局
 */
public class MenuViewItem extends FrameLayout {
	private Bitmap bitmap;
	/**
	 * A value of -1 means not sampled yet. The bitmap and view size are cached on the first press
	 * and reused after that.
	 */
	private int width = -1, height = -1;

	public MenuViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuViewItem(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (width == -1 || height == -1) {
				// The background's current state must be a BitmapDrawable, or this cast throws
				// ClassCastException.
				BitmapDrawable drawable = (BitmapDrawable) getBackground().getCurrent();
				bitmap = drawable.getBitmap();
				width = getWidth();
				height = getHeight();
			}
			// 点在背景透明像素上或范围外时不响应
			if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
				// Scales view coordinates to bitmap coordinates. For example, with a view 200 px
				// wide and a bitmap 100 px wide, x = 150 maps to pixel column 75. Returning false
				// on ACTION_DOWN means no further events of this gesture reach this view.
				if (0 == bitmap.getPixel(x * bitmap.getWidth() / width, y * bitmap.getHeight() / height)) {
					return false;
				}
			} else {
				return false;
			}
		}
		return super.onTouchEvent(event);
	}
}

/*
 * ImageView that the user can drag around, kept within the screen size measured once at
 * construction. Each move shifts the view's frame by the raw-coordinate distance since the
 * previous event, clamps the frame to the screen, and lays the view out directly. A release after
 * any movement is consumed so that it does not count as a click.
 */
package com.qr.code.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

public class MoveImageView extends ImageView {
	private int lastX = 0;
	private int lastY = 0;
	private int dx;
	private int dy;
	//定义按下时的坐标
	private float movex = 0;
	private float movey = 0;
	private int screenWidth;
	private int screenHeight;

	public MoveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// These overloads take a Context, so they do not replace View's no-argument getWidth() and
		// getHeight(). onTouchEvent uses those no-argument methods for the view's own size.
		screenWidth=getWidth(context);
		screenHeight=getHeight(context);
	}

	//获取屏幕的高度
	public int getHeight(Context context) {
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
	
	//获取屏幕的宽度
	public int getWidth(Context context) {
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are relative to the screen, so they are not affected by the view
			// moving under the finger, as getX() would be.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			movex = lastX;
			movey = lastY;
			break;

		case MotionEvent.ACTION_MOVE:
			dx = (int) event.getRawX() - lastX;
			dy = (int) event.getRawY() - lastY;
			int left = getLeft()+dx;
			int top = getTop()+dy;
			int right = getRight()+dx;
			int bottom = getBottom()+dy;
			// Clamping keeps the size constant. For example, with screenWidth 1080 and a view 200
			// px wide, a right edge of 1100 becomes 1080 and the left edge becomes 880.
			if(left < 0){  
				left = 0;  
				right = left + getWidth();  
			}  
			if(right > screenWidth){  
				right = screenWidth;  
				left = right - getWidth();  
			}  
			if(top < 0){  
				top = 0;  
				bottom = top + getHeight();  
			}  
			if(bottom > screenHeight){  
				bottom = screenHeight;  
				top = bottom - getHeight();  
			}  

			layout(left,top,right,bottom);
			// Updates the reference point on each move, so the next delta is measured only from
			// this event.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			// 发生过拖动时消费事件，不触发点击
			int mDownX = (int) (event.getRawX() - movex);
			int mDownY = (int) (event.getRawY() - movey);
			// Compares the release point with the press point. Any net offset, even 1 px, consumes
			// the event. A release at the exact press point reaches super, which can fire a click.
			if (mDownX != 0 || mDownY != 0) {
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
}

/*
 * Animates a ball bitmap orbiting a gold gradient ring. A Handler loop advances the angle every 15
 * ms and requests a redraw, and onDraw places the ball from that angle. startPoint begins the loop
 * after 300 ms; stopPoint sets a flag that ends it at the next tick.
 */
package com.qr.code.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.qr.code.R;

public class Point extends View {

	private Paint paint;
	private Paint oPaint;

	private int out_color;
	private int ball_color;

	private int radius;
	private int strokenWidth = 3;
	private int center;

	private Bitmap bitmap;

	/**
	 * Ball angle in radians, passed to sin and cos: zero puts the ball at the top of the ring, and
	 * growing values move it clockwise.
	 */
	private double danger = 0;

	private boolean stop = false;

	private static final int START = 1000;
	private static final int STOP = 1001;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == START) {
				if (stop) {
					return;
				}
				danger += 0.01;
				danger = danger % 360;
				postInvalidate();
				// Re-posting itself keeps the loop running; at 0.01 per 15 ms, one lap of 2π takes
				// about 628 ticks, roughly 9.4 s.
				handler.sendEmptyMessageDelayed(START, 15);
			}
		}
	};

	public Point(Context context) {
		this(context, null);
	}

	public Point(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Point(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		Resources.Theme theme = context.getTheme();
		TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.Point, defStyleAttr, 0);
		out_color = typedArray.getColor(1, 0xffffff00);
		ball_color = typedArray.getColor(0, Color.rgb(255, 246, 143));
		typedArray.recycle();

		paint = new Paint();
		oPaint = new Paint();

		bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ball);
		// Half the bitmap width; it keeps the ball inside the view and shifts drawBitmap's
		// top-left corner onto the ball's center.
		radius = bitmap.getWidth() / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		center = getMeasuredWidth() / 2;

		LinearGradient lGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(),
				Color.parseColor("#FFC125"), Color.parseColor("#CD950C"), Shader.TileMode.CLAMP);
		paint.setShader(lGradient);
		paint.setStrokeWidth(strokenWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The ring radius leaves room for the ball. At danger 0 the bitmap's top-left corner is
		// (center - radius, 0), so the ball sits centered at the top.
		canvas.drawCircle(center, center, getMeasuredHeight() / 2 - radius, paint);

		// ball moves along the circle at angle "danger"
		canvas.drawBitmap(bitmap, (float) (+center + (center - radius) * Math.sin(danger) - radius),
				(float) (+center - (center - radius) * Math.cos(danger) - radius), oPaint);

	}

	public void startPoint() {
		stop = false;
		// Clearing pending ticks first keeps a repeated call from starting a second, faster loop.
		handler.removeMessages(START);
		handler.sendEmptyMessageDelayed(START, 300);
	}

	public void stopPoint() {
		stop = true;
		handler.sendEmptyMessageDelayed(START, 300);
	}

}

/*
 * Draws a gradient-stroked ring with a ball bitmap sitting on it at the position set by angle, in
 * radians. start and stop set running and queue message 1000 on a PointHandler after 300 ms;
 * onDraw only reads angle and never changes it.
 */
package com.qr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.qr.code.R;
import com.qr.code.Styles;

public class Point extends View {
	private int center;
	private int ballRadius;
	private int startColor, endColor;
	private int strokeWidth = 3;
	private Paint ringPaint, ballPaint;
	double angle = 0;
	// 旋转的小球图片
	private Bitmap ballBitmap;
	boolean running = false;
	Handler handler = new PointHandler(this);

	public Point(Context context) {
		this(context, null);
	}

	public Point(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Ring colours come from the Styles.Point attributes, index 0 defaulting to yellow and index 1
	 * to a pale yellow; the ball radius is half the bitmap's width.
	 */
	public Point(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				Styles.Point, defStyle, 0);
		startColor = array.getColor(0, Color.YELLOW);
		endColor = array.getColor(1, Color.rgb(255, 246, 143));
		array.recycle();
		ringPaint = new Paint();
		ballPaint = new Paint();
		ballBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ball);
		ballRadius = ballBitmap.getWidth() / 2;

	}

	public void stop() {
		running = false;
		handler.sendEmptyMessageDelayed(1000, 300);
	}

	public void start() {
		running = true;
		// Clearing pending 1000 messages first stops repeated start calls from stacking them.
		handler.removeMessages(1000);
		handler.sendEmptyMessageDelayed(1000, 300);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the width sets the centre, so the drawing assumes a square view.
		center = getMeasuredWidth() / 2;
		ringPaint.setShader(new LinearGradient(0, 0, getMeasuredWidth(),
				getMeasuredHeight(), startColor, endColor, Shader.TileMode.CLAMP));
		ringPaint.setStrokeWidth(strokeWidth);
		ringPaint.setStyle(Paint.Style.STROKE);
		// 绘制圆环
		canvas.drawCircle(center, center, center - ballRadius,
				ringPaint);
		// 在圆弧上绘制小球
		double x = center
				+ (center - ballRadius)
				* Math.sin(angle);
		// Angle runs clockwise from the top: at 0 the ball is at (center, ballRadius), at pi/2 at
		// (2*center - ballRadius, center).
		double y = center
				- (center - ballRadius)
				* Math.cos(angle);
		// 绘制球，坐标系原点为小球的中心
		canvas.drawBitmap(ballBitmap, (float) (x - ballRadius),
				(float) (y - ballRadius), ballPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}

/*
 * Draws a score gauge: a faint 240-degree arc, with a white arc over it in proportion to the score
 * within 350 to 950. The score is drawn in large text at the center and its level below it.
 * setSesameValues clamps the score and triggers a redraw.
 */
package com.qr.code.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 信用分仪表盘:350-950 分的圆弧,按分数画出进度,中间写分数与等级
 */
public class NewCreditSesameView extends View {

	private static final int MIN = 350;
	private static final int MAX = 950;
	private static final String[] LEVELS = {"较差", "中等", "良好", "优秀", "极好"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int value = MIN;

	public NewCreditSesameView(Context context) {
		super(context);
	}

	public NewCreditSesameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置信用分
	 */
	public void setSesameValues(int values) {
		// Out-of-range input is clamped: 1000 becomes 950 and 200 becomes 350.
		value = Math.max(MIN, Math.min(MAX, values));
		invalidate();
	}

	/**
	 * 分数对应的等级
	 */
	private String getLevel() {
		// Splits the 600-point range into five bands. A score of 700 gives 350 * 5 / 600 = 2, the
		// third level; 950 gives 5, which is capped to the last index, 4.
		return LEVELS[Math.min(LEVELS.length - 1, (value - MIN) * LEVELS.length / (MAX - MIN))];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 20;
		RectF oval = new RectF((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
				(getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0x55FFFFFF);
		// Starts at 150 degrees, measured clockwise from three o'clock, and sweeps 240, leaving
		// the gap at the bottom.
		canvas.drawArc(oval, 150, 240, false, paint);
		paint.setColor(Color.WHITE);
		// A score of 700 sweeps 240 * 350 / 600 = 140 degrees.
		canvas.drawArc(oval, 150, 240f * (value - MIN) / (MAX - MIN), false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size / 5);
		canvas.drawText(String.valueOf(value), getWidth() / 2f, getHeight() / 2f, paint);
		paint.setTextSize(size / 12);
		canvas.drawText("信用" + getLevel(), getWidth() / 2f, getHeight() / 2f + size / 7, paint);
	}
}

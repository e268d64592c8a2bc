/*
 * TextView that paints its glyphs with a vertical gradient, from light gold at the top edge to
 * darker gold at the bottom.
 */
package com.qr.code.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MainText extends TextView {
	private Shader shader;
	public MainText(Context context) {
		super(context, null);
	}

	public MainText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public MainText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// 文字从上到下的金色渐变
		shader = new LinearGradient(0, 0,0,
				this.getMeasuredHeight(), Color.parseColor("#FFEC8B"), Color.parseColor("#DAA520"), Shader.TileMode.CLAMP);
		// The gradient spans from 0 to the measured height and is rebuilt on every draw, so it
		// follows size changes. CLAMP extends the end colours past that range. The shader must be
		// set before super.onDraw so the text is drawn with it.
		this.getPaint().setShader(shader);
		super.onDraw(canvas);
	}
}

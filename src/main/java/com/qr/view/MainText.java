/*
 * Renders a text view whose glyphs are filled with a top-to-bottom gold gradient, rebuilt from the
 * current measured height on each draw.
 */
package com.qr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class MainText extends TextView{
	private Shader gradientShader;

	public MainText(Context context) {
		super(context, null);
	}

	public MainText(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public MainText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		gradientShader = new LinearGradient(0, 0, 0, getMeasuredHeight(),
				Color.parseColor("#FFEC8B"), Color.parseColor("#DAA520"),
				Shader.TileMode.CLAMP);
		// The shader has to be on the paint before super.onDraw, since the inherited text drawing
		// uses this paint.
		getPaint().setShader(gradientShader);
		super.onDraw(canvas);
	}
}

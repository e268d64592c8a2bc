/*
 * TextView that always reports itself as focused. A marquee only scrolls while its view has focus,
 * so this keeps the marquee running even when another view holds focus.
 */
package com.qr.code.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueText extends TextView {

	public MarqueText(Context context) {

		super(context);

	}

	public MarqueText(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public MarqueText(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

	// 始终视为获得焦点，使跑马灯持续滚动
	@Override
	public boolean isFocused() {

		return true;

	}


}

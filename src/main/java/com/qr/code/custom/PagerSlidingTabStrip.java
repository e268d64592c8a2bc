/*
 * Subclass of the library tab strip that adds no behavior and offers only the layout-inflation
 * constructor.
 */
package com.qr.code.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 企业查询结果的标签栏(com.astuetz 的 PagerSlidingTabStrip)
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

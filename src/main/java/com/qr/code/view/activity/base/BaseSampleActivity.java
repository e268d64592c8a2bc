/*
 * Adds only a protected ViewPager field, mPager, which this class never sets.
 */
package com.qr.code.view.activity.base;

import android.support.v4.view.ViewPager;

/**
 * 带 ViewPager 的标签页基类
 */
public class BaseSampleActivity extends BaseFragmentActivity {

    protected ViewPager mPager;
}

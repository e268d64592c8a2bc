/*
 * Guide screen that pages through three inflated layouts in a ViewPager. setupPages runs after
 * setContentView because it looks up the pager in that layout. The page-change callbacks are
 * registered but do nothing.
 */
package com.qr.code;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.qr.code.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private List pages;

	/**
	 * Pages are inflated with a null parent and handed to the adapter in display order, together
	 * with this activity.
	 */
	private void setupPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList();
		pages.add(inflater.inflate(R.layout.what_new_one, null));
		pages.add(inflater.inflate(R.layout.what_new_two, null));
		pages.add(inflater.inflate(R.layout.what_new_three, null));
		pagerAdapter = new GuidePagerAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * The listener is registered, but scroll and selection events have no effect.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because setupPages finds the viewpager inside it.
		setContentView(R.layout.guide);
		setupPages();
	}

}

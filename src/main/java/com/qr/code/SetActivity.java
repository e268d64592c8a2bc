/*
 * Settings menu screen. Each button goes through onClick to a helper. The helpers run an update
 * check on a background thread, open the store page, share a text, open the dialer, show the about
 * screen, or load pages in ShowWebActivity. onCreate registers every button and keeps an
 * ApiRequest in a field.
 */
package com.qr.code;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.qr.api.ApiRequest;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static entry point for launching from another activity.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SetActivity.class);
		activity.startActivity(intent);
	}

	ApiRequest request;

	/**
	 * UpdateTask gets this activity and runs on its own thread, off the UI thread.
	 */
	private void checkUpdate() {
		Thread thread = new Thread(new UpdateTask(this));
		thread.start();
	}

	private void openMarket() {
		// A market: URI for this package's store page; FLAG_ACTIVITY_NEW_TASK opens it in its own
		// task.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// ActivityNotFoundException is thrown when no app handles market: links, and catching
			// it leaves the screen unchanged.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No store app is installed, so there is no page to open.
		}
	}

	private void shareApp() {
		Intent share_intent = new Intent();
		// Plain ACTION_SEND with a text type, started directly without a chooser.
		share_intent.setAction(Intent.ACTION_SEND); // 设置分享行为
		share_intent.setType("text/*"); // 设置分享内容的类型
		share_intent.putExtra(Intent.EXTRA_TEXT,
				"产品防伪溯源专家 - \"央信\"APP,快来下载体验吧!"
						+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.qr.code");
		startActivity(share_intent);
	}

	private void callHotline() {
		Uri uri = Uri.parse("tel:010-55501234");
		// ACTION_DIAL only fills in the dialer and places no call, so no call permission is
		// needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_aboutus:
			AboutUsActivity.start(this);
			break;
		case R.id.btn_update:
			checkUpdate();
			break;
		case R.id.btn_pinglun:
			openMarket();
			break;
		case R.id.btn_share:
			shareApp();
			break;

		case R.id.btn_tel:
			callHotline();
			break;
		case R.id.btn_guanwang:
			ShowWebActivity.start(this, "http://www.qrvendor.example");
			break;
		case R.id.btn_jieshao:
			// This case has no break and falls through to default, which only breaks.
			ShowWebActivity.start(this, "http://h5.eqxiu.com/s/cStXFaeP");
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.btn_pinglun).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_aboutus).setOnClickListener(this);
		findViewById(R.id.btn_tel).setOnClickListener(this);
		findViewById(R.id.btn_jieshao).setOnClickListener(this);
		findViewById(R.id.btn_guanwang).setOnClickListener(this);
		request = new ApiRequest("updateAPK.php");
	}
}

/*
 * Home screen that offers the scanner and settings. onCreate sets the layout and configures the
 * image loader, then starts the location client. After that it wires the buttons, sizes the header
 * image to the screen width and starts a background update check; the update dialog's builder is
 * prepared beforehand. The Point view's animation starts in onResume and stops in onPause, so it
 * runs only while the screen is visible.
 */
package com.qr.code;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.b.a.b.a.b;
import com.b.a.b.c_2;
import com.b.a.b.f_2;
import com.baidu.location.e_2;
import com.baidu.location.i_2;
import com.baidu.location.l;
import com.baidu.location.n;
import com.tallalix.zxing.activity.CaptureActivity;
import com.qr.api.ApiRequest;
import com.qr.code.location.MyLocationListener;
import com.qr.view.Point;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private Point pointView;

	AlertDialog updateDialog;
	AlertDialog.Builder dialogBuilder;
	ApiRequest updateRequest;

	String downloadUrl;
	String versionName;

	// 定位相关
	private e_2 locationListener = new MyLocationListener();
	private i_2 locationClient;

	/**
	 * Uses the application context rather than the activity. The listener is registered first, the
	 * options are applied next, and the final b() call comes after both.
	 */
	private void startLocation() {
		locationClient = new i_2(getApplicationContext());
		locationClient.b(locationListener);
		l option = new l();
		option.a(n.Hight_Accuracy);
		option.a("bd09ll");
		option.a(1000);
		option.a(true);
		option.b(true);
		option.c(true);
		option.d(true);
		option.e(true);
		option.g(false);
		option.f(false);
		option.h(false);
		locationClient.a(option);
		locationClient.b();
	}

	/**
	 * Builds display options and a loader configuration, then passes the built configuration to
	 * f_2.a(). It runs first in onCreate, before the views are set up.
	 */
	private void initImageLoader(Context context) {
		c_2 options = new com.b.a.b.e_2().b(true).a(true).a(com.b.a.b.a.a_2.EXACTLY).a(Bitmap.Config.RGB_565).c(true).a();

		com.b.a.b.i config = new com.b.a.b.i(context);
		config.a(3).a().a(new com.b.a.a.a.b.c()).b(52428800).a(b.LIFO).a(options);
		f_2.a().a(config.b());
	}

	private void initViews() {
		pointView = (Point) findViewById(R.id.id_point);
		updateRequest = new ApiRequest("updateAPK.php");
		// The builder is not cancelable, so a dialog built from it closes only through its
		// buttons. The negative button has no listener and only dismisses.
		dialogBuilder = new AlertDialog.Builder(this).setTitle("温馨提示").setIcon(R.drawable.ic_launcher);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("立即更新", new UpdateClickListener(this));
		dialogBuilder.setNegativeButton("稍后更新", null);

		findViewById(R.id.btn_qr).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		ImageView iv = (ImageView) findViewById(R.id.iv);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Height keeps a 640:420 ratio to the width: a 1080-pixel-wide screen gives 1080*420/640 =
		// 708, because integer division drops the .75.
		int h = (w * 420) / 640;
		iv.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
		// UpdateChecker runs on a new thread, off the UI thread, holding this activity.
		new Thread(new UpdateChecker(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qr:
			CaptureActivity.start(this);
			break;
		case R.id.btn_next:
			SetActivity.start(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initImageLoader(this);
		startLocation();
		initViews();
	}

	@Override
	protected void onPause() {
		// Stops the animation before super.onPause; onResume starts it again.
		pointView.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		pointView.start();
		super.onResume();
	}

}

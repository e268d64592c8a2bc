/*
 * Shows the URL from the "url" extra in a WebView with JavaScript enabled. start is the entry
 * point that fills that extra. Back navigation walks the WebView's history before it leaves the
 * screen.
 */
package com.qr.code;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ShowWebActivity extends BaseActivity {

	private WebView webView;
	ProgressDialog progressDialog;

	/**
	 * Overrides BaseActivity's click handler and forwards every click to it after handling back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			webView.reload();
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Goes back through the page history while it can; only on the first page does it reload and
	 * let the activity close.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			webView.reload();
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show);

		findViewById(R.id.btn_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.id_webview);
		String url = getIntent().getStringExtra("url");
		// The dialog is created here but not shown; ShowWebViewClient receives this activity.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载....");
		webView.loadUrl(url);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		webView.setWebViewClient(new ShowWebViewClient(this));
	}

	public static void start(Activity activity, String url) {
		Intent intent = new Intent(activity, ShowWebActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}

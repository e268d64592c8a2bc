package com.qr.code.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.view.activity.base.BaseFragmentActivity;

/**
 * Shows the page named by the "url" extra that start() puts in.
 */
public class ShowWebActivity extends BaseFragmentActivity implements View.OnClickListener {

	private WebView webView;
	ProgressDialog progressDialog;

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
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history. Only on the first page does the reload run and the
		// screen close.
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
		((TextView) findViewById(R.id.header_titles)).setText(getIntent().getStringExtra("name"));
		String url = getIntent().getStringExtra("url");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载....");
		webView.loadUrl(url);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		webView.setWebViewClient(new ShowWebViewClient(this));
	}

	/**
	 * The extra key must match the "url" key that onCreate reads.
	 */
	public static void start(Activity activity, String url) {
		Intent intent = new Intent(activity, ShowWebActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	/**
	 * @param code  页面地址(扫描到的服务链接)
	 * @param uuId  记录编号
	 * @param title 标题名称
	 */
	public static void startActivity(Context context, String code, String uuId, String title) {
		Intent intent = new Intent(context, ShowWebActivity.class);
		intent.putExtra("url", code);
		intent.putExtra("name", title);
		context.startActivity(intent);
	}
}

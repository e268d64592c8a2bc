/*
 * Extends WebView with a thin horizontal progress bar drawn over the page and an optional listener
 * that reports when a load starts, succeeds or fails. The constructor adds the bar, applies
 * settings, and installs two clients: a chrome client that drives the bar from progress callbacks,
 * and a view client that handles navigation and errors. The isLoadError flag is cleared by load()
 * and set by onReceivedError. It lets onPageFinished withhold the success callback for a page that
 * failed, because the platform still reports such a page as finished.
 */
package com.qr.code.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qr.code.R;
import com.qr.code.utils.ToastUtils;

public class CustomWebView extends WebView {

	/**
	 * May be null; every callback checks for null before using it.
	 */
	private OnWebviewLoadListener listener;
	private ProgressBar mProgressBar;
	private boolean isLoadError;

	public interface OnWebviewLoadListener {

		void onLoadSuccess(String url);

		void onLoadError();

		void onLoadStart(WebView view);
	}

	public CustomWebView(Context context) {
		this(context, null);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addProgressBar(context);
		initDefaultWebSettings();
		setWebChromeClient(new WebChromeClient());
		setWebViewClient(new GIWebViewClient());
		requestFocus();
	}
	/**
	 * 添加进度条
	 *
	 * @param context
	 */
	public void addProgressBar(Context context) {
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Width fills the parent and height is 8 pixels, not dp. addView converts these params to
		// the WebView's own absolute layout params, which is why onScrollChanged can cast them to
		// AbsoluteLayout.LayoutParams.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 8);
		mProgressBar.setLayoutParams(params);
		Drawable drawable = context.getResources().getDrawable(R.drawable.web_progress_bar_states);
		mProgressBar.setProgressDrawable(drawable);
		addView(mProgressBar);
	}

	/**
	 * 初始化WebView设置
	 */
	public WebSettings initDefaultWebSettings() {
		// Stays null in the layout editor's preview mode, so callers of this method must handle a
		// null result.
		WebSettings mWebSettings = null;
		if (!isInEditMode()) {
			mWebSettings = getSettings();
			// Turns off saving of passwords and form data and turns JavaScript on. Overview mode
			// together with a wide viewport fits the page width to the screen.
			mWebSettings.setSavePassword(false);
			mWebSettings.setSaveFormData(false);
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setLoadWithOverviewMode(true);
			mWebSettings.setUseWideViewPort(true);
		}
		return mWebSettings;
	}

	/**
	 * 加载网页
	 * 
	 * @param url
	 */
	public void load(String url) {
		// Clears the flag before each explicit load, so an earlier failure does not hide the
		// success callback of this load.
		isLoadError = false;
		loadUrl(url);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		//设置子view的位置随着WebView本身移动.
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
		// Moves the bar to the current scroll offset so it stays pinned to the top of the visible
		// area. For example, scrolling down 300 px sets y to 300.
		params.x = l;
		params.y = t;
		mProgressBar.setLayoutParams(params);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 添加加载监听
	 *
	 * @param listener
	 */
	public void setOnWebviewLoadListener(OnWebviewLoadListener listener) {
		this.listener = listener;
	}

	class GIWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same view. Returning true tells the WebView that the app
			// has handled the URL itself.
			view.loadUrl(url);
			Log.e("打印WebView加载网页数据", url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (null != listener && !isLoadError) {
				listener.onLoadSuccess(url);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
			if (null != listener) {
				listener.onLoadStart(view);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			isLoadError = true;
			if (null != listener) {
				listener.onLoadError();
			}
		}
	}

	class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Hides the bar at 100. Any lower value shows it again and updates it, so the bar
			// reappears when the next load starts.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			} else {
				if (mProgressBar.getVisibility() == View.GONE)
					mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Shows the alert text as a toast. confirm() must be called, or the page's script
			// stays blocked waiting for the dialog result. Returning true suppresses the default
			// dialog.
			ToastUtils.show(message);
			result.confirm();
			return true;
		}
	}

}

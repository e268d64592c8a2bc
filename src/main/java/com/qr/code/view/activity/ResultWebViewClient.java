/*
 * Keeps every link tapped in the result page inside the same WebView, and dismisses the
 * ResultActivity's progressDialog once a page finishes loading.
 */
package com.qr.code.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 扫描结果的网页:在本页内打开链接,页面加载完关闭进度框
 */
class ResultWebViewClient extends WebViewClient {

    private final ResultActivity activity;

    ResultWebViewClient(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true ends the default handling, because the link was already loaded here.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}

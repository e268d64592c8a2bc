/*
 * Shows a web page in a WebView under a header whose title comes from the starting Intent;
 * startActivity packs the url and title extras that onCreate reads. Followed links load in the
 * same WebView, and both the system back and the header back button step through its history
 * before the screen closes.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qr.code.R;
import com.qr.code.custom.MarqueText;
import com.qr.code.view.activity.base.BaseFragmentActivity;

/**
 * 带标题的网页
 */
public class OtherWebActivity extends BaseFragmentActivity {
    /**
     * startActivity and onCreate must use the same extra keys, so both use these constants.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_STRING = "title";
    private WebView webview;

    public static void startActivity(Context from, String url, String title) {
        Intent intent = new Intent(from, OtherWebActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_STRING, title);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_yx);
        MarqueText headerTitles = (MarqueText) findViewById(R.id.header_titles);
        headerTitles.setText(getIntent().getStringExtra(TITLE_STRING));
        findViewById(R.id.header_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

    @Override
    public void onBackPressed() {
        // Goes back until the WebView's history is used up; after that, the default back closes
        // the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows a web page under a title bar, given a URL and a title as intent extras written by
 * startActivity. onCreate binds the views with ButterKnife and sets the title. For one specific
 * title it swaps the refresh label for the share layout, then loads the URL in a WebView whose
 * client keeps link navigation inside the view. onClick closes the screen only for the back icon.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.code.R;
import com.qr.code.custom.MarqueText;
import com.qr.code.view.activity.base.BaseFragmentActivity;

public class ShareWebView extends BaseFragmentActivity {
    /**
     * Extra keys shared by startActivity, which writes them, and onCreate, which reads them.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_STRING = "title";
    @Bind(R.id.header_backs)
    ImageView mHeaderBacks;
    @Bind(R.id.header_titles)
    MarqueText mHeaderTitles;
    @Bind(R.id.title_refresh)
    TextView mTitleRefresh;
    @Bind(R.id.heade_rls)
    RelativeLayout mHeadeRls;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.share)
    RelativeLayout share;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;

    private String url;
    private  String title;

    /**
     * Starts this screen from any activity with the page address and title it needs; onCreate
     * reads both back.
     */
    public static void startActivity(Activity from, String url, String title) {
        Intent intentb = new Intent(from, ShareWebView.class);
        intentb.putExtra(URL_KEY, url);
        intentb.putExtra(TITLE_STRING, title);
        from.startActivity(intentb);
    }

    /**
     * Only header_backs acts, finishing the screen; the other ids, including share and rl_title,
     * fall through with no effect.
     */
    @OnClick({R.id.header_backs, R.id.header_titles, R.id.heade_rls, R.id.title_refresh, R.id.share, R.id.share_text,R.id.rl_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_backs:
                finish();
                break;
            case R.id.header_titles:
                break;
            case R.id.title_refresh:
                break;
            case R.id.heade_rls:
                break;
            case R.id.share_text:
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_yx);
        // Must come after setContentView so the bound ids exist; the annotated fields used below
        // are null until this call.
        ButterKnife.bind(this);

        //获取链接地址
        url = getIntent().getStringExtra(URL_KEY);

        title = getIntent().getStringExtra(TITLE_STRING);
        mHeaderTitles.setText(title);
        // For this one exact title the refresh label is hidden and the share layout shown; for any
        // other title both keep their layout visibility.
        if (title.equals("央信App")){
            mTitleRefresh.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
        }

        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

}

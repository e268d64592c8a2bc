/*
 * Hosts a credit-query web page in a CustomWebView and lets that page start a payment through a
 * JavaScript bridge named pay. onCreate registers the payment API and reads the query type from
 * the launching intent, and initView attaches the bridge. onResume loads the page only once per
 * intent. The back icon and the hardware back key step back through web history before the screen
 * closes, and the refresh controls reload the current page.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qr.code.R;
import com.qr.code.app.AppManager;
import com.qr.code.custom.CustomWebView;
import com.qr.code.custom.MarqueText;
import com.qr.code.utils.FileUtils;
import com.qr.code.utils.WeiXinpayUtil;
import com.qr.code.utils.encryptWebViewUtils;
import com.qr.code.view.activity.base.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ZxActivity extends BaseActivity {

    @Bind(R.id.header_backs)
    ImageView mHeaderBacks;
    @Bind(R.id.id_titles)
    MarqueText mIdTitles;
    @Bind(R.id.title_refresh)
    TextView mTitleRefresh;
    @Bind(R.id.heade_rls)
    RelativeLayout mHeadeRls;

    private static final String DATA_TYPE = "data_type";


    @Bind(R.id.web_view)
    CustomWebView mWebView;
    /**
     * Query type passed in by startActivity and used to build the page URL in onResume.
     */
    private String data_type;


    @Override
    public int onLoadLayout() {
        return R.layout.aty_zx;
    }

    private IWXAPI msgApi;

    /**
     * The intent whose page has already been loaded, compared by reference in onResume.
     */
    private Intent mLoadedIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
        setHeaderHide();
        mIdTitles.setText("信用查询");
        Intent intent = getIntent();
        data_type = intent.getStringExtra(DATA_TYPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen with the same intent object, for example from another
        // activity, skips the reload so the page keeps its state; only a different intent loads
        // afresh.
        if (getIntent() == mLoadedIntent) {
            return;
        }
        mLoadedIntent = getIntent();
        // A missing extra yields -4 and takes the else branch, so only an explicit 0 opens the
        // entry URL built with App1001; any other value opens the query URL built from data_type.
        int return_url = getIntent().getIntExtra("return_url", -4);
        if (return_url == 0) {
            String url = encryptWebViewUtils.entryPaymentWebView("http://zx.example/zxReqApi.do", "App1001");
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(encryptWebViewUtils.encryptWebView_ZX("http://zx.example/zxReqApi.do", data_type));
        }
    }

    @Override
    public void initView() {
        //支付时必须要的一个js，通过JavascriptInterface调用java方法
        mWebView.addJavascriptInterface(new InJavaScript(), "pay");

        mWebView.setOnWebviewLoadListener(new CustomWebView.OnWebviewLoadListener() {
            @Override
            public void onLoadSuccess(String url) {

            }

            @Override
            public void onLoadError() {

            }

            @Override
            public void onLoadStart(WebView webView) {
                //再次设置
                webView.addJavascriptInterface(new InJavaScript(), "pay");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }


    @OnClick({R.id.title_refresh, R.id.header_backs, R.id.heade_rls})
    public void onViewClicked(View view) {
        // The refresh text and the header layout both reload the page; the back icon steps back in
        // web history and closes the screen only when there is no history left.
        switch (view.getId()) {
            case R.id.title_refresh:
            case R.id.heade_rls:
                mWebView.reload();
                break;
            case R.id.header_backs:
                if (mWebView.canGoBack()) {//网页回退
                    mWebView.goBack();
                } else {
                    AppManager.getAppManager().finishActivity();
                }
                break;
        }
    }


    private final class InJavaScript {
        /**
         * Called from page script on a WebView background thread rather than the UI thread; it
         * stores params and type in files, then hands the activity and type to WeiXinpayUtil.
         */
        @JavascriptInterface
        public void putparams(String params, String type) {
            //保存参数
            FileUtils.saveFiles("params", params);
            FileUtils.saveFiles("type", type);
            new WeiXinpayUtil(ZxActivity.this, type);
        }
    }

    /**
     * Puts data_type under the same key that onCreate reads back.
     */
    public static void startActivity(Context context, String data_type) {
        Intent Intent = new Intent(context, ZxActivity.class);
        Intent.putExtra(DATA_TYPE, data_type);
        context.startActivity(Intent);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both message codes close the screen, and any other code is ignored.
            switch (msg.what) {
                case 9000:
                    finish();
                    break;
                case 8000:
                    finish();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken by web history first; the key reaches the default handling only when the
        // page cannot go back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {//网页回退
            mWebView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

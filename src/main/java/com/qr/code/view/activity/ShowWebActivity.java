/*
 * Displays a web page whose address comes from the url extra, with the name extra as the header
 * title. onCreate adds the source, yxcode and coordinate query parameters and loads the page. It
 * exposes a JavaScriptObj bridge as Xytxw only when the starting link is a service link. It also
 * installs a client that shows the progress dialog when a page starts and hides it when the page
 * finishes. tel: links and non-service links are handed to the system as ACTION_VIEW intents,
 * while service links stay in the view. onResume passes the latest scan result to the page's
 * setResult, and isStop, set in onPause, keeps the dialog untouched while paused.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.app.AppManager;
import com.qr.code.config.AppConfig;
import com.qr.code.custom.MarqueText;
import com.qr.code.utils.JavaScriptObj;
import com.qr.code.view.activity.base.BaseActivity;
import com.qr.code.view.interfaces.PhotoPath;
import com.qr.code.zxing.android.CaptureActivity;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 功能 ：展示网页页面
 */
public class ShowWebActivity extends BaseActivity implements View.OnClickListener,PhotoPath{

    //WebView
    private WebView webview;
    /**
     * Header title, set from the name extra only when that extra is non-empty; otherwise the
     * layout's own text stays.
     */
    private MarqueText titleView;
    //标题名称
    private static final String NAME_STRING="name";
    //加载对话框
    private ProgressDialog dialog;
    // 链接
    private static final String URL_KEY = "url";
    //判断当前是否前后台运行
    private boolean isStop;

    /**
     * @param context  上下文　
     * @param url      链接地址
     * @param name     标题名称
     *                 <p>
     *                 启动当前类
     */
    public static void startActivity(Activity context, String url, String name) {
        // Puts the address under URL_KEY and the title under NAME_STRING, the two extras that
        // onCreate reads back.
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(NAME_STRING , name);
        context.startActivity(intent);
    }

    /**
     * @param code  链接地址(扫描到的服务链接)
     * @param uuId  记录编号
     * @param title 标题名称
     */
    public static void startActivity(Context context, String code, String uuId, String title) {
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra(URL_KEY, code);
        intent.putExtra(NAME_STRING, title);
        context.startActivity(intent);
    }

    @Override
    public int onLoadLayout() {
        return R.layout.aty_show_web_view;
    }

    @Override
    public void initView() {
        setHeaderHide();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history; only when none is left does the page
        // reload and the activity handle back itself.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            webview.reload();
            super.onBackPressed();
        }
    }

    /**
     * The PhotoPath callbacks are empty on this page, so any call that reaches them has no effect.
     */
    @Override
    public void photo() {

    }
    @Override
    public void picPhoto() {
    }

    @Override
    public void pdf(String url, String urls) {

    }

    @Override
    public void htmlShare(String url, String urlstr) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header back view goes through onClick, which closes the screen via AppManager
        // instead of walking the WebView history as onBackPressed does.
        findViewById(R.id.header_backs).setOnClickListener(this);

        webview = (WebView) findViewById(R.id.id_webview);
        titleView = (MarqueText) findViewById(R.id.header_titles);

        String name = getIntent().getStringExtra(NAME_STRING);
        if (!(TextUtils.isEmpty(name))) {
            titleView.setText(name);
        }

        String url = getIntent().getStringExtra(URL_KEY);
        //判断有没有参数
        if (url.contains("?")){
            // For a/b this gives a/b?source=Android; for a/b?x=1 it gives a/b?x=1&source=Android.
            url = url + "&source=Android";
        }else{
            url = url + "?source=Android";
        }

        // After the step above, the address always holds a ?, so yxcode and coordinate are joined
        // with &. yxcode is added only in the BOTH decode mode, and App.yxContent is appended as
        // it is, without encoding.
        if (App.decodeMode.equals(App.DECODE_MODE.BOTH)) {
            url = url + "&yxcode=" + App.yxContent;
        }
        if (!(TextUtils.isEmpty(AppConfig.getInstance().getLocation()))){
            String coordinate = AppConfig.getInstance().getLocation();
            String encode = "";
            try {
                // The stored location is URL-encoded as UTF-8; if encoding throws, encode stays
                // empty and coordinate= is sent with no value.
                encode = URLEncoder.encode(coordinate, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = url + "&coordinate=" + encode;
        }
        // Made before the client below is set, so the client's page callbacks find a dialog to
        // show and dismiss.
        dialog = new ProgressDialog(this);
        //设置提示框的标题
        dialog.setMessage("正在加载....");

        webview.loadUrl(url);

        /**
         *  webview.addJavascriptInterface(第一个参数是注入JavaScript的的object类型,
         *  第二个参数是JavaScript的object的名字);功能是将自定义的一个类中的方法
         *  *         注入到JavaScript的类中.调用注入进来的类的方法就能和原生进行交互
         *
 */

        // 只有服务链接的网页能调用原生接口
        if (CaptureActivity.isServiceUrl(getIntent().getStringExtra(URL_KEY))) {
            // The check uses the extra as it was passed in, not the address with source and the
            // other parameters added.
            webview.addJavascriptInterface(new JavaScriptObj(ShowWebActivity.this,this), "Xytxw");
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            // 不调用系统的webview
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissal is skipped while isStop is set, because onPause dismisses the dialog
                // itself at that point.
                if (dialog != null && dialog.isShowing() && !isStop) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown only when it is not already showing and the screen is not paused, so a
                // load that starts in the background does not pop the dialog up.
                if (dialog != null && !dialog.isShowing() && !isStop) {
                    dialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 电话和其他网站交给系统打开,不在带原生接口的页面里加载
                if (url.startsWith("tel:") || !CaptureActivity.isServiceUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有能打开它的应用时留在本页
                    }
                    // Returning true keeps the WebView from loading the link itself, whether or
                    // not some app took the intent.
                    return true;
                }
                // Service links followed inside the page get the same source parameter as the
                // first load, but not yxcode or coordinate.
                if (url.contains("?")){
                    url = url + "&source=Android";
                }else{
                    url = url + "?source=Android";
                }

                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        //点击返回
        switch (v.getId()) {
            case R.id.header_backs:
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }
    /**
     * 当前类可见时将扫描结果回传给网页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so the page callbacks may show and dismiss the dialog again.
        isStop = false;

        if (webview.getVisibility() == View.VISIBLE) {
            // The click index picks what is sent back: 1 sends App.BARCODE as a quoted string, 2
            // and 3 send AppConfig.RESULT with that index as the first argument, and any other
            // index sends nothing. With BARCODE 123, case 1 loads javascript:setResult(1,"123").
            switch (AppConfig.getInstance().getClickIndex()){
                case 1:
                    if (App.BARCODE == 0) {
                        return;
                    }
                    webview.loadUrl("javascript:setResult(1,\"" + App.BARCODE + "\")");
                    break;
                case 2:
                    if (TextUtils.isEmpty(AppConfig.RESULT)) {
                        return;
                    }
                    // 结果作为转义后的JS字符串传入
                    webview.loadUrl("javascript:setResult(2," + JSONObject.quote(AppConfig.RESULT) + ")");
                    break;
                case 3:
                    if (TextUtils.isEmpty(AppConfig.RESULT)) {
                        return;
                    }
                    webview.loadUrl("javascript:setResult(3," + JSONObject.quote(AppConfig.RESULT) + ")");
                    break;

            }
        }
    }

    /**
     * 非可见状态关闭对话框
     */
    @Override
    protected void onPause() {
        if (webview != null){
            if (webview.getVisibility() == View.VISIBLE) {
                webview.reload();
            }
        }

        super.onPause();
        // From here until onResume the page callbacks neither show nor dismiss the dialog, so any
        // dialog still open is dismissed directly below.
        isStop = true;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast() {

    }


}

/*
 * Shows the result of a WeChat payment. On creation it registers with AppManager, inflates the
 * result layout, forwards the intent to the WeChat API so onResp can fire, and reads order extras.
 * onResp acts only on type 5 responses. On success it toasts, broadcasts through
 * WxPayListenerManager and finishes. On failure or cancel it toasts and asks AppManager to finish
 * an activity. Other error codes leave the screen open until the return button is pressed.
 */
package com.qr.code.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.app.AppManager;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.WxPayListenerManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调界面
 * 1、微信成功返回 Errcode=0
 * 2、微信取消 Errcode=-2
 * 3、微信错误 Errcode=-1
 * */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private boolean flag = true;
    private TextView wx_pay_result_tv;
    private LinearLayout weixin_pay_result_page;
    private Button chongzhi_bt_result_return;
    private String order_type,trim_name,trim_idcard,trim_phone;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the failure and cancel branches below close screens through
        // AppManager.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.wx_pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        wx_pay_result_tv = (TextView) findViewById(R.id.wx_pay_result_tv);
        weixin_pay_result_page = (LinearLayout) findViewById(R.id.weixin_pay_result_page);
        chongzhi_bt_result_return = (Button) findViewById(R.id.chongzhi_bt_result_return);
        // The return button only closes this screen; it does not report anything.
        chongzhi_bt_result_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each extra is null if the launching intent lacks it. These are read only in onCreate,
        // not again in onNewIntent.
        trim_name=getIntent().getStringExtra("trim_name");
        trim_idcard=getIntent().getStringExtra("trim_idcard");
        trim_phone=getIntent().getStringExtra("trim_phone");
        order_type=getIntent().getStringExtra("order_type");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance handles the new intent but keeps the extras read at creation.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(BaseResp resp) {
        // 5 为微信支付结果
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case 0:
                    ToastUtils.show("支付成功");
                    // Success is broadcast as code 0 with the source "wx" and seven empty strings.
                    WxPayListenerManager.getInstance().sendBroadCast(0, "wx", "", "", "", "", "", "", "");
                    finish();

                    break;
                // Failure and cancel call AppManager.finishActivity rather than finish(). An
                // errCode outside 0, -1 and -2 gets no toast and no close.
                case -1:
                    ToastUtils.show("支付失败");
                    AppManager.getAppManager().finishActivity();
                    break;
                case -2:
                    ToastUtils.show("支付取消");
                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    }
}

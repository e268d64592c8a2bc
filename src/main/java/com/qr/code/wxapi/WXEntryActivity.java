/*
 * Activity that receives WeChat SDK callbacks. It creates an API handle and feeds it the launching
 * or new intent, which dispatches to onReq or onResp here. A login-authorization response becomes
 * a WeiXin event posted on EventBus before the activity closes. Messages from WeChat either
 * relaunch this app or toast the extension info they carry.
 */
package com.qr.code.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.qr.code.bean.WeiXin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {


    private IWXAPI api;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent calls back onReq or onResp on this activity, depending on what the intent
        // carries.
        api.handleIntent(this.getIntent(), this);

        // onReq是微信终端向第三方程序发起请求，要求第三方程序响应
        // onResp是第三方程序向微信终端发送请求之后，微信终端的响应回调
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        // The intent is handled before finish so that the callbacks run while the activity is
        // still alive.
        api.handleIntent(intent, this);

        finish();
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     *
     * @param resp 即第三方应用发送到微信的请求处理后的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {

        // The cast to SendAuth.Resp is done only for type 1. The event carries 1, the error code
        // and the auth code. The activity finishes for every response type.
        int type = resp.getType();
        // 1 为登录授权
        if (type == 1) {
            WeiXin weiXin = new WeiXin(1, resp.errCode, ((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(weiXin);
        }
        finish();
    }

    /**
     * 微信发送的请求将回调到onReq方法
     *
     * @param req 即微信发送的请求
     */
    @Override
    public void onReq(BaseReq req) {

    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // Starts this app's own launch activity whenever WeChat delivers a non-null message.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            WXMediaMessage.IMediaObject mi = msg.mediaObject;
            // Only WXAppExtendObject payloads are shown; any other media type is ignored.
            if (null != mi
                    && mi instanceof WXAppExtendObject) {
                WXAppExtendObject weixinShare = (WXAppExtendObject) msg.mediaObject;
                Toast.makeText(this, weixinShare.extInfo, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

}

/*
 * Stand-in for the WeChat SDK and the WeChat app behind it. Nothing is paid or granted here:
 * a pay request comes back to <package>.wxapi.WXPayEntryActivity as cancelled (errCode -2),
 * a sign-in request comes back to <package>.wxapi.WXEntryActivity as denied (errCode -4),
 * the way WeChat hands its answers back to an app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String entry = req.getType() == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
                intent.putExtra(TYPE, req.getType());
                intent.putExtra(ERR_CODE, req.getType() == 5 ? -2 : -4);
                intent.putExtra(TRANSACTION, req.transaction);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey(TYPE)) {
                    return false;
                }
                BaseResp resp = extras.getInt(TYPE) == 5 ? new PayResp() : new SendAuth.Resp();
                resp.errCode = extras.getInt(ERR_CODE);
                resp.transaction = extras.getString(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

/*
 * Starts ZxActivity through its static helper with data type "App1011" and checks the page title.
 * It decrypts the body parameter of the loaded URL with the AES key to confirm that the data type
 * sits under req_data. It then calls the web view's "pay" JavaScript interface by reflection and
 * checks the values saved through FileUtils and the dialog asking for WeChat app id configuration.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qr.code.R;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZxActivityTest {

    @Test
    public void creditPageAsksForItsDataTypeAndPayBridgeStartsWeChatPay() throws Exception {
        // A plain host activity lets the helper's started intent be captured and replayed into
        // ZxActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZxActivity.startActivity(host, "App1011");
        ZxActivity activity = Robolectric.buildActivity(ZxActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("信用查询", ((TextView) activity.findViewById(R.id.id_titles)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("http://zx.example/zxReqApi.do?body="));
        // The body starts 5 characters after the index of "body=" and decrypts to a JSON string.
        String request = EncryptionUtiles.decrypt(url.substring(url.indexOf("body=") + 5), ParameterConfig.AES_KEY);
        assertEquals("App1011", JSON.parseObject(request).getJSONObject("req_data").getString("data_type"));

        // 网页调用 pay.putparams:保存参数,然后走微信支付(未配置微信应用时提示配置)
        Object pay = shadowOf(web).getJavascriptInterface("pay");
        // Reflection is used because the interface object's class is not visible here;
        // setAccessible allows the call even if that class is not public.
        Method putparams = pay.getClass().getMethod("putparams", String.class, String.class);
        putparams.setAccessible(true);
        putparams.invoke(pay, "P100", "2");
        // The two arguments are saved under "params" and "type" in call order.
        assertEquals("P100", FileUtils.getFiles("params"));
        assertEquals("2", FileUtils.getFiles("type"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only checks that the message mentions WX_APP_ID, not its full wording.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("WX_APP_ID"));
    }
}

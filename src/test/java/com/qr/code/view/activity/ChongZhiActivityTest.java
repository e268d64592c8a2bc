/*
 * Tests a top-up: picking the first amount fills in 1000, and confirming sends the user to the
 * WeChat pay entry. The backend then records an unpaid order of type 5 for 1000, a second start of
 * the pay entry follows, and the balance stays "0".
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static com.qr.code.view.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChongZhiActivityTest {

    @Test
    public void topUpOrderIsLeftUnpaid() {
        final BackendServer server = TestSupport.server();
        final JSONObject user = TestSupport.loggedInUser();
        ChongZhiActivity topUp = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        ((CheckBox) topUp.findViewById(R.id.setting_chongzhi_rb_down1)).setChecked(true);
        assertEquals("1000", text(topUp, R.id.setting_input_yxscore_et));

        Intent pay = click(topUp, R.id.setting_reset_ok_et);
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        TestSupport.waitUntil(() -> {
            // The order list is walked while holding server.store's lock; this user's first order
            // decides the result and must be type 5, price 1000 and unpaid.
            synchronized (server.store) {
                for (JSONObject order : server.store.orders) {
                    if (user.getString("id").equals(order.getString("userId"))) {
                        return "5".equals(order.getString("order_type")) && "1000".equals(order.getString("price"))
                                && "unpaid".equals(order.getString("status"));
                    }
                }
            }
            return false;
        });
        // 微信(替身)的应答回到 WXPayEntryActivity
        TestSupport.waitUntil(() -> shadowOf(topUp).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(topUp).getNextStartedActivity().getComponent().getClassName());
        // The order stays unpaid, so the balance must not have changed.
        assertEquals("0", user.getString("user_balance"));
    }
}

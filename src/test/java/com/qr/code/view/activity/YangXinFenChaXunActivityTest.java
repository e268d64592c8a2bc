package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static com.qr.code.view.activity.HomeActivityTest.text;
import static com.qr.code.view.activity.LoginInActivityTest.next;
import static com.qr.code.view.activity.LoginInActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YangXinFenChaXunActivityTest {

    private final BackendServer server = TestSupport.server();
    private final Context app = RuntimeEnvironment.getApplication();
    private JSONObject user;

    /** 登录,让用户在后端替身上有这些央信币,并像个人中心那样缓存它的应答 */
    private void loggedInWithCoins(String coins) {
        app.getSharedPreferences("language", 0).edit().putString("language", "zh").commit();
        user = HomeActivityTest.loggedIn();
        user.put("user_balance", coins);
        app.getSharedPreferences("getuser_phone", 0).edit().putString("user_phone", user.getString("user_phone")).commit();
        Robolectric.buildActivity(CenterActivity.class).setup();
        TestSupport.waitUntil(() -> !app.getSharedPreferences("center_personal", 0).getString("centerPersonal", "").isEmpty());
    }

    private YangXinFenChaXunActivity queryScreen(String name, String idNo) {
        YangXinFenChaXunActivity query = Robolectric.buildActivity(YangXinFenChaXunActivity.class).setup().get();
        type(query, R.id.yangxinfenchaxun_et_input_name, name);
        type(query, R.id.yangxinfenchaxun_et_input_idacrd, idNo);
        return query;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 选央信币支付并确认 */
    private static XinYongFenPayActivity payByCoins(XinYongFenPayActivity pay) {
        ((CheckBox) pay.findViewById(R.id.center_chaxunzhifu_yangxinbi_cb)).setChecked(true);
        assertEquals("10币", text(pay, R.id.chaxunxinyongfen_jine));
        return pay;
    }

    @Test
    public void scorePaidFromCoinsShowsAndOpensItsReport() {
        loggedInWithCoins("15");
        Intent toPay = next(queryScreen("张示例", "110101199003071234"), R.id.yangxinfenchaxun_tv_query);
        XinYongFenPayActivity pay = payByCoins(open(XinYongFenPayActivity.class, toPay));
        Intent toScore = next(pay, R.id.yangxinfen_chaxunzhifu_bt);
        assertEquals("688", toScore.getStringExtra("intentscore"));
        assertEquals("5", user.getString("user_balance"));

        Intent toReport = next(open(YangXinFenShowActivity.class, toScore), R.id.qiandu_query);
        assertEquals(PDFWebViewActivity.class.getName(), toReport.getComponent().getClassName());
        assertEquals("张示例个人信用报告", toReport.getStringExtra("baogao_name"));

        // 付款后半小时内再查同一人:不再付款
        toScore = next(queryScreen("张示例", "110101199003071234"), R.id.yangxinfenchaxun_tv_query);
        assertEquals(YangXinFenShowActivity.class.getName(), toScore.getComponent().getClassName());
        assertEquals("5", user.getString("user_balance"));
    }

    @Test
    public void tooFewCoinsAreRefused() {
        loggedInWithCoins("5");
        Intent toPay = next(queryScreen("李样本", "310104198511230027"), R.id.yangxinfenchaxun_tv_query);
        XinYongFenPayActivity pay = payByCoins(open(XinYongFenPayActivity.class, toPay));
        click(pay, R.id.yangxinfen_chaxunzhifu_bt);
        TestSupport.waitUntil(() -> "余额不足，请充值！".equals(ShadowToast.getTextOfLatestToast()));

        // 页面上的余额过时了:后端替身按它记的余额拒绝
        pay = payByCoins(open(XinYongFenPayActivity.class, toPay.putExtra("user_balance", "50")));
        click(pay, R.id.yangxinfen_chaxunzhifu_bt);
        TestSupport.waitUntil(() -> "余额不足,请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("5", user.getString("user_balance"));
    }

    @Test
    public void weChatOrderIsLeftUnpaidAndTheInvoiceRowOpensTheInvoiceForm() {
        loggedInWithCoins("0");
        XinYongFenPayActivity pay = open(XinYongFenPayActivity.class,
                next(queryScreen("王演示", "44030519921231001X"), R.id.yangxinfenchaxun_tv_query));
        assertEquals("10元", text(pay, R.id.chaxunxinyongfen_jine));
        assertEquals(WXPayEntryActivity.class.getName(), click(pay, R.id.yangxinfen_chaxunzhifu_bt).getComponent().getClassName());
        TestSupport.waitUntil(() -> {
            synchronized (server.store) {
                for (JSONObject order : server.store.orders) {
                    if (user.getString("id").equals(order.getString("userId"))) {
                        return "2".equals(order.getString("order_type")) && "unpaid".equals(order.getString("status"));
                    }
                }
                return false;
            }
        });
        // 微信(替身)的应答回到 WXPayEntryActivity,之后才点发票一栏
        TestSupport.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ElectronicInvoiceActivity.class.getName(), click(pay, R.id.rl_dianzi_fapiao).getComponent().getClassName());
    }

    @Test
    public void nameNotMatchingTheIdNumberIsRefused() {
        loggedInWithCoins("15");
        YangXinFenChaXunActivity query = queryScreen("李样本", "110101199003071234");
        click(query, R.id.yangxinfenchaxun_tv_query);
        TestSupport.waitUntil(() -> "姓名与身份证号不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(query).getNextStartedActivity());
    }
}

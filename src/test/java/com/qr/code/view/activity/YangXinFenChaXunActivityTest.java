/*
 * Walks the credit-score flow from the query screen through payment to the score and report
 * screens. Each test sets a coin balance on the logged-in user's server-side object and reads it
 * back to see what payment deducted. The tests cover paying 10 coins out of 15, repeat and
 * other-person queries after paying, and invoicing that payment. They also cover too few coins,
 * whether the screen or the backend catches it, a WeChat order left unpaid, and a name that does
 * not match the ID number.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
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
    /**
     * Set by loggedInWithCoins; the backend changes this object itself, so reading user_balance
     * shows the real charge.
     */
    private JSONObject user;

    /** 登录,让用户在后端替身上有这些央信币,并像个人中心那样缓存它的应答 */
    private void loggedInWithCoins(String coins) {
        // Forces Chinese so that toasts and labels can be compared with the Chinese strings
        // asserted below.
        app.getSharedPreferences("language", 0).edit().putString("language", "zh").commit();
        user = HomeActivityTest.loggedIn();
        user.put("user_balance", coins);
        app.getSharedPreferences("getuser_phone", 0).edit().putString("user_phone", user.getString("user_phone")).commit();
        Robolectric.buildActivity(CenterActivity.class).setup();
        // Waiting until that cache is non-empty ensures later screens start only after
        // CenterActivity's fetch has finished.
        TestSupport.waitUntil(() -> !app.getSharedPreferences("center_personal", 0).getString("centerPersonal", "").isEmpty());
    }

    private YangXinFenChaXunActivity queryScreen(String name, String idNo) {
        // Fills both fields but does not submit; callers choose next or click depending on whether
        // a screen is expected to open.
        YangXinFenChaXunActivity query = Robolectric.buildActivity(YangXinFenChaXunActivity.class).setup().get();
        type(query, R.id.yangxinfenchaxun_et_input_name, name);
        type(query, R.id.yangxinfenchaxun_et_input_idacrd, idNo);
        return query;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the intent targets another screen, instead of building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 选央信币支付并确认 */
    private static XinYongFenPayActivity payByCoins(XinYongFenPayActivity pay) {
        ((CheckBox) pay.findViewById(R.id.center_chaxunzhifu_yangxinbi_cb)).setChecked(true);
        // With the coin box checked the price reads in coins; unchecked it reads "10元", as
        // weChatOrderIsLeftUnpaid shows.
        assertEquals("10币", text(pay, R.id.chaxunxinyongfen_jine));
        return pay;
    }

    @Test
    public void scorePaidFromCoinsShowsAndOpensItsReport() {
        // 15 coins minus the 10-coin price leaves the 5 asserted after payment.
        loggedInWithCoins("15");
        Intent toPay = next(queryScreen("张示例", "110101199003071234"), R.id.yangxinfenchaxun_tv_query);
        XinYongFenPayActivity pay = payByCoins(open(XinYongFenPayActivity.class, toPay));
        Intent toScore = next(pay, R.id.yangxinfen_chaxunzhifu_bt);
        assertEquals("688", toScore.getStringExtra("intentscore"));
        assertEquals("5", user.getString("user_balance"));

        Intent toReport = next(open(YangXinFenShowActivity.class, toScore), R.id.qiandu_query);
        assertEquals(PDFWebViewActivity.class.getName(), toReport.getComponent().getClassName());
        assertEquals("张示例个人信用报告", toReport.getStringExtra("baogao_name"));

        // 付款后半小时内查另一人:这笔查询费不算数,什么也不打开
        YangXinFenChaXunActivity other = queryScreen("李样本", "310104198511230027");
        click(other, R.id.yangxinfenchaxun_tv_query);
        // Waiting until no OkHttp call is in flight ensures that the null below is not just a
        // reply still on its way.
        TestSupport.waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.later();
        assertNull(shadowOf(other).getNextStartedActivity());
        // 再查同一人:不再付款
        toScore = next(queryScreen("张示例", "110101199003071234"), R.id.yangxinfenchaxun_tv_query);
        assertEquals(YangXinFenShowActivity.class.getName(), toScore.getComponent().getClassName());
        assertEquals("5", user.getString("user_balance"));

        // 付款页的电子发票:消费记录里选这笔个人查询,开票后后端记下
        RecordsOfConsumptionActivity records = open(RecordsOfConsumptionActivity.class, click(pay, R.id.rl_dianzi_fapiao));
        RecordsOfConsumptionActivityTest.idle(2500);
        ListView list = (ListView) records.findViewById(R.id.roc_lv);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        // The first press's result is ignored; only after row 0 is chosen does the second press
        // return the invoice intent.
        click(records, R.id.electronic_invoice_btn);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ElectronicInvoiceActivity invoice = open(ElectronicInvoiceActivity.class, click(records, R.id.electronic_invoice_btn));
        TestSupport.waitUntil(() -> "个人查询".equals(text(invoice, R.id.invoice_contents_value)));
        type(invoice, R.id.invoice_rise_value, "张示例");
        type(invoice, R.id.duty_paragraph_value, "91110000MA01ABCD");
        type(invoice, R.id.e_mail_value, "zhang@example.com");
        click(invoice, R.id.electronic_invoice_btn);
        // Submitting asks for confirmation in a popup window, so its button is taken from the
        // latest popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_electronic_invoice_btn).performClick();
        TestSupport.waitUntil(() -> invoice.findViewById(R.id.success_rl).getVisibility() == View.VISIBLE);
        // Every order of this user must carry the buyer name entered on the invoice form.
        for (JSONObject order : server.store.orders) {
            if (user.getString("id").equals(order.getString("userId"))) {
                assertEquals("张示例", order.getJSONObject("invoice").getString("buyername"));
            }
        }
    }

    @Test
    public void tooFewCoinsAreRefused() {
        // 5 coins is below the 10-coin price, so the screen refuses with the full-width-comma
        // toast.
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
    public void weChatOrderIsLeftUnpaid() {
        // With no coins the price shows in yuan and the pay button goes to WXPayEntryActivity.
        loggedInWithCoins("0");
        XinYongFenPayActivity pay = open(XinYongFenPayActivity.class,
                next(queryScreen("王演示", "44030519921231001X"), R.id.yangxinfenchaxun_tv_query));
        assertEquals("10元", text(pay, R.id.chaxunxinyongfen_jine));
        assertEquals(WXPayEntryActivity.class.getName(), click(pay, R.id.yangxinfen_chaxunzhifu_bt).getComponent().getClassName());
        TestSupport.waitUntil(() -> {
            // Locks the store because the backend may add orders on another thread while the test
            // reads them.
            synchronized (server.store) {
                for (JSONObject order : server.store.orders) {
                    if (user.getString("id").equals(order.getString("userId"))) {
                        // Returns on the first order of this user, so only that order's type and
                        // status decide the wait.
                        return "2".equals(order.getString("order_type")) && "unpaid".equals(order.getString("status"));
                    }
                }
                return false;
            }
        });
        // 微信(替身)的应答回到 WXPayEntryActivity
        TestSupport.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nameNotMatchingTheIdNumberIsRefused() {
        loggedInWithCoins("15");
        // A name paired with an ID number that the server holds under another name.
        YangXinFenChaXunActivity query = queryScreen("李样本", "110101199003071234");
        click(query, R.id.yangxinfenchaxun_tv_query);
        TestSupport.waitUntil(() -> "姓名与身份证号不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(query).getNextStartedActivity());
    }
}

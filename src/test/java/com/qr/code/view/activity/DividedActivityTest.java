/*
 * Checks the commission summary screen against the in-process backend. The static helpers seed a
 * logged-in user with two direct referrals and one second-level referral, and two of them have
 * paid orders. The test builds the summary and waits for the loaded figures. It then clicks each
 * link to check which screen and which extras it starts. Last, it runs a withdrawal on the
 * withdrawal screen and hands that screen's result back, so the summary reloads a lower
 * withdrawable amount. DividedWithDrawalsActivityTest reuses userWithCommissions and text.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DividedActivityTest {

    /**
     * Each test instance gets its own backend from TestSupport.server(). The helpers below write
     * users and orders straight into its store.
     */
    private final BackendServer server = TestSupport.server();

    /** referrer 推荐注册的用户 */
    static JSONObject referral(BackendServer server, JSONObject referrer, String name, long createTime) {
        // The phone number is "139" plus an eight-digit value: 10000000 plus at most 89999998
        // stays within 10000000..99999998. Separate calls almost always get different numbers,
        // though a repeat is possible.
        JSONObject user = server.store.addUser("139" + (10000000 + (int) (Math.random() * 89999999)), "PWD");
        user.put("user_name", name);
        // Linking through referrer_id is what makes a chain: passing a referral as the referrer
        // gives a second-level referral of the first user.
        user.put("referrer_id", referrer.getString("id"));
        user.put("create_time", createTime);
        return user;
    }

    /** 一个直推(买了 30 元)、一个没买的直推、一个间推(买了 18 元):收益 3.00 + 0.90 */
    static JSONObject userWithCommissions(BackendServer server) {
        JSONObject user = TestSupport.loggedInUser();
        JSONObject direct = referral(server, user, "李雷", 1735689600000L);
        referral(server, user, "韩梅梅", 1735776000000L);
        // This user is referred by the direct referral, so for the logged-in user it counts as the
        // single indirect referral ("1人").
        JSONObject indirect = referral(server, direct, "王强", 1735862400000L);
        RecordsOfConsumptionActivityTest.paidOrder(server, direct, "10G / 1个月", "30.00", 1736000000000L);
        RecordsOfConsumptionActivityTest.paidOrder(server, indirect, "5G / 1个月", "18.00", 1736100000000L);
        return user;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent click(Activity activity, int id) {
        TestSupport.later();
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns from the queue. Each click
        // therefore yields only the screen it started itself, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void summaryOpensEachScreenAndReloadsAfterAWithdrawal() {
        userWithCommissions(server);
        final DividedActivity divided = Robolectric.buildActivity(DividedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DividedActivity.class)).setup().get();
        // The figures arrive asynchronously, so the test polls instead of asserting at once.
        TestSupport.waitUntil(() -> "3.90".equals(text(divided, R.id.divided_my_total_income_tv)));
        assertEquals("3.90", text(divided, R.id.divided_withdrawable_cash_tv));
        // Both direct referrals count, including the one with no order.
        assertEquals("2人", text(divided, R.id.divided_direct_recommendation_tv));
        assertEquals("1人", text(divided, R.id.divided_indirect_recommendation_tv));

        Intent direct = click(divided, R.id.divided_direct_recommendation_details_tv);
        assertEquals(RecommendationActivity.class.getName(), direct.getComponent().getClassName());
        // The same RecommendationActivity serves both lists. The dividedRecommendation extra is
        // 1101 for the direct list and 1102 for the indirect list.
        assertEquals(1101, direct.getIntExtra("dividedRecommendation", 0));
        assertEquals(1102, click(divided, R.id.divided_indirect_recommendation_details_tv).getIntExtra("dividedRecommendation", 0));
        assertEquals(WithDrawalsRecordActivity.class.getName(), click(divided, R.id.withdrawals_record_tv).getComponent().getClassName());
        assertEquals(RevenueBreakdownActivity.class.getName(), click(divided, R.id.divided_revenue_breakdown).getComponent().getClassName());

        // 提现 2 元到新添的银行卡,回来后可提现金额变少
        ShadowActivity.IntentForResult forResult;
        TestSupport.later();
        divided.findViewById(R.id.divided_withdrawals_tv).performClick();
        // The withdrawal screen is started for a result, with request code 10001. That code is
        // passed back with the result further down.
        forResult = shadowOf(divided).getNextStartedActivityForResult();
        assertEquals(10001, forResult.requestCode);
        // Robolectric does not launch started activities itself, so the withdrawal screen is built
        // from the captured intent.
        final DividedWithDrawalsActivity withdraw = Robolectric.buildActivity(DividedWithDrawalsActivity.class, forResult.intent).setup().get();
        TestSupport.waitUntil(() -> "3.90".equals(text(withdraw, R.id.divided_with_drawals_amount_value_tv)));
        // The amount-check test shows that with no card and no WeChat binding the confirm is
        // refused. So a card is added first.
        DividedWithDrawalsActivityTest.addBankCard(withdraw, "李四", "6222020200112233445", "中国银行");
        ((EditText) withdraw.findViewById(R.id.divided_with_drawals_et)).setText("2");
        TestSupport.later();
        withdraw.findViewById(R.id.divided_with_drawals_confirm).performClick();
        TestSupport.waitUntil(withdraw::isFinishing);
        assertEquals(100001, shadowOf(withdraw).getResultCode());
        // Robolectric does not deliver results on its own. receiveResult passes the withdrawal's
        // result code to the summary, which then reloads: 3.90 minus 2 leaves 1.90 withdrawable,
        // while total income stays 3.90.
        shadowOf(divided).receiveResult(forResult.intent, shadowOf(withdraw).getResultCode(), null);
        TestSupport.waitUntil(() -> "1.90".equals(text(divided, R.id.divided_withdrawable_cash_tv)));
        assertEquals("3.90", text(divided, R.id.divided_my_total_income_tv));
    }
}

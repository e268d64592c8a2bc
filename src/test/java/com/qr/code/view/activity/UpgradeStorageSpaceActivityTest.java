package com.qr.code.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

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

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeStorageSpaceActivityTest {

    /**
     * One server per test instance; the assertions inspect its store lists directly.
     */
    private final BackendServer server = TestSupport.server();

    private UpgradeStorageSpaceActivity open(String spaceType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeStorageSpaceActivity.class);
        intent.putExtra("space_type", spaceType);
        return Robolectric.buildActivity(UpgradeStorageSpaceActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeShowsSpaceAndPlansThenWeChatOrderStaysUnpaid() {
        JSONObject user = TestSupport.loggedInUser();
        JSONObject report = new JSONObject();
        report.put("userId", user.getString("id"));
        // 3 * 1024 * 1024 = 3145728 bytes, which the screen renders as "3.00M" against the 500M
        // plan.
        report.put("size", 3 * 1024 * 1024);
        server.store.reports.add(report);
        final UpgradeStorageSpaceActivity activity = open("1");
        final GridView grid = (GridView) activity.findViewById(R.id.select_current_plan_gv);
        // The price arrives after an asynchronous backend reply, so it is polled rather than
        // asserted straight after setup.
        TestSupport.waitUntil(() -> "6.00".equals(text(activity, R.id.extra)));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("3.00M/500M", text(activity, R.id.current_plan_used_space_value));
        assertEquals("选择套餐", text(activity, R.id.select_current_plan_flag));

        TestSupport.later();
        // Position 1 is the second of the three plans; choosing it moves the price label from 6.00
        // to 18.00.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        TestSupport.waitUntil(() -> "18.00".equals(text(activity, R.id.extra)));

        // 手机上装有微信:支付走微信替身,订单留在未支付
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under this name is what makes the app see WeChat as installed and
        // route payment through it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        TestSupport.later();
        activity.findViewById(R.id.upgrade_storage_space_btn).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payResult = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), payResult.getComponent().getClassName());
        List<JSONObject> orders = server.store.orders;
        // The last entry is the order created by this click, since nothing else adds orders in
        // between.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(user.getString("id"), order.getString("userId"));
        assertEquals("102", order.getString("commodityId"));
        assertEquals("unpaid", order.getString("status"));

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payResult).setup().get();
        TestSupport.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(entry.isFinishing());
        assertFalse(activity.isFinishing());
        // fastjson's getLongValue yields 0 for a missing key too, so this passes as long as no
        // paid space was granted.
        assertEquals(0, user.getLongValue("paid_space_mb"));
    }

    @Test
    public void renewByAlipayIsRefusedAsUnpaid() {
        TestSupport.loggedInUser();
        final UpgradeStorageSpaceActivity activity = open("2");
        TestSupport.waitUntil(() -> "6.00".equals(text(activity, R.id.extra)));
        assertEquals("续费时长", text(activity, R.id.select_current_plan_flag));

        // 手机上有能打开 alipays:// 的支付宝
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Pay");
        // Both the activity and its intent filter are needed so that a VIEW intent with the
        // alipays scheme and default category resolves to a handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
        // Selects Alipay as the method before the pay button is pressed.
        activity.findViewById(R.id.upgrade_storage_space_alipay).performClick();
        TestSupport.later();
        // Counted just before paying, so the new order must sit at index before.
        int before = server.store.orders.size();
        activity.findViewById(R.id.upgrade_storage_space_btn).performClick();
        TestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.store.orders.size());
        assertEquals("unpaid", server.store.orders.get(before).getString("status"));
        assertTrue(!activity.isFinishing());
    }
}

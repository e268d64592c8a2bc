/*
 * Drives the personal centre screen against the backend's store, with a user logged in and the
 * language forced to Chinese before each test. Each test first builds the centre through centre(),
 * which waits for the async profile load to put the nickname on screen. The tests then check four
 * things: the storage figures derived from stored report sizes, where every button's intent leads,
 * that a rename made in the nickname screen shows after the centre restarts, and that three
 * screens drop out of the WeChat pay listener list when destroyed.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;
import com.qr.code.privacybox.PrivacyBoxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static com.qr.code.view.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CenterActivityTest {

    /**
     * A fresh server handle for each test instance, so the stores and users seeded here belong to
     * this test only.
     */
    private final BackendServer server = TestSupport.server();
    private final Context app = RuntimeEnvironment.getApplication();
    private JSONObject user;

    @Before
    public void loggedIn() {
        // Clearing AppConfig and pinning language to zh keeps earlier state from leaking in and
        // makes the Chinese label texts match.
        AppConfig.getInstance().clear();
        app.getSharedPreferences("language", 0).edit().putString("language", "zh").commit();
        user = HomeActivityTest.loggedIn();
        // The nickname is set on the same object the backend keeps; the rename test later reads
        // this object to see the server-side change.
        user.put("user_name", "小王");
    }

    /**
     * Returns the controller, not just the activity, so tests can drive the lifecycle; the wait
     * ends only when the label ends with the seeded nickname.
     */
    private ActivityController<CenterActivity> centre() {
        ActivityController<CenterActivity> controller = Robolectric.buildActivity(CenterActivity.class).setup();
        final CenterActivity centre = controller.get();
        TestSupport.waitUntil(() -> text(centre, R.id.home_tv_center_xiugai).endsWith("小王"));
        return controller;
    }

    @Test
    public void showsNicknameStorageAndCommissionEntry() {
        JSONObject report = new JSONObject();
        report.put("userId", user.getString("id"));
        // 50 MiB against the 500M total gives 50/500 = 10%, used 50.00M and remaining 500 - 50 =
        // 450.00M, as asserted below.
        report.put("size", 50L * 1024 * 1024);
        server.store.reports.add(report);
        // A second user whose referrer_id is this user is what makes the commission entry appear,
        // and it appears asynchronously, hence the wait below.
        server.store.addUser("13600000001", "").put("referrer_id", user.getString("id"));
        final CenterActivity centre = centre().get();
        assertEquals("10%", text(centre, R.id.storage_space_percent_text));
        assertEquals("已用:50.00M", text(centre, R.id.storage_space_used));
        assertEquals("总空间:500M", text(centre, R.id.storage_space_total));
        assertEquals("剩余:450.00M", text(centre, R.id.storage_space_surplus));
        assertEquals(View.GONE, centre.findViewById(R.id.renew_layout).getVisibility());
        TestSupport.waitUntil(() -> centre.findViewById(R.id.home_center_divided).getVisibility() == View.VISIBLE);
    }

    @Test
    public void everyButtonGoesWhereItsCodeSendsIt() {
        CenterActivity centre = centre().get();
        // Each row holds a view id, the activity its click must start and the expected "url"
        // extra, or null when no URL is checked.
        Object[][] buttons = {
                {R.id.title_setting, SettingActivity.class, null},
                {R.id.to_update_username, ModifyNicknameActivity.class, null},
                {R.id.home_center_records_consumption, RecordsOfConsumptionActivity.class, null},
                {R.id.home_center_yxmjieshao, OtherWebActivity.class, "http://dwz.cn/6wlU0b"},
                {R.id.home_center_tv_aboutour, OtherWebActivity.class, "http://qrcenter.example/wap/CH-aboutus.html"},
                {R.id.home_center_enter_network, OtherWebActivity.class, "http://www.qrcenter.example/wap/index.php"},
                {R.id.yangxin, OtherWebActivity.class, "http://qrcenter.example/appDownload/YXapp.html?from=groupmessage&isappinstalled=0"},
                {R.id.storage_space_explain, OtherWebActivity.class, "http://www.qrcenter.example/wap/CH-Pay.html"},
                {R.id.trailer, TrailerActivity.class, null},
                {R.id.upgrade_storage_space, UpgradeStorageSpaceActivity.class, null},
                {R.id.renew, UpgradeStorageSpaceActivity.class, null},
                {R.id.center_collect, ReportActivity.class, null},
                {R.id.home_center_privacy_deposit_box, PrivacyBoxActivity.class, null},
                {R.id.home_center_divided, DividedActivity.class, null},
        };
        for (Object[] button : buttons) {
            Intent intent = click(centre, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
            if (button[2] != null) {
                assertEquals(button[2], intent.getStringExtra("url"));
            }
        }
        // Contact us starts a dial intent rather than an activity component, so it is checked
        // apart from the table.
        Intent dial = click(centre, R.id.home_center_tv_contact_us);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Renew and upgrade open the same screen; only renew is checked for space_type "2".
        assertEquals("2", click(centre, R.id.renew).getStringExtra("space_type"));
        assertEquals("0", click(centre, R.id.home_center_privacy_deposit_box).getStringExtra("type"));
        // Checked last because this click also sets the homeGuide flag in the yanzhengCode prefs
        // and finishes the centre.
        assertEquals(HomeActivity.class.getName(), click(centre, R.id.center_guide).getComponent().getClassName());
        assertTrue(app.getSharedPreferences("yanzhengCode", 0).getBoolean("homeGuide", false));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void newNicknameShowsBackInTheCentre() {
        ActivityController<CenterActivity> controller = centre();
        Intent edit = click(controller.get(), R.id.to_update_username);
        // Stopping the centre before opening the editor matches real navigation, so restart and
        // resume later make it reload the profile.
        controller.pause().stop();
        final ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class, edit).setup().get();
        ((EditText) nickname.findViewById(R.id.center_updatenichen_tv)).setText("老王");
        nickname.findViewById(R.id.center_updatenichen_sure_tv).performClick();
        TestSupport.waitUntil(nickname::isFinishing);
        assertEquals("老王", user.getString("user_name"));
        controller.restart().start().resume();
        // After restart the label carries the "昵称:" prefix followed by the new name.
        assertEquals("昵称:老王", text(controller.get(), R.id.home_tv_center_xiugai));
    }

    @Test
    public void closedScreensNoLongerHearOfPayments() throws Exception {
        // The listener list is private, so reflection reads it from the manager's singleton; each
        // screen must be in it after setup and gone after destroy, and the failure message names
        // the screen.
        java.lang.reflect.Field listeners = WxPayListenerManager.class.getDeclaredField("iListenerList");
        listeners.setAccessible(true);
        List<?> hearing = (List<?>) listeners.get(WxPayListenerManager.getInstance());
        for (Class<? extends Activity> screen : Arrays.asList(CenterActivity.class, RecordsOfConsumptionActivity.class, XinYongFenPayActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            assertTrue(hearing.contains(controller.get()));
            controller.pause().stop().destroy();
            assertFalse(screen.getSimpleName(), hearing.contains(controller.get()));
        }
    }
}

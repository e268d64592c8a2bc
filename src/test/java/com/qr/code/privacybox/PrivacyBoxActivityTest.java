/*
 * End-to-end tests for the privacy box against the test backend with a logged-in user and Chinese
 * UI text. They cover setting the box password and unlocking only with it. They cover moving a
 * report into the box from the report list and restoring it, importing several reports and
 * deleting one after a confirm dialog, and replacing a forgotten password after an SMS code. The
 * tests check the toasts shown, the visibility of views and the secret and deleted flags on the
 * backend's report records.
 */
package com.qr.code.privacybox;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;
import com.qr.code.view.activity.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PrivacyApi;

import static com.qr.code.view.activity.ReportActivityTest.idle;
import static com.qr.code.view.activity.ReportActivityTest.list;
import static com.qr.code.view.activity.ReportActivityTest.names;
import static com.qr.code.view.activity.ReportActivityTest.open;
import static com.qr.code.view.activity.ReportActivityTest.report;
import static com.qr.code.view.activity.ReportActivityTest.row;
import static com.qr.code.view.activity.ReportActivityTest.settle;
import static com.qr.code.view.activity.ReportActivityTest.swiped;
import static com.qr.code.view.activity.ReportActivityTest.waitIdling;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyBoxActivityTest {

    /**
     * Each test instance gets the backend from TestSupport.server().
     */
    private final BackendServer server = TestSupport.server();
    private JSONObject user;

    @Before
    public void setUp() {
        // Forces Chinese, since the assertions compare against Chinese toast and label texts.
        RuntimeEnvironment.getApplication().getSharedPreferences("language", Context.MODE_PRIVATE).edit()
                .putString("language", "zh").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user = TestSupport.loggedInUser();
        AppConfig.getInstance().setphone(user.getString("user_phone"));
        // An empty value means the user has no box password yet. After one is set, the tests
        // expect "1" here rather than the password itself.
        AppConfig.getInstance().setpsd("");
    }

    /**
     * setup() takes the activity to the resumed state, then ReportActivityTest.idle(100) runs
     * before the activity is returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Resets the debounce state before every click, so repeated clicks in one test are all
        // handled.
        TestSupport.later();
        activity.findViewById(id).performClick();
    }

    /** 设置密码页:两次输入后完成;成功时打开私密盒子的解锁页并返回其启动参数 */
    private static Intent setPassword(Intent intent, String first, String again) {
        PrivacyActivity set = start(PrivacyActivity.class, intent);
        ((TextView) set.findViewById(R.id.pwd_edit)).setText(first);
        ((TextView) set.findViewById(R.id.sumit_pwd)).setText(again);
        // The toast count is recorded before the click, so the wait below ends on either outcome:
        // the page finishing or a new toast.
        int toasts = ShadowToast.shownToastCount();
        click(set, R.id.privacy_pwd_finish);
        TestSupport.waitUntil(() -> set.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Null when the page started nothing, for example after mismatched or rejected input.
        return shadowOf(set).getNextStartedActivity();
    }

    /** 解锁页输入密码并完成 */
    private static void unlock(PrivacyBoxActivity box, String password) {
        ((TextView) box.findViewById(R.id.pwd_editext)).setText(password);
        click(box, R.id.privacy_finish);
    }

    /**
     * The type extra chooses how PrivacyBoxActivity behaves. This helper is used with "0", which
     * shows the intro with its start button.
     */
    private static Intent box(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), PrivacyBoxActivity.class).putExtra("type", type);
    }

    @Test
    public void firstUseSetsThePasswordThenOnlyThatPasswordOpensTheBox() {
        PrivacyBoxActivity intro = start(PrivacyBoxActivity.class, box("0"));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.privacy_start).getVisibility());
        click(intro, R.id.privacy_start);
        Intent set = shadowOf(intro).getNextStartedActivity();

        // Mismatched entries start nothing and show the mismatch toast.
        assertEquals(null, setPassword(set, "123456", "123457"));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Intent next = setPassword(set, "123456", "123456");
        assertEquals("1", next.getStringExtra("type"));
        // Only the fact that a password is set is stored locally, as "1", and not the password.
        assertEquals("1", AppConfig.getInstance().getpsd());

        PrivacyBoxActivity box = start(PrivacyBoxActivity.class, next);
        unlock(box, "654321");
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves privacy_line hidden.
        assertEquals(View.GONE, box.findViewById(R.id.privacy_line).getVisibility());
        unlock(box, "123456");
        // The correct password shows the empty-box message and the import button.
        waitIdling(() -> "暂无私密报告,点击下方录入".equals(text(box, R.id.privacy_no)));
        assertEquals(View.VISIBLE, box.findViewById(R.id.privacy_input).getVisibility());
        assertEquals("1", AppConfig.getInstance().getpsd());

        // 个人中心存下的个人信息里没有盒子密码,只记下已设密码
        AppConfig.getInstance().settoken(user.getString("token"));
        Robolectric.buildActivity(com.qr.code.view.activity.CenterActivity.class).setup();
        SharedPreferences centre = RuntimeEnvironment.getApplication().getSharedPreferences("center_personal", Context.MODE_PRIVATE);
        TestSupport.waitUntil(() -> centre.getString("centerPersonal", "").contains("user_balance"));
        assertFalse(centre.getString("centerPersonal", "").contains("123456"));
        assertEquals("1", AppConfig.getInstance().getpsd());
    }

    @Test
    public void aReportMovesIntoTheBoxFromTheListAndBackOut() {
        report(server, user, "公开的照片", 8, 1);
        // The record is returned as a JSONObject whose secret flag this test reads after each
        // move.
        JSONObject secret = report(server, user, "私密的照片", 8, 0);
        ReportActivity reports = open(list(0, "0"), 2);
        ListView reportList = (ListView) reports.findViewById(R.id.swipe);

        // 还没有密码:先到私密盒子的介绍页,设置密码,再解锁,报告随即移入
        swiped(reportList, 0).findViewById(R.id.btnTop).performClick();
        Intent intro = shadowOf(reports).getNextStartedActivity();
        assertEquals("5", intro.getStringExtra("type"));
        PrivacyBoxActivity first = start(PrivacyBoxActivity.class, intro);
        click(first, R.id.privacy_start);
        Intent unlock = setPassword(shadowOf(first).getNextStartedActivity(), "123456", "123456");
        // Setting the password from this flow starts the unlock page with type "3".
        assertEquals("3", unlock.getStringExtra("type"));
        PrivacyBoxActivity box = start(PrivacyBoxActivity.class, unlock);
        unlock(box, "123456");
        ListView boxList = (ListView) box.findViewById(R.id.swipe);
        waitIdling(() -> boxList.getAdapter() != null && boxList.getAdapter().getCount() == 1);
        // Unlocking completes the move: the backend record is now secret.
        assertTrue(secret.getBooleanValue("secret"));
        // 报告列表收到"restore"后刷新,不再有它
        waitIdling(() -> names(reportList).toString().equals("[公开的照片]"));

        // 从私密盒子恢复出去
        View row = swiped(boxList, 0);
        // Inside the box, the same row button reads "恢复" (restore).
        assertEquals("恢复", ((TextView) row.findViewById(R.id.btnTop)).getText().toString());
        row.findViewById(R.id.btnTop).performClick();
        // Restoring clears the secret flag on the backend. The report list shows both reports
        // again and the box is empty.
        TestSupport.waitUntil(() -> !secret.getBooleanValue("secret"));
        waitIdling(() -> names(reportList).toString().equals("[私密的照片, 公开的照片]"));
        waitIdling(() -> "暂无私密报告,点击下方录入".equals(text(box, R.id.privacy_no)));
    }

    @Test
    public void severalReportsAreImportedAndOneIsDeletedFromTheBox() {
        JSONObject a = report(server, user, "照片甲", 8, 0);
        JSONObject b = report(server, user, "照片乙", 8, 1);
        // Three reports are created. Only the two checked in the list below are moved into the
        // box.
        report(server, user, "照片丙", 8, 2);
        PrivacyBoxActivity intro = start(PrivacyBoxActivity.class, box("0"));
        click(intro, R.id.privacy_start);
        PrivacyBoxActivity box = start(PrivacyBoxActivity.class, setPassword(shadowOf(intro).getNextStartedActivity(), "123456", "123456"));
        unlock(box, "123456");
        waitIdling(() -> box.findViewById(R.id.privacy_no).getVisibility() == View.VISIBLE);

        // 录入:在报告列表里勾选两份
        click(box, R.id.privacy_input);
        Intent choose = shadowOf(box).getNextStartedActivity();
        // The box's import button opens the report list in choosing mode with type "1", where
        // privacy_layout with check boxes is shown.
        assertEquals("1", choose.getStringExtra("type"));
        ReportActivity reports = open(choose, 3);
        ListView reportList = (ListView) reports.findViewById(R.id.swipe);
        assertEquals(View.VISIBLE, reports.findViewById(R.id.privacy_layout).getVisibility());
        ((CheckBox) row(reportList, 0).findViewById(R.id.check)).setChecked(true);
        ((CheckBox) row(reportList, 1).findViewById(R.id.check)).setChecked(true);
        // Importing finishes the list page and opens the box with type "2", which lists the
        // imported reports.
        reports.findViewById(R.id.input_privacy).performClick();
        TestSupport.waitUntil(reports::isFinishing);
        assertTrue(a.getBooleanValue("secret") && b.getBooleanValue("secret"));
        Intent listed = shadowOf(reports).getNextStartedActivity();
        assertEquals("2", listed.getStringExtra("type"));

        PrivacyBoxActivity boxList = start(PrivacyBoxActivity.class, listed);
        ListView rows = (ListView) boxList.findViewById(R.id.swipe);
        waitIdling(() -> names(rows).toString().equals("[照片甲, 照片乙]"));
        // Calls ReportActivityTest.settle() before the row is swiped.
        settle();

        // 删除一份:先确认
        swiped(rows, 0).findViewById(R.id.btnUnRead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        TestSupport.waitUntil(() -> names(rows).toString().equals("[照片乙]"));
        assertTrue(a.getBooleanValue("deleted"));
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSmsCode() {
        PrivacyBoxActivity intro = start(PrivacyBoxActivity.class, box("0"));
        click(intro, R.id.privacy_start);
        Intent set = shadowOf(intro).getNextStartedActivity();
        Intent locked = setPassword(set, "111111", "111111");
        // 已有密码时不验证手机不能改
        assertEquals(null, setPassword(set, "222222", "222222"));
        TestSupport.waitUntil(() -> "已设置过密码,请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));

        PrivacyBoxActivity box = start(PrivacyBoxActivity.class, locked);
        click(box, R.id.privacy_forget);
        ForgetActivity forget = start(ForgetActivity.class, shadowOf(box).getNextStartedActivity());
        // The forget page shows the logged-in user's phone number.
        assertEquals("手机号:" + user.getString("user_phone"), text(forget, R.id.phone_name));
        click(forget, R.id.yzm_text);
        // Waits until the backend has issued a code and the send button has switched to its
        // countdown text.
        TestSupport.waitUntil(() -> PrivacyApi.lastCode(user.getString("user_phone")) != null && text(forget, R.id.yzm_text).startsWith("重新发送"));
        String code = PrivacyApi.lastCode(user.getString("user_phone"));

        ((TextView) forget.findViewById(R.id.yz_editext)).setText("000000".equals(code) ? "000001" : "000000");
        click(forget, R.id.yz_finish);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) forget.findViewById(R.id.yz_editext)).setText(code);
        click(forget, R.id.yz_finish);
        TestSupport.waitUntil(forget::isFinishing);

        // After verification the forget page starts the set-password page, and the new password
        // replaces the old one.
        Intent unlock = setPassword(shadowOf(forget).getNextStartedActivity(), "222222", "222222");
        PrivacyBoxActivity again = start(PrivacyBoxActivity.class, unlock);
        // The old password is now rejected. The new one unlocks and shows privacy_line, and the
        // page stays open.
        unlock(again, "111111");
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        unlock(again, "222222");
        TestSupport.waitUntil(() -> again.findViewById(R.id.privacy_line).getVisibility() == View.VISIBLE);
        assertFalse(again.isFinishing());
    }
}

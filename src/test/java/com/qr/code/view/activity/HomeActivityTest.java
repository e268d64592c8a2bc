/*
 * Drives the home screen in its logged-out and logged-in states against the in-process backend. It
 * covers picking a dial code, SMS-code login with its permission request, rejection of a wrong
 * code, a session the server no longer accepts, collecting a pending shared report, the update
 * prompt and download, the displayed city, and opening a report from a notification. Before each
 * test, the setup clears AppConfig and presets the language and homeGuide preferences, so the
 * expected texts are the Chinese ones. The static helpers home, click, text, loggedIn and popup
 * are shared with the other login tests in this package. CityGeocoder replaces Geocoder only in
 * the test that asks for it.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.WeChatActivity;
import com.qr.code.zxing.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.AccountApi;
import backend.BackendServer;
import backend.PrivacyApi;
import backend.ReportApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final BackendServer server = TestSupport.server();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void chinese() {
        // AppConfig is reached through a single instance, so it is cleared to keep a token or
        // pending collect from an earlier test out of this one.
        AppConfig.getInstance().clear();
        // commit() writes synchronously, so the activity built afterwards reads these values.
        app.getSharedPreferences("language", 0).edit().putString("language", "zh").commit();
        app.getSharedPreferences("yanzhengCode", 0).edit().putBoolean("homeGuide", false).commit();
    }

    static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static HomeActivity home() {
        return home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("login", "1"));
    }

    /** 像登录那样保存用户,并记下它的会话 */
    static JSONObject loggedIn() {
        // Storing the token and phone in AppConfig, as a real login does, makes home open already
        // logged in.
        JSONObject user = TestSupport.loggedInUser();
        AppConfig.getInstance().settoken(user.getString("token"));
        AppConfig.getInstance().setphone(user.getString("user_phone"));
        return user;
    }

    static Intent click(Activity activity, int id) {
        TestSupport.later();
        activity.findViewById(id).performClick();
        // This returns null if the click started no activity, and it removes the intent it returns
        // from the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 点击当前对话框的一个按钮(yes / no) */
    static void clickDialog(int id) {
        TestSupport.later();
        // Only the latest dialog is reachable this way, so dialogs must be answered in the order
        // they appear.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void loggedOutPicksDialCodeGetsSmsCodeAndLogsIn() {
        final HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_line).getVisibility());

        // 区号:选香港 +852
        Intent pick = click(home, R.id.order_text);
        assertEquals(WeChatActivity.class.getName(), pick.getComponent().getClassName());
        WeChatActivity picker = Robolectric.buildActivity(WeChatActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.country_list);
        int row = 0;
        // The loop walks the country list until an item ends with "+852". If none matched, getItem
        // would run past the end and throw.
        while (!list.getAdapter().getItem(row).toString().endsWith("+852")) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result, so the test passes the picker's result
        // code and intent to home by hand.
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+852", text(home, R.id.order_text));

        // 验证码:先要读短信的权限(系统同意),再由短信网关发出
        EditText phone = (EditText) home.findViewById(R.id.address);
        shadowOf(home).setCurrentFocus(phone);
        phone.setText("91234567");
        click(home, R.id.register_tv_getyanzhengma);
        // Asking for a code first requests READ_SMS. The code is sent only after the permission
        // result is handled.
        assertEquals(Manifest.permission.READ_SMS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        // Robolectric does not call back on its own, so the test grants the permission and then
        // invokes onRequestPermissionsResult with request code 1.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // lastCode reads the code that the backend's SMS gateway recorded for this number.
        String code = PrivacyApi.lastCode("91234567");

        // 未勾选协议不能登录;勾选后登录,面板收起
        ((EditText) home.findViewById(R.id.yzm_edit)).setText(code);
        click(home, R.id.logins);
        // Without the agreement checkbox, login only shows the agree_name toast.
        assertEquals(home.getString(R.string.agree_name), ShadowToast.getTextOfLatestToast());
        ((CheckBox) home.findViewById(R.id.load_check)).setChecked(true);
        click(home, R.id.logins);
        TestSupport.waitUntil(() -> home.findViewById(R.id.login_line).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.presentation_bt).getVisibility());
        JSONObject user = server.store.userByPhone("91234567");
        // A successful login caches the backend user's id and stores its token in AppConfig.
        assertEquals(user.getString("id"), UserCacheDataUtils.getData(home, "id"));
        assertEquals(user.getString("token"), AppConfig.getInstance().gettoken());

        Intent agreement = click(home, R.id.agreement);
        assertEquals(OtherWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").endsWith("/wap/CH-user.html"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        final HomeActivity home = home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        ((EditText) home.findViewById(R.id.address)).setText("13912345678");
        click(home, R.id.register_tv_getyanzhengma);
        TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = PrivacyApi.lastCode("13912345678");
        ((EditText) home.findViewById(R.id.yzm_edit)).setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) home.findViewById(R.id.load_check)).setChecked(true);
        click(home, R.id.logins);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_line).getVisibility());
        // The failed login must not create a user for the number.
        assertEquals(null, server.store.userByPhone("13912345678"));
    }

    @Test
    public void loggedInButtonsOpenTheirScreens() {
        loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.login_line).getVisibility());
        assertEquals(CaptureActivity.class.getName(), click(home, R.id.scane_text).getComponent().getClassName());
        assertEquals(ReportContentActivity.class.getName(), click(home, R.id.pz_text).getComponent().getClassName());
        Intent reports = click(home, R.id.presentation_bt);
        assertEquals(ReportActivity.class.getName(), reports.getComponent().getClassName());
        // Reports open with type "0". The collection opened after collecting uses type "3".
        assertEquals("0", reports.getStringExtra("type"));
        assertEquals(CenterActivity.class.getName(), click(home, R.id.personal).getComponent().getClassName());
    }

    @Test
    public void tokenTheServerNoLongerKnowsLogsOut() {
        JSONObject user = loggedIn();
        // After the stored token is replaced, the saved one is unknown to the backend. Home's
        // session check then logs out, which clears the cached id and the AppConfig token.
        user.put("token", "signed-in-elsewhere");
        final HomeActivity home = home();
        TestSupport.waitUntil(() -> home.findViewById(R.id.login_line).getVisibility() == View.VISIBLE);
        assertEquals(null, UserCacheDataUtils.getData(home, "id"));
        assertEquals("", AppConfig.getInstance().gettoken());
    }

    @Test
    public void pendingSharedReportIsCollected() {
        JSONObject owner = server.store.addUser("13700000009", "");
        JSONObject report = ReportApi.addReport(server.store, owner.getString("id"), "分享的报告", 5, "取证报告");
        loggedIn();
        // A pending collect uuId makes home ask on startup whether to collect that report.
        AppConfig.getInstance().setcollect(report.getString("uuId"));
        home();
        // The first dialog confirms collecting, and success clears the pending uuId. The second
        // dialog offers to open the collection.
        clickDialog(R.id.yes);
        TestSupport.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppConfig.getInstance().getcollect());
        clickDialog(R.id.yes);
        // The collection screen is started from the application context, so it is read from the
        // application's shadow rather than home's.
        Intent collection = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals("3", collection.getStringExtra("type"));
    }

    @Test
    public void collectingWithoutSpaceOffersTheCentre() {
        JSONObject owner = server.store.addUser("13700000008", "");
        JSONObject report = ReportApi.addReport(server.store, owner.getString("id"), "大报告", 5, "取证报告");
        // 600L * 1024 * 1024 is 629145600. The backend refuses that size, so collecting shows the
        // no_space dialog, whose confirm opens the centre.
        report.put("size", 600L * 1024 * 1024);
        loggedIn();
        AppConfig.getInstance().setcollect(report.getString("uuId"));
        final HomeActivity home = home();
        clickDialog(R.id.yes);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()
                .equals(home.getString(R.string.no_space)));
        clickDialog(R.id.yes);
        assertEquals(CenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateAndDownloads() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // AccountApi.version is shared with the backend, so every write is synchronized on it. The
        // finally block restores code 1, so later tests see no update even if the wait fails.
        synchronized (AccountApi.version) {
            AccountApi.version.put("code", 2);
        }
        try {
            // Giving the window focus starts the version check. Raising code to 2 makes it offer
            // an update.
            controller.windowFocusChanged(true);
            TestSupport.waitUntil(() -> popup() != null);
        } finally {
            synchronized (AccountApi.version) {
                AccountApi.version.put("code", 1);
            }
        }
        PopupWindow update = popup();
        assertEquals("发现新版本", ((TextView) update.getContentView().findViewById(R.id.msg_title)).getText().toString());
        // The msg_del button queues exactly one download, with the version's url and the app name
        // as title, and closes the popup.
        update.getContentView().findViewById(R.id.msg_del).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        assertTrue(queued.moveToFirst());
        assertEquals(AccountApi.version.getString("url"), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals(controller.get().getString(R.string.yx_app), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        assertFalse(update.isShowing());
    }

    /** 最近弹出的窗口(还没有时 Robolectric 抛空指针) */
    static PopupWindow popup() {
        try {
            // Robolectric throws NullPointerException while no popup exists. Catching it turns
            // "none yet" into null, so waitUntil can keep polling.
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        } catch (NullPointerException none) {
            return null;
        }
    }

    /**
     * Reports a geocoder as present and maps every coordinate to one fixed address, so the city
     * text does not depend on real lookups.
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setCountryCode("CN");
            address.setCountryName("中国");
            address.setLocality("深圳市");
            address.setSubLocality("南山区");
            address.setThoroughfare("科技路");
            address.setFeatureName("科技园");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationShowsTheCity() {
        // Location and storage permissions are granted before home is built, so its location code
        // runs without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setTime(System.currentTimeMillis());
        // The simulated GPS fix is in place before the activity starts, so home finds a location
        // to geocode.
        shadowOf(manager).simulateLocation(fix);
        final HomeActivity home = home();
        TestSupport.waitUntil(() -> "深圳市".equals(text(home, R.id.location_londing)));
        // The label shows only the locality. The saved location joins locality, sub-locality,
        // thoroughfare and feature name: 深圳市 + 南山区 + 科技路 + 科技园.
        assertEquals("深圳市南山区科技路科技园", AppConfig.getInstance().getLocation());
    }

    @Test
    public void notificationOpensTheReport() {
        Bundle action = new Bundle();
        action.putString("replace_url", "http://reports.example/report/1/a.pdf");
        action.putString("baogao_name", "通知的报告");
        action.putString("reportType", "5");
        action.putString("uuId", "u1");
        // A Bundle under the extra "action" makes home open the report at once. It copies
        // replace_url and baogao_name into the PDF viewer intent.
        Intent intent = new Intent(app, HomeActivity.class).putExtra("action", action);
        HomeActivity home = home(intent);
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://reports.example/report/1/a.pdf", report.getStringExtra("replace_url"));
        assertEquals("通知的报告", report.getStringExtra("baogao_name"));
        // uuId is only checked as present, not compared.
        assertNotNull(report.getStringExtra("uuId"));
    }
}

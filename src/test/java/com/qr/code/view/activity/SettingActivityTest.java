/*
 * Exercises the settings screen with the Chinese language preference. The tests cover cache size
 * display and clearing, the new-version dot and its download link, the rating, language and
 * privacy-policy entries, and logout. Before each test, a test backend is running, AppConfig is
 * cleared and "zh" is stored as the language. Clicks go through HomeActivityTest helpers, which
 * return the intent each click starts.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.UserCacheDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.AccountApi;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static com.qr.code.view.activity.HomeActivityTest.clickDialog;
import static com.qr.code.view.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Application context used for the preference writes, the cache directory and the package
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void chinese() {
        TestSupport.server();
        AppConfig.getInstance().clear();
        // commit() writes synchronously, so the activity built later reads "zh" and the expected
        // Chinese strings match.
        app.getSharedPreferences("language", 0).edit().putString("language", "zh").commit();
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsAndClearsTheCache() throws IOException {
        // A 2048-byte file in the cache directory gives a known size: 2048 / 1024 = 2.00KB.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.cache"))) {
            out.write(new byte[2048]);
        }
        final SettingActivity settings = settings();
        assertEquals("2.00KB", text(settings, R.id.clear_data_explain));
        click(settings, R.id.setting_clear_data_bt);
        // Clearing finishes asynchronously, so the label is polled until it reads the empty-cache
        // text.
        TestSupport.waitUntil(() -> "0Byte".equals(text(settings, R.id.clear_data_explain)));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionShowsTheDotAndOpensItsDownload() {
        // Raises the version code served by the backend so the installed version looks outdated.
        // The shared static map is locked while it is changed.
        synchronized (AccountApi.version) {
            AccountApi.version.put("code", 2);
        }
        // The finally block restores code 1 so later tests, which share this static map, see no
        // update.
        try {
            final SettingActivity settings = settings();
            TestSupport.waitUntil(() -> settings.findViewById(R.id.version_update_red_img).getVisibility() == View.VISIBLE);
            assertEquals(settings.getString(R.string.have_new_version), text(settings, R.id.version_clear_explain));
            click(settings, R.id.setting_version_update_bt);
            // The download intent is started some time after the click, so the test polls before
            // taking it.
            TestSupport.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
            Intent download = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(AccountApi.version.getString("url"), download.getDataString());
        } finally {
            synchronized (AccountApi.version) {
                AccountApi.version.put("code", 1);
            }
        }
    }

    @Test
    public void rateLanguageAndPolicyOpenTheirPages() {
        final SettingActivity settings = settings();
        // With version code 1 there is nothing newer, and the label shows the installed version
        // once the check is done.
        TestSupport.waitUntil(() -> "1.0".equals(text(settings, R.id.version_clear_explain)));
        click(settings, R.id.setting_softwar_talk_bt);
        // With no market package installed, the rating button only shows a toast.
        TestSupport.waitUntil(() -> "未安装应用市场".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        shadowOf(app.getPackageManager()).installPackage(market);
        assertEquals("market://details?id=com.qr.code", click(settings, R.id.setting_softwar_talk_bt).getDataString());
        assertEquals(SwitchLanguageActivity.class.getName(), click(settings, R.id.language_text).getComponent().getClassName());
        // The privacy policy entry passes the disclaimer page in the "url" extra of the intent it
        // starts.
        Intent policy = click(settings, R.id.setting_privacy_policy);
        assertEquals("http://docs.qrcode.example/Disclaimer/Disclaimer.html", policy.getStringExtra("url"));
    }

    @Test
    public void logoutClearsTheUserAndReturnsHome() {
        // Logs a user in and, on the next line, stores a nickname, so logout has data to remove.
        HomeActivityTest.loggedIn();
        app.getSharedPreferences("xgnc", 0).edit().putString("xgnc", "老王").commit();
        SettingActivity settings = settings();
        click(settings, R.id.setting_login_out_bt);
        // Confirms the logout dialog; every check below depends on that confirmation.
        clickDialog(R.id.yes);
        assertEquals("", app.getSharedPreferences("xgnc", 0).getString("xgnc", ""));
        // Logout must clear the nickname preference, the cached user id and the token, then finish
        // and start HomeActivity.
        assertEquals(null, UserCacheDataUtils.getData(app, "id"));
        assertEquals("", AppConfig.getInstance().gettoken());
        assertTrue(settings.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}

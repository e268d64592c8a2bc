/*
 * Checks that the language picker preselects the stored language and does nothing when confirmed
 * without a new pick. Picking German stores "de" and returns a task-clearing restart intent,
 * which, when opened as home, shows German labels.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;

import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static com.qr.code.view.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the same "language" preference the splash screen writes; returns "" when nothing is
     * stored.
     */
    private String language() {
        return app.getSharedPreferences("language", 0).getString("language", "");
    }

    @Test
    public void pickedLanguageRestartsHomeInIt() {
        // Called only for its side effect, so screens that contact the backend have a server; the
        // returned object is not kept.
        TestSupport.server();
        app.getSharedPreferences("language", 0).edit().putString("language", "zh").commit();
        SwitchLanguageActivity languages = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        assertTrue(languages.findViewById(R.id.zh_line).isSelected());
        // 不选就确认:什么也不存
        assertNull(click(languages, R.id.center_updatenichen_sure_tv));
        click(languages, R.id.de_line);
        assertTrue(languages.findViewById(R.id.de_line).isSelected());
        Intent restart = click(languages, R.id.center_updatenichen_sure_tv);
        assertEquals("de", language());
        // Exact equality means any extra flag added to the restart intent would fail this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        HomeActivity home = HomeActivityTest.home(restart);
        assertEquals("Anmelden", text(home, R.id.logins));
        assertEquals("Startseite", text(home, R.id.homepage_text));
    }
}

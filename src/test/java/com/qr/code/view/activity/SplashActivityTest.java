/*
 * Robolectric tests for the splash screen, started the way the home screen starts it, covering a
 * first run and a later run. On a first run with a Chinese default locale, the language preference
 * becomes "zh" and the skip button is shown. Files from an old external-storage folder are moved
 * under a new folder, and the packaged raw video becomes the video path. Skipping opens home with
 * login "1" and finishes the splash. On a later run with "de" stored, there is no skip button, the
 * label is German, and home opens when the video completes.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.qr.code.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static com.qr.code.view.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built so restore() can put back the JVM-wide default
     * locale that each test changes; without it the next test would inherit China or Germany.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(before);
    }

    /** 像桌面那样启动 */
    private SplashActivity launch() {
        // The package manager's launch intent carries the same action and category as a
        // home-screen tap, rather than a bare explicit intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunInChineseSkipsToHomeAndMovesOldFolders() throws Exception {
        Locale.setDefault(Locale.CHINA);
        File sd = Environment.getExternalStorageDirectory();
        // The old folder and one empty file must exist before launch, because the move happens
        // during activity setup.
        new File(sd, "temp").mkdirs();
        new FileOutputStream(new File(sd, "temp/a.jpg")).close();
        SplashActivity splash = launch();

        assertEquals("zh", app.getSharedPreferences("language", 0).getString("language", ""));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_dump).getVisibility());
        assertTrue(new File(sd, "SampleCo/temp/a.jpg").exists());
        assertFalse(new File(sd, "temp").exists());
        // 视频按数字 id 播放,这个 id 确实是打包进来的视频
        VideoView video = (VideoView) splash.findViewById(R.id.splash_videoView);
        assertEquals("android.resource://com.qr.code/2131623939", shadowOf(video).getVideoPath());
        // Opening the same id as a raw resource shows that the id in the asserted path resolves to
        // packaged data; read() >= 0 means at least one byte is there.
        try (InputStream in = app.getResources().openRawResource(2131623939)) {
            assertTrue(in.read() >= 0);
        }

        Intent home = click(splash, R.id.splash_dump);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("login"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunInGermanGoesHomeWhenTheVideoEnds() {
        Locale.setDefault(Locale.GERMANY);
        // commit() writes synchronously, so the values are in place before the activity reads them
        // during setup.
        app.getSharedPreferences("language", 0).edit().putString("language", "de").putString("loca", "de").commit();
        SplashActivity splash = launch();

        assertEquals(View.GONE, splash.findViewById(R.id.splash_dump).getVisibility());
        assertEquals("überspringen", text(splash, R.id.splash_jump_text));
        VideoView video = (VideoView) splash.findViewById(R.id.splash_videoView);
        assertTrue(video.isPlaying());
        // Robolectric does not play media, so completion is simulated by calling the registered
        // listener directly with a null player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

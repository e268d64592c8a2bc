/*
 * Robolectric tests for the guide screen. On first run it shows a three-page pager with three dots
 * and a start button that appears on the last page and opens the home screen, clearing the
 * first-run flag. On later runs, or when opened from a link, it hides the pager and opens home one
 * second after it is shown. A link's uuId is stored in AppConfig. Leaving during that second
 * postpones the move until the screen returns.
 */
package com.qr.code.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;
import com.qr.code.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * The same Application instance the activities use, so its preferences are the ones they read
     * and write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunShowsThreePagesAndStartsHomeFromTheLast() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_vp);
        // Three pages and three dot indicators.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.guide_ll_point)).getChildCount());
        // The start button stays hidden until the last page is shown.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.guide_ib_start).getVisibility());

        // Index 2 is the last of the three pages.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_ib_start).getVisibility());
        // Clears debounce state a previous test may have left, so this click is handled.
        TestSupport.later();
        guide.findViewById(R.id.guide_ib_start).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default passed here is true, so the assertion passes only if the guide wrote false.
        assertFalse(app.getSharedPreferences("name", 0).getBoolean("key", true));
    }

    @Test
    public void linkEntryKeepsItsReportAndLaterRunsGoHomeAfterASecond() {
        // Marks the first run as done, so the guide takes the later-run path.
        app.getSharedPreferences("name", 0).edit().putBoolean("key", false).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qrcode://open?uuId=7f3a9c"));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, link).setup().get();
        // The uuId query parameter of the link ends up in AppConfig's collect value.
        assertEquals("7f3a9c", AppConfig.getInstance().getcollect());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_vp).getVisibility());
        // Nothing starts at once. The move home waits for the one second advanced below.
        assertNull(shadowOf(guide).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithinTheSecondGoesHomeOnlyAfterComingBack() {
        app.getSharedPreferences("name", 0).edit().putBoolean("key", false).commit();
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        // The screen is left before its second is up.
        guide.pause().stop();
        // Two seconds pass while it is stopped, and still nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(guide.get()).peekNextStartedActivity());

        guide.restart().resume();
        // Coming back does not start home immediately. A full second has to pass again after the
        // resume.
        assertNull(shadowOf(guide.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(guide.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

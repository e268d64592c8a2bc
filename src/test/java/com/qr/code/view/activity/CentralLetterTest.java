/*
 * Checks the video start screen: with nobody logged in it forwards at once to login, it plays the
 * splash video from a raw resource, its menu timer runs without throwing, and the personal button
 * leads to login or, once a user is logged in, to the centre.
 */
package com.qr.code.view.activity;

import android.os.Looper;
import android.widget.VideoView;

import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CentralLetterTest {

    @Test
    public void loopsItsVideoPlaysTheMenuAndOpensTheCentreOrLogin() throws InterruptedException {
        TestSupport.server();
        // Setup alone, with no user logged in, already starts LoginInActivity; that is the first
        // intent read below.
        CentralLetter home = Robolectric.buildActivity(CentralLetter.class).setup().get();
        assertEquals(LoginInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        VideoView video = (VideoView) home.findViewById(R.id.videoView);
        assertEquals("android.resource://com.qr.code/" + R.raw.splash_video, shadowOf(video).getVideoURIString());
        // 计时器一秒后轮播第一个菜单项(菜单项没找到时这里会抛出)
        Thread.sleep(1200);
        // Runs the main-looper tasks the timer posted during the sleep, so a missing menu item
        // fails the test here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginInActivity.class.getName(), click(home, R.id.personal).getComponent().getClassName());
        // Logging in only after the first click shows the same button switching its target on
        // login state.
        TestSupport.loggedInUser();
        assertEquals(CenterActivity.class.getName(), click(home, R.id.personal).getComponent().getClassName());
    }
}

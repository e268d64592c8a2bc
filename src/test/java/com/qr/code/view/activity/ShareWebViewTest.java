/*
 * Launches ShareWebView the way callers do, through its static startActivity, then builds the
 * activity from the intent that call produced. For the app share page used here, it checks the
 * header title, the loaded URL, and that the share button is shown in place of the refresh button.
 * It also checks that the back header finishes the activity.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qr.code.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareWebViewTest {

    @Test
    public void appPageShowsShareInsteadOfRefreshAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://www.service.example/wap/share.html";
        ShareWebView.startActivity(host, url, "央信App");
        // Under Robolectric, startActivity only records the intent on the host; the real activity
        // is built from it on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShareWebView activity = Robolectric.buildActivity(ShareWebView.class, intent).setup().get();
        assertEquals("央信App", ((TextView) activity.findViewById(R.id.header_titles)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_refresh).getVisibility());

        activity.findViewById(R.id.header_backs).performClick();
        assertTrue(activity.isFinishing());
    }
}

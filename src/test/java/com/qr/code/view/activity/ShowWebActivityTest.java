package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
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
public class ShowWebActivityTest {

    @Test
    public void scannedPageOpensUnderItsTitleAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://portal.example/?c=919&userId=1001&overseasId=zh";
        ShowWebActivity.startActivity(host, url, "", "扫描结果");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShowWebActivity activity = Robolectric.buildActivity(ShowWebActivity.class, intent).setup().get();
        assertEquals("扫描结果", ((TextView) activity.findViewById(R.id.header_titles)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.id_webview)).getLastLoadedUrl());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

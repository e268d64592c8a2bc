/*
 * Checks that the about screen shows its title, the app name with version 1.0, and body text
 * containing the report phrase.
 */
package com.qr.code.view.activity;

import android.widget.TextView;

import com.qr.code.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsNameVersionAndText() {
        // setup() runs create, start and resume, so the layout is inflated before any findViewById
        // below.
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals("扫码取证 1.0", ((TextView) activity.findViewById(R.id.id_version)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.text_about)).getText().toString().contains("取证报告"));
    }
}

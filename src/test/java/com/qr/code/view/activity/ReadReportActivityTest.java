/*
 * Checks that ReadReportActivity, started with an int "position" extra of 3, shows a toast naming
 * the third PDF file, with the number shown as given.
 */
package com.qr.code.view.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReadReportActivityTest {

    @Test
    public void namesTheReportToOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadReportActivity.class);
        intent.putExtra("position", 3);
        Robolectric.buildActivity(ReadReportActivity.class, intent).setup();
        // setup() alone triggers the toast; no click or wait is needed.
        assertEquals("打开第3个PDF文件", ShadowToast.getTextOfLatestToast());
    }
}

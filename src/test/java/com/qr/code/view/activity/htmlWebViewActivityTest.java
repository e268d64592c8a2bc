/*
 * Opens the HTML report viewer with the extras a report list passes. It checks that the header
 * shows baogao_name and the web view loaded the given page, and that the header's back button
 * finishes the activity.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.qr.code.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class htmlWebViewActivityTest {

    @Test
    public void reportPageOpensUnderTheReportNameAndBackCloses() {
        // 报告列表打开报告网页时带的参数
        String page = "http://reports.example/report/1001/report.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), htmlWebViewActivity.class);
        intent.putExtra("replace_url", page);
        intent.putExtra("cp_name", "个人");
        intent.putExtra("baogao_name", "存证报告");
        intent.putExtra("reportType", "5");
        intent.putExtra("uuId", "u1");
        intent.putExtra("htmlpath", page);
        intent.putExtra("name", "");
        htmlWebViewActivity activity = Robolectric.buildActivity(htmlWebViewActivity.class, intent).setup().get();
        // The title comes from baogao_name, not from cp_name.
        assertEquals("存证报告", ((TextView) activity.findViewById(R.id.header_titles)).getText().toString());
        // replace_url and htmlpath carry the same page, so this passes whichever of the two the
        // activity loads.
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        activity.findViewById(R.id.header_backs).performClick();
        // isFinishing is true right after the click, so back calls finish directly rather than
        // waiting for a result.
        assertTrue(activity.isFinishing());
    }
}

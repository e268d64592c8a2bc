/*
 * Covers the second report list screen, where a tap opens an in-app viewer instead of an external
 * app. One company report is seeded as the newest, followed by ten personal reports each one
 * minute older than the last. The test first checks that load-more appends the eleventh, oldest
 * report. It then checks that the first row starts PDFWebViewActivity, which loads the report's
 * HTML path and saves a PDF to the app folder, announced by a toast.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;
import backend.ReportApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReportActivitysTest {

    private final BackendServer server = TestSupport.server();

    @Test
    public void tapOpensTheReportPageAndItsPdfLandsInTheAppFolder() {
        String userId = TestSupport.loggedInUser().getString("id");
        JSONObject report = ReportApi.addReport(server.store, userId, "企业信用报告", 1, "示例公司");
        for (int i = 0; i < 10; i++) {
            JSONObject earlier = ReportApi.addReport(server.store, userId, "存证报告 " + i, 5, "个人");
            // For i=9 the report is 600000 ms older than the company report, the oldest of all, so
            // it must end up as row 10.
            earlier.put("create_time", report.getLongValue("create_time") - 60000 * (i + 1));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MyReportActivitys activity = Robolectric.buildActivity(MyReportActivitys.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.home_lv_report);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // 加载更多:第二页的一份接在后面,点第一行仍是最新的一份
        activity.findViewById(R.id.my_report_load_more).performClick();
        // A first page of 10 plus one row from the second page gives 11.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 11);
        assertTrue(list.getAdapter().getItem(10).toString().startsWith("存证报告 9"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // There is no wait before reading the intent, so the click must start the viewer
        // synchronously; otherwise the intent is null and getComponent() throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFWebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not launch started activities, so the viewer is built by hand from the
        // captured intent.
        PDFWebViewActivity viewer = Robolectric.buildActivity(PDFWebViewActivity.class, intent).setup().get();
        assertEquals(report.getString("report_html_path"),
                shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
        File pdf = new File(Environment.getExternalStorageDirectory(), "YangXin/temp/企业信用报告.pdf");
        // Saving the PDF runs asynchronously, so the test polls until the latest toast names the
        // exact saved path, and only then checks that the file has content.
        TestSupport.waitUntil(() -> ("报告已保存到 " + pdf.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pdf.length() > 0);
    }
}

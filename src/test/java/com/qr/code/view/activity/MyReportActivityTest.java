/*
 * Robolectric tests for the logged-in user's report list, run against the backend from
 * TestSupport.server(). The first test seeds thirteen reports with staggered times for the user,
 * plus one for user "1". It checks that the first page shows 10 rows and that load-more brings the
 * list to 13 distinct rows, newest first. It then checks that tapping the top row writes that
 * report's PDF to external storage and starts a viewer intent for it. The second test checks the
 * empty-state view for a user with no reports.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import backend.ReportApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReportActivityTest {

    /**
     * Each test instance gets its own backend. Reports are put into its store before the activity
     * is built, because the activity loads its first page during setup().
     */
    private final BackendServer server = TestSupport.server();

    @Test
    public void listsTheUsersReportsAndTapDownloadsAndOpensThePdf() throws Exception {
        String userId = TestSupport.loggedInUser().getString("id");
        JSONObject older = ReportApi.addReport(server.store, userId, "旧的存证报告", 5, "个人");
        // The first report is moved back one minute, so the report added next is strictly the
        // newest and becomes row 0.
        older.put("create_time", older.getLongValue("create_time") - 60000);
        JSONObject report = ReportApi.addReport(server.store, userId, "取证报告 " + userId, 5, "个人");
        for (int i = 0; i < 11; i++) {
            JSONObject earlier = ReportApi.addReport(server.store, userId, "存证报告 " + i, 5, "个人");
            // Each filler report is moved back i+1 minutes from the first report. For example, i=0
            // gives older−60000 and i=10 gives older−660000, so all eleven sort after both named
            // reports.
            earlier.put("create_time", older.getLongValue("create_time") - 60000 * (i + 1));
        }
        // This report belongs to user "1", not the logged-in user, so the expected total stays at
        // 13 (1 + 1 + 11).
        ReportApi.addReport(server.store, "1", "别人的报告", 5, "个人");
        // Permission is granted before the activity exists, because the tap later writes the PDF
        // under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MyReportActivity activity = Robolectric.buildActivity(MyReportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.home_lv_report);
        // The adapter is attached only once the first response has been handled, so the test polls
        // for it rather than asserting straight away.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        // 加载更多:13 份报告各列一次
        activity.findViewById(R.id.my_report_load_more).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 13);
        // A set of row values has size 13 only if the second page added the remaining 3 rows
        // without repeating any of the first 10.
        java.util.Set<Object> rows = new java.util.HashSet<>();
        for (int i = 0; i < 13; i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        assertEquals(13, rows.size());
        // Each row is the report name, then "\n\r", then the create time formatted by the
        // activity's own formatter, so the expected string is built the same way.
        assertEquals(report.getString("report_name") + "\n\r" + MyReportActivity.formatTimeInMillis(report.getLongValue("create_time")),
                list.getAdapter().getItem(0));

        // The row view is passed in from the adapter itself, because performItemClick hands it to
        // the item-click listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The download target is YangXin/temp/<report_name>.pdf under external storage, and the
        // viewer intent must point at this same path.
        File pdf = new File(Environment.getExternalStorageDirectory(), "YangXin/temp/" + report.getString("report_name") + ".pdf");
        assertEquals("application/pdf", open.getType());
        assertEquals(pdf.getPath(), open.getData().getPath());
        // The file must start with the ASCII bytes "%PDF-", so an empty or non-PDF download fails
        // here.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF-"));
    }

    @Test
    public void userWithoutReportsSeesNoData() {
        TestSupport.loggedInUser();
        MyReportActivity activity = Robolectric.buildActivity(MyReportActivity.class).setup().get();
        // Only the user is logged in and no report is seeded, so the list view is hidden and the
        // no-data view is shown after the (empty) response.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.my_report_without_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.home_lv_report).getVisibility());
    }
}

/*
 * Tests the bin of deleted reports, opened from the report list for a result, with a user logged
 * in, Chinese labels and storage permission granted. deleted() seeds type-8 reports already
 * flagged deleted. One test searches the bin by name, restores the match and hands the bin's
 * result back by hand, so the restored report tops the list with its marker. The other deletes a
 * checked row for good in edit mode.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

import static com.qr.code.view.activity.RecordsOfConsumptionActivityTest.idle;
import static com.qr.code.view.activity.ReportActivityTest.list;
import static com.qr.code.view.activity.ReportActivityTest.names;
import static com.qr.code.view.activity.ReportActivityTest.open;
import static com.qr.code.view.activity.ReportActivityTest.report;
import static com.qr.code.view.activity.ReportActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeleteReportActivityTest {

    private final BackendServer server = TestSupport.server();
    private JSONObject user;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("language", Context.MODE_PRIVATE).edit()
                .putString("language", "zh").commit();
        // Storage permission is granted up front so the report screens don't stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user = TestSupport.loggedInUser();
    }

    private JSONObject deleted(String name, int ageDays) {
        // The flag is set on the object the backend keeps, which is why the restore test can read
        // it back from the same object.
        JSONObject report = report(server, user, name, 8, ageDays);
        report.put("deleted", true);
        return report;
    }

    /** 报告列表上的"找回删除" */
    private DeleteReportActivity bin(ReportActivity reports, int rows) {
        // The bin is started for a result; that intent is reused to build it.
        reports.findViewById(R.id.find_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(reports).getNextStartedActivityForResult();
        DeleteReportActivity bin = Robolectric.buildActivity(DeleteReportActivity.class, started.intent).setup().get();
        idle(2500);
        ListView list = (ListView) bin.findViewById(R.id.swipe);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == rows);
        ReportActivityTest.settle();
        return bin;
    }

    @Test
    public void binSearchesAndRestoresToTheTopOfTheReportList() {
        report(server, user, "在用的照片", 8, 0);
        JSONObject contract = deleted("误删的合同", 1);
        deleted("旧发票", 2);
        // Only one report is not flagged deleted, so the list opens with one row.
        ReportActivity reports = open(list(0, "0"), 1);
        DeleteReportActivity bin = bin(reports, 2);
        ListView list = (ListView) bin.findViewById(R.id.swipe);
        assertEquals("找回删除", ((TextView) bin.findViewById(R.id.title_refresh)).getText().toString());

        // The search opens a popup window; typing "合同" and searching narrows the two rows to the
        // contract.
        bin.findViewById(R.id.dt_search).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.address)).setText("合同");
        popup.findViewById(R.id.bt_search).performClick();
        TestSupport.waitUntil(() -> names(list).toString().equals("[误删的合同]"));

        row(list, 0).findViewById(R.id.restore).performClick();
        TestSupport.waitUntil(bin::isFinishing);
        // The restore clears the deleted flag on the stored report and finishes the bin.
        assertFalse(contract.getBooleanValue("deleted"));
        ShadowActivity shadowBin = shadowOf(bin);
        // Robolectric doesn't route the result back on its own, so the bin's result code and
        // intent are fed to the list by hand.
        shadowOf(reports).receiveResult(new Intent(reports, DeleteReportActivity.class),
                shadowBin.getResultCode(), shadowBin.getResultIntent());
        ListView reportList = (ListView) reports.findViewById(R.id.swipe);
        // The restored contract now sits above the report that was never deleted.
        assertEquals("[误删的合同, 在用的照片]", names(reportList).toString());
        // 找回的报告带"已恢复"标记
        assertEquals(View.VISIBLE, row(reportList, 0).findViewById(R.id.find_img).getVisibility());
    }

    @Test
    public void editModeDeletesForGood() {
        JSONObject old = deleted("旧发票", 2);
        JSONObject kept = deleted("旧合同", 3);
        ReportActivity reports = open(list(0, "0"), 0);
        DeleteReportActivity bin = bin(reports, 2);
        ListView list = (ListView) bin.findViewById(R.id.swipe);

        // The subtitle switches on edit mode, which shows the check bar.
        bin.findViewById(R.id.subtitle).performClick();
        assertEquals(View.VISIBLE, bin.findViewById(R.id.check_layout).getVisibility());
        ((android.widget.CheckBox) row(list, 0).findViewById(R.id.check)).setChecked(true);
        // later() lets the check handler run before the delete button is pressed.
        TestSupport.later();
        bin.findViewById(R.id.tv_go_to_pay).performClick();
        TestSupport.waitUntil(() -> names(list).toString().equals("[旧合同]"));
        // The delete removes the report from the store itself, not just from the list.
        assertFalse(server.store.reports.contains(old));
        assertTrue(server.store.reports.contains(kept));
    }
}

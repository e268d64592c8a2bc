/*
 * Tests the report hub, whose icons each open a report list of one type. The list() helper opens a
 * list and waits for a row count, and tap() clicks a laid-out row. For each type the test seeds
 * one current report and one eight days old. It then checks that the current one opens the PDF
 * viewer and the old one is refused with a toast; type 4 is the exception and opens both. A second
 * test checks that a drag up at the bottom of the opinion list loads its next page.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.qr.code.view.activity.ReportActivityTest.idle;
import static com.qr.code.view.activity.ReportActivityTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChaXunJieGuo_BaoGaoActivityTest {

    private final BackendServer server = TestSupport.server();

    /** 汇总页上点一个图标,打开对应的报告列表,等到 rows 行 */
    private Activity list(int icon, int rows) {
        // A new hub is built per call; the intent its icon starts is replayed to build the list
        // activity itself.
        ChaXunJieGuo_BaoGaoActivity hub = Robolectric.buildActivity(ChaXunJieGuo_BaoGaoActivity.class).setup().get();
        hub.findViewById(icon).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        // The short idle lets rows lay out, so findViewHolderForAdapterPosition returns holders
        // instead of null.
        idle(100);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The position must already be laid out, or the holder lookup returns null and the click
     * throws.
     */
    private static void tap(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void eachListOpensItsCurrentReportsAndRefusesExpiredOnes() {
        JSONObject user = TestSupport.loggedInUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pair is an icon and the report type seeded for it; the type also labels the report
        // names.
        int[][] lists = {{R.id.img_geren, 5}, {R.id.img_qiye, 1}, {R.id.img_yuqing, 3}, {R.id.img_fangwei, 4}};
        for (int[] each : lists) {
            // Age 0 gives the current report; the one seeded next is 8 days old and lists second,
            // so the wait below is for 2 rows.
            JSONObject current = report(server, user, "当前报告" + each[1], each[1], 0);
            report(server, user, "过期报告" + each[1], each[1], 8);
            Activity activity = list(each[0], 2);
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
            assertEquals("当前报告" + each[1], ((TextView) list.findViewHolderForAdapterPosition(0)
                    .itemView.findViewById(R.id.tv_details_top)).getText().toString());

            tap(activity, 0);
            Intent pdf = shadowOf(activity).getNextStartedActivity();
            assertEquals(PDFWebViewActivity.class.getName(), pdf.getComponent().getClassName());
            // The viewer receives the report's report_html_path as the htmlpath extra.
            assertEquals(current.getString("report_html_path"), pdf.getStringExtra("htmlpath"));

            tap(activity, 1);
            if (each[1] == 4) {
                // 溯源报告没有期限
                assertEquals(PDFWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            } else {
                // The idle lets the toast be posted before it is read, and no activity may have
                // been started.
                idle(100);
                assertEquals("报告已过期！", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    @Test
    public void opinionListLoadsTheNextPageAtTheEnd() {
        JSONObject user = TestSupport.loggedInUser();
        // Twelve opinion reports: the first page shows 10 rows, which list() waits for.
        for (int i = 0; i < 12; i++) {
            report(server, user, "舆情" + i, 3, 0);
        }
        Activity activity = list(R.id.img_yuqing, 10);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(9);
        idle(100);
        // 手指上推到底再松开
        long t = SystemClock.uptimeMillis();
        // The drag starts at y=600 and ten moves of 50px, 100ms apart, bring it to y=100 before
        // the release at t+1600.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int i = 1; i <= 10; i++) {
            idle(100);
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, 600 - i * 50, 0));
        }
        idle(500);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 100, 0));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 13);
        // 第二页的两份(外加尾部)
        assertEquals(13, list.getAdapter().getItemCount());
    }
}

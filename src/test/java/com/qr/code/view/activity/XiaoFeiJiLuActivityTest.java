/*
 * Seeds two paid orders for the logged-in user with a helper from
 * RecordsOfConsumptionActivityTest. It then opens both consumption-record screens, which share one
 * list id and row layout, and checks the first row of each. The 18.00 order, seeded second with
 * the larger timestamp, is expected first on both screens.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XiaoFeiJiLuActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds the screen, waits until both seeded orders are listed, and creates row 0 through
     * getView with no recycled view, so the check does not depend on the list's layout pass.
     */
    private static View firstRow(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.center_xiaofeijilu_lv);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void bothOldListsShowWhatTheUserPaidFor() {
        JSONObject user = TestSupport.loggedInUser();
        RecordsOfConsumptionActivityTest.paidOrder(TestSupport.server(), user, "1G / 1个月", "6.00", 1735776000000L);
        // With 6.00 and 18.00 seeded, the first row showing "18.0元" shows that the order with the
        // larger timestamp comes first.
        RecordsOfConsumptionActivityTest.paidOrder(TestSupport.server(), user, "5G / 1个月", "18.00", 1736380800000L);

        View row = firstRow(XiaoFeiJiLuActivity.class);
        // The amount is shown with one decimal and the yuan suffix, so 18.00 becomes "18.0元".
        assertEquals("18.0元", text(row, R.id.xiaofeijili_lv_item_tv_money));
        assertEquals("2025年01月", text(row, R.id.center_xiaofeijilu_tv_item));

        row = firstRow(XiaoFeiJiLuActivitys.class);
        assertEquals("18.0元", text(row, R.id.xiaofeijili_lv_item_tv_money));
        assertEquals("2025年01月", text(row, R.id.center_xiaofeijilu_tv_item));
    }
}

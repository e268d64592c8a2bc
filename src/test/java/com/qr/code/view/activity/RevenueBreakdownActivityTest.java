/*
 * Verifies the revenue breakdown screen against a test user with two commissions. The header shows
 * their sum, and the list has one row per commission, newest first, with amounts formatted to two
 * decimals.
 */
package com.qr.code.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.qr.code.view.activity.DividedActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RevenueBreakdownActivityTest {

    @Test
    public void totalAndOneRowPerCommission() {
        // Seeds the backend with the user and the commission records this screen loads.
        DividedActivityTest.userWithCommissions(TestSupport.server());
        final RevenueBreakdownActivity activity = Robolectric.buildActivity(RevenueBreakdownActivity.class).setup().get();
        // Lets queued work run, using the helper shared with RecordsOfConsumptionActivityTest,
        // before the list is polled.
        RecordsOfConsumptionActivityTest.idle(600);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.revenue_breakdown_recycle);
        // Waiting on the item count ensures both rows are bound before their view holders are
        // read.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The total is the two amounts summed: 0.90 + 3.00 = 3.90.
        assertEquals("3.90", text(activity, R.id.revenue_breakdown_my_total_income_text));
        // Position 0 is the newest record. findViewHolderForAdapterPosition returns null for rows
        // that are not laid out, so this relies on both rows being on screen.
        TextView newest = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_revenue_breakdown_amount);
        TextView older = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_revenue_breakdown_amount);
        assertEquals("0.90", newest.getText().toString());
        assertEquals("3.00", older.getText().toString());
    }
}

/*
 * Logs in as the store's user with a known phone number, opens the withdrawal records list, and
 * waits for its single row. It then checks that row's bank name, card number, amount and status
 * labels.
 */
package com.qr.code.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WithDrawalsRecordActivityTest {

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void demoAccountSeesItsBankWithdrawal() {
        TestSupport.loggedIn(TestSupport.server().store.userByPhone("13800000001"));
        WithDrawalsRecordActivity activity = Robolectric.buildActivity(WithDrawalsRecordActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.with_drawals_record_recycle);
        // The adapter is filled after an asynchronous reply, so the count is polled until exactly
        // one record arrives.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so this
        // relies on row 0 having been laid out.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("中国工商银行", text(row, R.id.item_drawals_record_title));
        assertEquals("6222020200112233445", text(row, R.id.item_drawals_record_card_number));
        // The amount appears as "2.0", the plain form of a decimal number, not a two-decimal money
        // format.
        assertEquals("2.0", text(row, R.id.item_drawals_record_price));
        assertEquals("已到账", text(row, R.id.item_drawals_record_status));
    }
}

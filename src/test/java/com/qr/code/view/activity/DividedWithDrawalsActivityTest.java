/*
 * Checks the withdrawal screen. It covers the available balance, the card list with its trailing
 * add-card row, the validation of the amount, WeChat binding, and withdrawing either to a card or
 * to a bound WeChat account. Each test seeds commissions through
 * DividedActivityTest.userWithCommissions and opens the screen with open(), which waits for the
 * expected balance. After a successful withdrawal the test calls open() again, so the reduced
 * balance is read back from the backend.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.qr.code.view.activity.DividedActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DividedWithDrawalsActivityTest {

    private final BackendServer server = TestSupport.server();

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * helper only works for visible rows; a null would throw here.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.divided_with_drawals_amount_rv);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 列表底部"添加银行卡" → 对话框里填写并确定 → 列表重新加载出这张卡 */
    static void addBankCard(final Activity activity, String holder, String number, String bank) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.divided_with_drawals_amount_rv);
        // The adapter lists the cards and then one add-card row. So count - 1 is both the number
        // of cards and the position of the add row. Example: with no cards the count is 1, cards
        // is 0, and row 0 is the add row.
        final int cards = list.getAdapter().getItemCount() - 1;
        ((ViewGroup) row(activity, cards)).getChildAt(0).performClick();
        // The dialog appears asynchronously under the tag showAddBakDialog, so the test waits for
        // it before reading its form.
        TestSupport.waitUntil(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("showAddBakDialog") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("showAddBakDialog");
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.with_draw_dialog_name_et)).setText(holder);
        ((EditText) form.findViewById(R.id.with_draw_dialog_card_et)).setText(number);
        ((EditText) form.findViewById(R.id.with_draw_dialog_bank_name_et)).setText(bank);
        form.findViewById(R.id.with_draw_dialog_btn).performClick();
        // The list is done reloading when it holds one more card plus the add row. From no cards,
        // the count goes from 1 to 2.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == cards + 2);
    }

    private DividedWithDrawalsActivity open(String amount) {
        final DividedWithDrawalsActivity activity = Robolectric.buildActivity(DividedWithDrawalsActivity.class).setup().get();
        // Because open() polls for the exact text, it also asserts the balance. If the value never
        // appears, the wait is what fails.
        TestSupport.waitUntil(() -> amount.equals(text(activity, R.id.divided_with_drawals_amount_value_tv)));
        return activity;
    }

    @Test
    public void addBankCardThenWithdrawAllToIt() {
        DividedActivityTest.userWithCommissions(server);
        DividedWithDrawalsActivity activity = open("3.90");
        addBankCard(activity, "李四", "6222020200112233445", "中国银行");
        View card = row(activity, 0);
        assertEquals("中国银行", ((TextView) card.findViewById(R.id.item_divided_with_drawals_bank_name)).getText().toString());
        assertEquals("6222020200112233445", ((TextView) card.findViewById(R.id.item_divided_with_drawals_bank_card)).getText().toString());
        // The newly added card comes first in the list and is already checked as the target.
        assertTrue(((android.widget.CheckBox) card.findViewById(R.id.item_divided_with_drawals_bank_check)).isChecked());

        TestSupport.later();
        // The amount button fills the field with the whole available balance, 3.90.
        activity.findViewById(R.id.divided_with_drawals_amount_btn).performClick();
        assertEquals("3.90", ((EditText) activity.findViewById(R.id.divided_with_drawals_et)).getText().toString());
        TestSupport.later();
        activity.findViewById(R.id.divided_with_drawals_confirm).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100001, shadowOf(activity).getResultCode());
        // Reopening must show 0.00 once the whole balance has been withdrawn.
        open("0.00");
    }

    @Test
    public void amountChecksAndWeChatBindingIsNotGranted() {
        DividedActivityTest.userWithCommissions(server);
        DividedWithDrawalsActivity activity = open("3.90");
        TestSupport.waitUntil(() -> "尚未绑定微信".equals(text(activity, R.id.divided_with_drawals_bank_wechat_left_status_tv)));
        EditText amount = (EditText) activity.findViewById(R.id.divided_with_drawals_et);
        // Each pair is an input and the toast it should give. Empty and "." both count as missing,
        // 0.5 is below the 1-yuan minimum, and 4 is above 3.90. Then 2 passes the amount checks
        // and fails on the missing binding.
        String[][] cases = {{"", "请输入提现金额"}, {"0.5", "您的提现金额需大于1元"}, {".", "请输入提现金额"}, {"4", "提现金额不能大于可提现金额"}, {"2", "请先绑定微信"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            TestSupport.later();
            activity.findViewById(R.id.divided_with_drawals_confirm).performClick();
            // Expected toasts differ from one case to the next. Otherwise the wait could pass on
            // the previous case's toast before the new one appears.
            TestSupport.waitUntil(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }

        // 绑定微信:确认后去微信授权,替身不授权,仍未绑定
        TestSupport.later();
        activity.findViewById(R.id.divided_with_drawals_wechat_btn).performClick();
        // The bind button first shows a confirmation dialog. Its right button starts the WeChat
        // authorization activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_round_rightbtn).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), auth.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, auth).setup().get();
        // The entry activity finishes during setup without reporting a binding. The status stays
        // unbound and the withdrawal screen stays open.
        assertTrue(entry.isFinishing());
        TestSupport.later();
        assertEquals("尚未绑定微信", text(activity, R.id.divided_with_drawals_bank_wechat_left_status_tv));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void boundWeChatWithdrawsAfterConfirming() {
        JSONObject user = DividedActivityTest.userWithCommissions(server);
        // Putting a wx_openid on the stored user makes the backend report WeChat as bound, which
        // hides the bind button.
        user.put("wx_openid", "openid-" + user.getString("id"));
        DividedWithDrawalsActivity activity = open("3.90");
        TestSupport.waitUntil(() -> "微信已绑定".equals(text(activity, R.id.divided_with_drawals_bank_wechat_left_status_tv)));
        assertEquals(View.GONE, activity.findViewById(R.id.divided_with_drawals_wechat_btn).getVisibility());
        ((EditText) activity.findViewById(R.id.divided_with_drawals_et)).setText("2");
        TestSupport.later();
        activity.findViewById(R.id.divided_with_drawals_confirm).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // With WeChat bound and no card added, confirming asks first in a dialog that names the
        // amount. Nothing is withdrawn until its right button is clicked.
        assertEquals("您确定提现2元到您的微信吗", ((TextView) confirm.findViewById(R.id.dialog_round_content)).getText().toString());
        confirm.findViewById(R.id.dialog_round_rightbtn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(100001, shadowOf(activity).getResultCode());
        // 3.90 minus the 2 withdrawn leaves 1.90.
        open("1.90");
    }
}

/*
 * Binds withdrawal records into quick-adapter rows with a title, account number, amount, time and
 * a coloured status label.
 */
package com.qr.code.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.code.R;
import com.qr.code.bean.WithDrawalRecordBean;
import com.qr.code.utils.TimeMethod;

import java.util.List;

public class WithDrawalRecordAdapter extends BaseQuickAdapter<WithDrawalRecordBean.BodyBean, WithDrawalRecordAdapter.MBaseViewHolder> {

    public WithDrawalRecordAdapter(int layoutResId, @Nullable List<WithDrawalRecordBean.BodyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHolder mBaseViewHolder, WithDrawalRecordBean.BodyBean bean) {
        // An empty or null bank name falls back to a fixed label chosen by withdraw type: type 1
        // picks the first label, every other type the second.
        mBaseViewHolder.setText(R.id.item_drawals_record_title, TextUtils.isEmpty(bean.getBank_name()) ? (bean.getWithdraw_type() == 1 ? "微信" : "支付宝") : bean.getBank_name());
        // A bank number of 0 shows the withdrawal order number instead.
        mBaseViewHolder.setText(R.id.item_drawals_record_card_number, bean.getBank_number() == 0 ? bean.getWithdraw_order_no(): String.valueOf(bean.getBank_number()));
        mBaseViewHolder.setText(R.id.item_drawals_record_price, String.valueOf(bean.getWithdraw_money()));
        mBaseViewHolder.setText(R.id.item_drawals_record_time, TimeMethod.formatTimeInMillis(bean.getWithdraw_time()));
        TextView statusTextView = mBaseViewHolder.getView(R.id.item_drawals_record_status);
        // State 1 and any unknown state share this starting colour; unknown states show an empty
        // label.
        int colorId = mContext.getResources().getColor(R.color.color_FFE18861);
        String statusText = "";
        // State 1 marks a withdrawal still in progress and state 2 one that has arrived, each with
        // its own label and colour.
        if (bean.getWithdraw_state() == 1) {
            colorId = mContext.getResources().getColor(R.color.color_FFE18861);
            statusText = "提现中";
        }else if (bean.getWithdraw_state() == 2){
            colorId = mContext.getResources().getColor(R.color.color_FF2991EB);
            statusText = "已到账";
        }
        statusTextView.setText(statusText);
        statusTextView.setTextColor(colorId);
    }

    public static class MBaseViewHolder extends BaseViewHolder {
        public MBaseViewHolder(View view) {
            super(view);

        }

    }
}

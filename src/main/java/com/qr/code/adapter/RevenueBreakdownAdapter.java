/*
 * Binds revenue entries into quick-adapter rows showing who, when and how much, and hides the
 * divider under the last row.
 */
package com.qr.code.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.code.R;
import com.qr.code.bean.RevenueBreakdownBean;
import com.qr.code.utils.TimeMethod;

import java.util.List;

public class RevenueBreakdownAdapter extends BaseQuickAdapter<RevenueBreakdownBean.BodyBean, RevenueBreakdownAdapter.MBaseViewHolder> {
    private List<RevenueBreakdownBean.BodyBean> list;

    public RevenueBreakdownAdapter(int layoutResId, @Nullable List<RevenueBreakdownBean.BodyBean> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(MBaseViewHolder mBaseViewHolder, RevenueBreakdownBean.BodyBean bean) {
        // A name equal to the phone shows the phone once; otherwise the name and phone go on two
        // lines.
        if(bean.getName().equals(bean.getPhone())){
            mBaseViewHolder.setText(R.id.item_revenue_breakdown_name_or_phone, bean.getPhone());
        }else{
            mBaseViewHolder.setText(R.id.item_revenue_breakdown_name_or_phone, bean.getName()+ "\n" +bean.getPhone());
        }
        mBaseViewHolder.setText(R.id.item_revenue_breakdown_time, TimeMethod.formatTimeInMillis(bean.getTime()));
        // The amount is printed with String.valueOf, so no currency or rounding format is applied.
        mBaseViewHolder.setText(R.id.item_revenue_breakdown_amount, String.valueOf(bean.getMoney()));
        // The divider is hidden only when the adapter position equals mData.size()-1, for example
        // position 2 of three entries.
        if (mBaseViewHolder.getAdapterPosition() == mData.size() - 1) {
            mBaseViewHolder.setVisible(R.id.item_revenue_breakdown_view, false);
        } else {
            mBaseViewHolder.setVisible(R.id.item_revenue_breakdown_view, true);
        }
    }

    public static class MBaseViewHolder extends BaseViewHolder {
        public MBaseViewHolder(View view) {
            super(view);

        }

    }
}

/*
 * Binds each withdrawal account to a card row showing the bank opening name, the card number and a
 * check box, and draws the card's outline only for checked items. Selection lives entirely in each
 * item's isChecked flag, so moving the highlight means updating those flags and refreshing the
 * list. Taps on the card reach the owner through the adapter's child-click listener.
 */
package com.qr.code.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.code.R;
import com.qr.code.bean.DividedWithDrawalsBean;
import com.qr.code.view.RoundConstraintLayout;

import java.util.List;

//提现账号
public class DividedWithDrawalsAdapter extends BaseQuickAdapter<DividedWithDrawalsBean.BodyBean, DividedWithDrawalsAdapter.MBaseViewHolder> {
    public DividedWithDrawalsAdapter(int layoutResId, @Nullable List<DividedWithDrawalsBean.BodyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHolder helper, DividedWithDrawalsBean.BodyBean item) {
        helper.addOnClickListener(R.id.item_divided_with_drawals_cl);
        RoundConstraintLayout roundConstraintLayout=(RoundConstraintLayout)helper.getView(R.id.item_divided_with_drawals_cl);
        helper.setText(R.id.item_divided_with_drawals_bank_name,item.getBank_opening());
        helper.setText(R.id.item_divided_with_drawals_bank_card,""+item.getBank_number());

        CheckBox radioButton = helper.getView(R.id.item_divided_with_drawals_bank_check);
        radioButton.setChecked(item.isChecked());

        // The stroke is set on both branches because rows are recycled, and a border left by a
        // checked item would otherwise remain on an unchecked one.
        if (item.isChecked()){
            roundConstraintLayout.getDelegate().setStrokeWidth((int)mContext.getResources().getDimension(R.dimen.dp_1));
        }else {
            roundConstraintLayout.getDelegate().setStrokeWidth((int)mContext.getResources().getDimension(R.dimen.dp_0));
        }
    }

    public static class MBaseViewHolder extends BaseViewHolder {
        public MBaseViewHolder(View view) {
            super(view);
        }
    }
}

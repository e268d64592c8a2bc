/*
 * Binds recommendation records into quick-adapter rows. Each row shows the creation time, a
 * name-and-phone line, a count or phone column chosen by record type, and a divider that is hidden
 * on the last row.
 */
package com.qr.code.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.code.R;
import com.qr.code.bean.RecommenDationBean;
import com.qr.code.utils.TimeMethod;

import java.util.List;

public class RecommendationAdapter extends BaseQuickAdapter<RecommenDationBean.BodyBean, RecommendationAdapter.MBaseViewHolder> {
    private List<RecommenDationBean.BodyBean> list;

    public RecommendationAdapter(int layoutResId, @Nullable List<RecommenDationBean.BodyBean> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(MBaseViewHolder mBaseViewHolder, RecommenDationBean.BodyBean bean) {
        mBaseViewHolder.setText(R.id.item_recomment_dation_time, TimeMethod.formatTimeInMillis(bean.getSCreateTime()));
        // When the user name equals the phone, only the phone is shown. Otherwise a name longer
        // than six characters is cut to its first six plus an ellipsis, so "Alexander" becomes
        // "Alexan...", and the phone goes on a second line.
        if(bean.getSUserName().equals(bean.getSPhone())){
            mBaseViewHolder.setText(R.id.item_recomment_dation_name_or_phone, bean.getSPhone());
        }else{
            String userName = bean.getSUserName();
            if(userName.length() >6 ) userName = bean.getSUserName().substring(0,6) + "...";
            mBaseViewHolder.setText(R.id.item_recomment_dation_name_or_phone, userName + "\n" + bean.getSPhone());
        }

        // Type 1101 shows the count as text and 1102 shows a second phone number; any other type
        // sets nothing in that field.
        if(bean.getDividedRecommendation() == 1101){
            mBaseViewHolder.setText(R.id.item_recomment_dation_count, String.valueOf(bean.getScount()));
        }else if(bean.getDividedRecommendation() == 1102){
            mBaseViewHolder.setText(R.id.item_recomment_dation_count, bean.getZPhone());
        }

        // With five items, only adapter position 4 hides the divider.
        if (mBaseViewHolder.getAdapterPosition() == mData.size() - 1) {
            mBaseViewHolder.setVisible(R.id.item_recomment_dation_view, false);
        } else {
            mBaseViewHolder.setVisible(R.id.item_recomment_dation_view, true);
        }
    }

    public static class MBaseViewHolder extends BaseViewHolder {
        public MBaseViewHolder(View view) {
            super(view);

        }

    }
}

/*
 * Fills a grid with plan entries, showing each entry's commodity name and styling one cell as
 * selected. The selected cell is whichever index was last passed to setPosition, starting at 0, so
 * the first cell is highlighted until the caller picks another.
 */
package com.qr.code.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.utils.MyElideTextView;

import java.util.List;

public class SelectCurrentPlanGvAdapter extends BaseAdapter {

    /**
     * Defaults to 0; a value outside the list range leaves every cell unselected.
     */
    private int selectorPosition;

    private Context mContext;
    List<QiYe_Entity.BodyBean> mList;

    public SelectCurrentPlanGvAdapter(Context context, List<QiYe_Entity.BodyBean> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public int getCount() {
        // A null list yields zero cells; getItem then returns null and getItemId returns 0.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (mList != null) {
            return position;
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new cells inflate the layout and look up their four views; recycled cells reuse the
        // tagged holder.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_current_plan, null);
            holder.itemDiscountPrice = convertView.findViewById(R.id.item_discount_price);
            holder.itemNoDiscountPrice = convertView.findViewById(R.id.item_no_discount_price);
            holder.itemRl = convertView.findViewById(R.id.item_rl);
            holder.itemTimeTotal = convertView.findViewById(R.id.item_time_total);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final QiYe_Entity.BodyBean bodyBean = mList.get(position);
        if (bodyBean.isSelect()) {
            holder.itemNoDiscountPrice.setVisibility(View.VISIBLE);
        }else {
            holder.itemNoDiscountPrice.setVisibility(View.GONE);
        }
        // Both price views are set to GONE here on every bind, after the isSelect branch, so each
        // cell ends up showing only the commodity name and its background.
        holder.itemDiscountPrice.setVisibility(View.GONE);
        holder.itemNoDiscountPrice.setVisibility(View.GONE);
        holder.itemTimeTotal.setText(bodyBean.getCommodity_name());
        //用selectorPosition来定位选中的位置
        if (selectorPosition == position) {
            // The selected cell uses the selected background, white name and original-price text,
            // and #f6dd97 for the discounted price.
            holder.itemRl.setBackgroundResource(R.drawable.circle_shape_selected);
            holder.itemDiscountPrice.setTextColor(Color.parseColor("#f6dd97"));
            holder.itemNoDiscountPrice.setTextColor(Color.parseColor("#ffffff"));
            holder.itemNoDiscountPrice.setElideColor(Color.parseColor("#ffffff"));
            holder.itemTimeTotal.setTextColor(Color.parseColor("#ffffff"));
        }
        //非选中状态下控件的颜色
        else {
            // Unselected cells use #7fffffff for all texts and the elide colour. This is white in
            // ARGB with alpha 0x7f, roughly half opacity.
            holder.itemRl.setBackgroundResource(R.drawable.circle_shape);
            holder.itemDiscountPrice.setTextColor(Color.parseColor("#7fffffff"));
            holder.itemNoDiscountPrice.setTextColor(Color.parseColor("#7fffffff"));
            holder.itemTimeTotal.setTextColor(Color.parseColor("#7fffffff"));
            holder.itemNoDiscountPrice.setElideColor(Color.parseColor("#7fffffff"));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView itemDiscountPrice;
        MyElideTextView itemNoDiscountPrice;
        RelativeLayout itemRl;
        TextView itemTimeTotal;
    }


    /**
     * Only stores the index and calls no notifyDataSetChanged, so the grid redraws only when the
     * caller refreshes it.
     */
    public void setPosition(int position) {
        this.selectorPosition = position;
    }
}

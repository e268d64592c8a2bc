/*
 * Adapts a raw list for a list widget: each row shows the element's toString() in tv_name, and
 * rows handed back by the framework are reused rather than inflated again.
 */
package com.qr.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.code.R;

import java.util.List;

/**
 * 企业名称联想列表
 */
public class MyAdapter_qiyechaxun extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView see the caller's later changes; a
     * null list makes getCount throw.
     */
    private List list_name;

    public MyAdapter_qiyechaxun(Context context, List list_name) {
        this.context = context;
        this.list_name = list_name;
    }

    @Override
    public int getCount() {
        return list_name.size();
    }

    @Override
    public Object getItem(int position) {
        return list_name.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row; a recycled row already holds tv_name and
        // just gets new text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_qiyechaxun_name, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list_name.get(position).toString());
        return convertView;
    }
}

/*
 * Adapts a list of QueryResultBean for a list widget: each row shows the bean's title in
 * query_title and its content in query_content, reusing any recycled row view.
 */
package com.qr.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bean.QueryResultBean;

import java.util.ArrayList;

/**
 * 报告汇总页的列表:标题与说明
 */
public class QueryResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied; a null list makes getCount throw.
     */
    private ArrayList<QueryResultBean> list;

    public QueryResultAdapter(Context context, ArrayList<QueryResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its two TextViews, so only their text is replaced below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_query_result, null);
        }
        ((TextView) convertView.findViewById(R.id.query_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.query_content)).setText(list.get(position).getContent());
        return convertView;
    }
}

/*
 * Lists key/value pairs from two parallel lists in a ListView. Each row puts the key in the upper
 * text view and its value in the lower one, showing "--" wherever a value is missing.
 */
package com.qr.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.code.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter_left_right extends BaseAdapter {
    private Context context;
    /**
     * These are raw lists read through toString, so entries of any type can be shown. The
     * constructor replaces the initial empty lists with its arguments.
     */
    private List list_details_down_key = new ArrayList();
    private List list_details_down_value = new ArrayList();

    public MyAdapter_left_right(Context context, List list_details_down_key, List list_details_down_value) {
        this.context = context;
        this.list_details_down_key = list_details_down_key;
        this.list_details_down_value = list_details_down_value;
    }

    @Override
    public int getCount() {
        // The row count follows the key list alone. When the value list is non-empty it must be at
        // least as long, or get(position) below throws IndexOutOfBoundsException.
        return list_details_down_key.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.details_indicator_item_bottom, null);
            viewHolder.tv_details_top = (TextView) convertView.findViewById(R.id.tv_details_top);
            viewHolder.tv_details_bottom = (TextView) convertView.findViewById(R.id.tv_details_bottom);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty value list means no data at all: every key is still listed, each with the
        // placeholder.
        if (list_details_down_value.size() == 0) {
            viewHolder.tv_details_top.setText(list_details_down_key.get(position).toString());
            viewHolder.tv_details_bottom.setText("--");
        } else {
            viewHolder.tv_details_top.setText(list_details_down_key.get(position).toString());
            // A value that is null, the literal text null or the empty string counts as absent.
            // For example, a stored "null" string shows "--" rather than the word itself.
            if (list_details_down_value.get(position) == null ||
                    "null".equals(list_details_down_value.get(position).toString()) ||
                    "".equals(list_details_down_value.get(position).toString())) {
                viewHolder.tv_details_bottom.setText("--");
            } else {
                viewHolder.tv_details_bottom.setText(list_details_down_value.get(position).toString());
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_details_top;
        TextView tv_details_bottom;

    }
}

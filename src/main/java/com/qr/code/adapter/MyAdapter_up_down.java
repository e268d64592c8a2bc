/*
 * Shows key/value pairs from two parallel string lists in a ListView. The key goes on the left,
 * and its value goes either beside it on the right or, for five long-form keys, in a separate view
 * underneath. An empty value list means no data: keys are listed with "--", and rows whose key is
 * empty are hidden. Each inflated row keeps its three text views in a ViewHolders tag for reuse.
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

public class MyAdapter_up_down extends BaseAdapter {

    private Context context;
    /**
     * These are raw lists read through toString, and the constructor replaces the initial empty
     * lists with its arguments.
     */
    private List list_details_key = new ArrayList();
    private List list_details_value = new ArrayList();

    public MyAdapter_up_down(Context context, List<String> list_details_key, List<String> list_details_value) {
        this.context = context;
        this.list_details_key = list_details_key;
        this.list_details_value = list_details_value;
    }

    @Override
    public int getCount() {
        // The row count follows the key list. A non-empty value list must be at least as long,
        // since it is indexed by the same position.
        return list_details_key.size();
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
        ViewHolders viewHolders = null;
        if (convertView == null) {
            viewHolders = new ViewHolders();
            convertView = View.inflate(context, R.layout.details_indicator_item_top, null);

            viewHolders.tv_details_left = (TextView) convertView.findViewById(R.id.tv_details_left);
            viewHolders.tv_details_right = (TextView) convertView.findViewById(R.id.tv_details_right);
            viewHolders.details_down = (TextView) convertView.findViewById(R.id.details_down);
            convertView.setTag(viewHolders);
        } else {
            viewHolders = (ViewHolders) convertView.getTag();
        }
        // Reset before branching because a recycled row may have had this view hidden by the
        // empty-key case.
        viewHolders.tv_details_left.setVisibility(View.VISIBLE);
        if (list_details_value.size() == 0) {
            // Empty keys matter only when no values exist. In that case all three views are
            // hidden, leaving a blank row view in the list.
            if (list_details_key.get(position).toString().equals("")) {
                viewHolders.tv_details_left.setVisibility(View.GONE);
                viewHolders.tv_details_right.setVisibility(View.GONE);
                viewHolders.details_down.setVisibility(View.GONE);
            } else {
                viewHolders.tv_details_left.setText(list_details_key.get(position).toString());
                viewHolders.tv_details_right.setText("--");
                viewHolders.details_down.setText("--");
            }
        } else {
            viewHolders.tv_details_left.setText(list_details_key.get(position).toString());
            // null, the literal text null and the empty string all count as missing and show "--"
            // in both value views.
            if (list_details_value.get(position) == null ||
                    "null".equals(list_details_value.get(position).toString()) ||
                    "".equals(list_details_value.get(position).toString())) {
                viewHolders.tv_details_right.setText("--");
                viewHolders.details_down.setText("--");
            } else if (list_details_key.get(position).equals("经营范围") || list_details_key.get(position).equals("企业类型") || list_details_key.get(position).equals("所属行业") || list_details_key.get(position).equals("营业期限") || list_details_key.get(position).equals("登记机关")) {//登记机关,企业类型,所属行业,营业期限，经营范围
                viewHolders.tv_details_right.setVisibility(View.GONE);
                viewHolders.details_down.setVisibility(View.VISIBLE);
                viewHolders.details_down.setText(list_details_value.get(position).toString());
            } else {
                viewHolders.tv_details_right.setVisibility(View.VISIBLE);
                viewHolders.details_down.setVisibility(View.GONE);
                viewHolders.tv_details_right.setText(list_details_value.get(position).toString());
            }
        }
        return convertView;
    }

    class ViewHolders {
        TextView tv_details_left;
        TextView tv_details_right;
        TextView details_down;
    }
}

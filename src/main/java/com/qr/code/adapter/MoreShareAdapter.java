/*
 * Feeds a list view from a list of straight beans, one row per bean, showing an image loaded from
 * the bean's URL and its detail text. The list can be replaced later through setDatas, which also
 * refreshes the view.
 */
package com.qr.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bean.Sms_sqlite_bean;
import com.qr.code.loader.ImageLoader;

import java.util.ArrayList;

public class MoreShareAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<Sms_sqlite_bean.straight> compList;

    public MoreShareAdapter(Activity context, ArrayList<Sms_sqlite_bean.straight> comp) {
        this.context = context;
        this.compList = comp;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be created before any data arrives.
        if (compList != null) {
            if (compList.size() > 0) {
                return compList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only new rows inflate the layout and cache the two child views in a tagged holder.
        // Recycled rows take the holder back from the tag and skip the lookups.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.more_share_item, null);
            viewHolder.share_img = ((ImageView) view.findViewById(R.id.share_img));
            viewHolder.share_title = ((TextView) view.findViewById(R.id.share_title));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ImageLoader.loadPic(viewHolder.share_img, compList.get(i).getCompImageUrl());
        viewHolder.share_title.setText(compList.get(i).getCompImageDetail());
        return view;
    }

    private class ViewHolder {
        ImageView share_img;
        TextView share_title;
    }

    /**
     * Swaps in the new list and notifies the view, then returns this so calls can be chained.
     */
    public MoreShareAdapter setDatas(ArrayList<Sms_sqlite_bean.straight> straights) {
        this.compList = straights;
        notifyDataSetChanged();
        return this;
    }
}

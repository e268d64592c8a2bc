/*
 * Shows a list of share targets, each with an image loaded from getCompImageUrl and a title taken
 * from getCompImageDetail. Data can be replaced through setDatas, which refreshes the list itself.
 */
package com.qr.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bean.Sms_sqlite_bean;
import com.qr.code.loader.ImageLoader;

import java.util.ArrayList;

public class MoreAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Sms_sqlite_bean.seed> compList;

    public MoreAdapter(Context context, ArrayList<Sms_sqlite_bean.seed> compList) {
        this.context = context;
        this.compList = compList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter may be built before any data arrives.
        if (compList != null && compList.size() > 0) {
            return compList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int i) {
        // Always returns null, and getItemId always returns 0, so callers must index compList by
        // position rather than rely on these methods.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when none is recycled, and its holder is kept in the view's tag
        // for reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.more_share_item, null);
            holder.share_img = (ImageView) view.findViewById(R.id.share_img);
            holder.share_title = (TextView) view.findViewById(R.id.share_title);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        ImageLoader.loadPic(holder.share_img,compList.get(position).getCompImageUrl());

        holder.share_title.setText(compList.get(position).getCompImageDetail());

        return view;
    }

    /**
     * Swaps the list, notifies at once, and returns this so calls can be chained.
     */
    public MoreAdapter setDatas(ArrayList<Sms_sqlite_bean.seed> compList) {
        this.compList = compList;
        notifyDataSetChanged();
        return this;
    }

    private class ViewHolder {
        public ImageView share_img;
        public TextView share_title;
    }

}

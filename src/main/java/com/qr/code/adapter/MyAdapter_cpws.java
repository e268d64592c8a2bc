/*
 * Shows judgment entries from CaiPanWenShuBean in a ListView, one row per element of the bean's
 * body list. Each row shows the case number, case cause and sort time, and a ViewHolder kept in
 * each row view's tag lets recycled rows skip the view lookups.
 */
package com.qr.code.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bean.CaiPanWenShuBean;

public class MyAdapter_cpws extends BaseAdapter {
    private FragmentActivity activity;
    private CaiPanWenShuBean caiPanWenShuBean;

    public MyAdapter_cpws(FragmentActivity activity, CaiPanWenShuBean caiPanWenShuBean) {
        this.activity = activity;
        this.caiPanWenShuBean = caiPanWenShuBean;
    }

    @Override
    public int getCount() {
        // The row count follows the body list, so the bean and its body must be non-null whenever
        // the ListView asks.
        return caiPanWenShuBean.getBody().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record; code needing the data indexes
        // getBody() directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The three views are looked up once per inflated row and cached in the tag, so a recycled
        // convertView skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.activity_caipanwenshu, null);
            viewHolder.cpws_lv_tv_anhao = (TextView) convertView.findViewById(R.id.cpws_lv_tv_anhao);
            viewHolder.cpws_lv_tv_anyou = (TextView) convertView.findViewById(R.id.cpws_lv_tv_anyou);
            viewHolder.cpws_lv_tv_time = (TextView) convertView.findViewById(R.id.cpws_lv_tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.cpws_lv_tv_anhao.setText(caiPanWenShuBean.getBody().get(position).getCaseNo());
        viewHolder.cpws_lv_tv_anyou.setText(caiPanWenShuBean.getBody().get(position).getCaseCause());
        viewHolder.cpws_lv_tv_time.setText(caiPanWenShuBean.getBody().get(position).getSortTime());
        return convertView;
    }

    class ViewHolder {
        TextView cpws_lv_tv_anhao;
        TextView cpws_lv_tv_anyou;
        TextView cpws_lv_tv_time;
    }

}

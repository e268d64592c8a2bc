/*
 * Fills a ListView with hearing notice records from KaiTingGongGaoBean, each row showing thirteen
 * fields such as hearing time, plaintiff, defendant, court, courtroom, judge, case number and
 * content. The bean's body list is the only data source: getCount reads its size and getView reads
 * the element at the row's position. A ViewHolder stored in each inflated view's tag keeps the
 * thirteen text views, so a recycled row is rebound without searching its layout again.
 */
package com.qr.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.bean.KaiTingGongGaoBean;

public class MyAdapter_ktgg extends BaseAdapter {
    /**
     * Used only to inflate row layouts.
     */
    private Context context;
    private KaiTingGongGaoBean kaiTingGongGaoBean;

    public MyAdapter_ktgg(Context context, KaiTingGongGaoBean kaiTingGongGaoBean) {
        this.context = context;
        this.kaiTingGongGaoBean = kaiTingGongGaoBean;
    }

    @Override
    public int getCount() {
        // The bean is read live on each call, so changes to its body list appear once the adapter
        // is told the data changed. The body must not be null.
        return kaiTingGongGaoBean.getBody().size();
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
        // The holder is built only when a fresh row is inflated. Each later reuse reads it back
        // from the tag, so the thirteen lookups run once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.details_indicator_ktgg_item, null);
            viewHolder.tv_details_kttime = (TextView) convertView.findViewById(R.id.tv_details_kttime);
            viewHolder.tv_details_yuangao = (TextView) convertView.findViewById(R.id.tv_details_yuangao);
            viewHolder.tv_details_zuzhizhe = (TextView) convertView.findViewById(R.id.tv_details_zuzhizhe);
            viewHolder.tv_details_fatingname = (TextView) convertView.findViewById(R.id.tv_details_fatingname);
            viewHolder.tv_details_xgdangshiren = (TextView) convertView.findViewById(R.id.tv_details_xgdangshiren);
            viewHolder.tv_details_fayuanname = (TextView) convertView.findViewById(R.id.tv_details_fayuanname);
            viewHolder.tv_details_dangshiren = (TextView) convertView.findViewById(R.id.tv_details_dangshiren);
            viewHolder.tv_details_title = (TextView) convertView.findViewById(R.id.tv_details_title);
            viewHolder.tv_details_anyou = (TextView) convertView.findViewById(R.id.tv_details_anyou);
            viewHolder.tv_details_faguan = (TextView) convertView.findViewById(R.id.tv_details_faguan);
            viewHolder.tv_details_anhao = (TextView) convertView.findViewById(R.id.tv_details_anhao);
            viewHolder.tv_details_beigao = (TextView) convertView.findViewById(R.id.tv_details_beigao);
            viewHolder.tv_details_neirong = (TextView) convertView.findViewById(R.id.tv_details_neirong);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped when the body is empty. Since getCount then returns 0, the list
        // normally requests no rows in that state.
        if(kaiTingGongGaoBean.getBody().size()!=0) {
            // Appending "" turns each getter's value into a String for setText whatever its type.
            // A null field therefore appears as the text null.
            viewHolder.tv_details_kttime.setText(kaiTingGongGaoBean.getBody().get(position).getSortTime() + "");
            viewHolder.tv_details_yuangao.setText(kaiTingGongGaoBean.getBody().get(position).getPlaintiff() + "");
            viewHolder.tv_details_zuzhizhe.setText(kaiTingGongGaoBean.getBody().get(position).getOrganizer() + "");
            viewHolder.tv_details_fatingname.setText(kaiTingGongGaoBean.getBody().get(position).getCourtroom() + "");
            viewHolder.tv_details_xgdangshiren.setText(kaiTingGongGaoBean.getBody().get(position).getRelatedParty() + "");
            viewHolder.tv_details_fayuanname.setText(kaiTingGongGaoBean.getBody().get(position).getCourt() + "");
            viewHolder.tv_details_dangshiren.setText(kaiTingGongGaoBean.getBody().get(position).getParty() + "");
            viewHolder.tv_details_title.setText(kaiTingGongGaoBean.getBody().get(position).getTitle() + "");
            viewHolder.tv_details_anyou.setText(kaiTingGongGaoBean.getBody().get(position).getCaseCause() + "");
            viewHolder.tv_details_faguan.setText(kaiTingGongGaoBean.getBody().get(position).getJudge() + "");
            viewHolder.tv_details_anhao.setText(kaiTingGongGaoBean.getBody().get(position).getCaseNo() + "");
            viewHolder.tv_details_beigao.setText(kaiTingGongGaoBean.getBody().get(position).getDefendant() + "");
            viewHolder.tv_details_neirong.setText(kaiTingGongGaoBean.getBody().get(position).getContent() + "");
        }
        return convertView;
    }

    /**
     * Holds the thirteen text views of one row, in the same order getView binds them.
     */
    class ViewHolder {
        TextView tv_details_kttime;
        TextView tv_details_yuangao;
        TextView tv_details_zuzhizhe;
        TextView tv_details_fatingname;
        TextView tv_details_xgdangshiren;
        TextView tv_details_fayuanname;
        TextView tv_details_dangshiren;
        TextView tv_details_title;
        TextView tv_details_anyou;
        TextView tv_details_faguan;
        TextView tv_details_anhao;
        TextView tv_details_beigao;
        TextView tv_details_neirong;

    }
}

/*
 * Shows shareholder records read from local storage instead of the network. onCreateView keeps the
 * inflated root, and onActivityCreated, which runs after it, finds the list inside it and calls
 * initData. initData reads a JSON string from the "shareholder" SharedPreferences file, parses it
 * with fastjson and attaches MyGuDongAdapter only when there is at least one record. The adapter
 * reads guDongXinXiBean directly for its count and rows.
 */
package com.qr.code.view.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.bean.GuDongXinXiBean;
import com.qr.code.utils.Logs;
import com.qr.code.utils.QIYeDataCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class GuDongXinXiFragment extends Fragment {

    /**
     * Kept from onCreateView so onActivityCreated can look up views in it later.
     */
    private View gudong_inflate;
    private ListView details_indicator_gudong_lv;
    /**
     * Set only when stored data exists; MyGuDongAdapter reads it for every count and row.
     */
    private GuDongXinXiBean guDongXinXiBean;
    List<String> gudong_list = new ArrayList<>();
    List<List> list_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        gudong_inflate = inflater.inflate(R.layout.activity_gudongxinxi, container, false);
        return gudong_inflate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called with the same name that initData later reads from; its return value is not kept.
        QIYeDataCacheUtils.getDatas(getActivity(), "shareholder");//股东信息数据文件名
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The lookup needs gudong_inflate, so it relies on onCreateView having run first.
        details_indicator_gudong_lv = gudong_inflate.findViewById(R.id.details_indicator_gudong_lv);
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        SharedPreferences shareholder = getActivity().getSharedPreferences("shareholder", getActivity().MODE_PRIVATE);
        /***
         * 得到SharedPreferences对应的值
         */
        String shareholder_data = shareholder.getString("shareholder", "");
        Logs.e("打印拿到的股东信息数据", shareholder_data + "-----");

        if (!TextUtils.isEmpty(shareholder_data)) {
            guDongXinXiBean = JSONObject.parseObject(shareholder_data, GuDongXinXiBean.class);
            // The adapter is attached only for at least one record, so getCount always finds
            // guDongXinXiBean set.
            if (guDongXinXiBean.getBody().size() != 0) {
                Logs.e("打印解析的json数据：", guDongXinXiBean.getBody().get(0).getConform() + "----");
                details_indicator_gudong_lv.setAdapter(new MyGuDongAdapter());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 股东详情
     */
    private class MyGuDongAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per shareholder record in the parsed body.
            return guDongXinXiBean.getBody().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so each row is
            // built again as it scrolls into view.
            View details_list_item = View.inflate(getActivity(), R.layout.gudong_details_list_item, null);
            TextView gudong_details_tv_gudongname = details_list_item .findViewById(R.id.gudong_details_tv_gudongname);
            TextView gudong_details_tv_renjiaochuzie = details_list_item .findViewById(R.id.gudong_details_tv_renjiaochuzie);
            TextView gudong_details_tv_bili = details_list_item .findViewById(R.id.gudong_details_tv_bili);
            TextView gudong_details_tv_date = details_list_item .findViewById(R.id.gudong_details_tv_date);
            TextView gudong_details_tv_contury = details_list_item .findViewById(R.id.gudong_details_tv_contury);
            // Each of the five text views takes one field of the record at this position.
            gudong_details_tv_gudongname.setText(guDongXinXiBean.getBody().get(position).getShaname());
            gudong_details_tv_renjiaochuzie.setText(guDongXinXiBean.getBody().get(position).getSubconam());
            gudong_details_tv_bili.setText(guDongXinXiBean.getBody().get(position).getFundedratio());
            gudong_details_tv_date.setText(guDongXinXiBean.getBody().get(position).getCondate());
            gudong_details_tv_contury.setText(guDongXinXiBean.getBody().get(position).getCountry());
            return details_list_item ;
        }
    }
}

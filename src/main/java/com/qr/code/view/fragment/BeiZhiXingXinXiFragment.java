/*
 * Inflates a detail layout and does nothing else with its views. Once the activity exists, it
 * reads the order number and order type from the "order_num" preferences and the enterprise id
 * from "qiyeid", each defaulting to an empty string. It then passes these values, the activity and
 * the key "punishbreak" to HttpGetDataUtils.requestData.
 */
package com.qr.code.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qr.code.R;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.Logs;

public class BeiZhiXingXinXiFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_beizhixingrenxinxi,container,false);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // The preferences are read here, where getActivity is already attached, and the request
        // goes out before super is called.
        SharedPreferences sharepreferences = getActivity().getSharedPreferences("order_num", Context.MODE_PRIVATE);
        String s_num = sharepreferences.getString("order_num","");//订单号
        String order_type = sharepreferences.getString("order_type","");//订单类型
        SharedPreferences getpreferences = getActivity().getSharedPreferences("qiyeid", Context.MODE_PRIVATE);
        String qiye_id = getpreferences.getString("qiyeid","");//企业
        Logs.e("打印传递过来的订单号：","订单号："+s_num+"企业id："+qiye_id);
        HttpGetDataUtils.requestData(s_num,order_type,qiye_id,getActivity(),"punishbreak");

        super.onActivityCreated(savedInstanceState);
    }
}

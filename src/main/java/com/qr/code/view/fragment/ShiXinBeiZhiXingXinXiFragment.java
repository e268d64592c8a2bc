/*
 * Inflates a fixed layout and, once the activity exists, reads the order number, order type and
 * enterprise id from two shared-preference files, then passes them with the key "punishbreak" to
 * HttpGetDataUtils.requestData.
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

public class ShiXinBeiZhiXingXinXiFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_beizhixingxinxi, container, false);

        return inflate;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order number and order type come from the "order_num" file and the enterprise id
        // from "qiyeid"; a missing entry yields an empty string, not null.
        SharedPreferences order_num = getActivity().getSharedPreferences("order_num", Context.MODE_PRIVATE);
        String order_num1 = order_num.getString("order_num", "");
        String order_type = order_num.getString("order_type", "");
        SharedPreferences qiyeid = getActivity().getSharedPreferences("qiyeid", Context.MODE_PRIVATE);
        String qiyeId = qiyeid.getString("qiyeid", "");
        Logs.e("打印传递过来的订单号：", "订单号："+order_num1+"企业id："+qiyeId);
        // The request starts before the superclass call, using the activity as its context.
        HttpGetDataUtils.requestData(order_num1,order_type,qiyeId,getActivity(),"punishbreak");


        super.onActivityCreated(savedInstanceState);
    }
}

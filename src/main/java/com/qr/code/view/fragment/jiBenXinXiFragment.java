/*
 * Shows basic information from two sources: first the data stored under basic_data, then the reply
 * to the request the parent fragment starts. Because both go through the same show, the later
 * network reply replaces the stored data.
 */
package com.qr.code.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 浅度查询的基本信息:先显示查询结果页存下的基本信息(jibenxinxidata / basic_data),再按浅度查询类型请求
 */
@SuppressLint("ValidFragment")
public class jiBenXinXiFragment extends jiBenXinXiFragments {

    public jiBenXinXiFragment() {
    }

    @SuppressLint("ValidFragment")
    public jiBenXinXiFragment(String qiye_Id, String order_Num, String order_type) {
        super(qiye_Id, order_Num, order_type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView has started the request and found the views that show
        // needs; the stored text is wrapped with code "-1" so it passes show's check, and it must
        // parse as the body list.
        String body = getActivity().getSharedPreferences("jibenxinxidata", Context.MODE_PRIVATE).getString("basic_data", null);
        if (!TextUtils.isEmpty(body)) {
            show("{\"code\":\"-1\",\"body\":" + body + "}");
        }
        return view;
    }
}

/*
 * Shows the first shareholder record of one company as ten label/value rows in a list.
 * onCreateView fills the fixed label list, wires pull-to-refresh and calls initData. initData
 * reads the enterprise id and order details from SharedPreferences, wraps them in nested maps,
 * serializes them with fastjson, encrypts the text with ParameterConfig.AES_KEY and sends it as
 * the "body" parameter of a GET. The callback parses the reply with Gson and, on code "-1" with a
 * non-empty body, fills the value list and sets a MyAdapter_up_down that pairs both lists by
 * index.
 */
package com.qr.code.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_up_down;
import com.qr.code.bean.GuDongXinXi_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.ListViewForScrollView;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 股东信息
 */
public class GuDongXinXiFragments extends Fragment {
    /**
     * Receives a new adapter after each successful response; it stays empty until then.
     */
    private ListViewForScrollView listViewForScrollView_up;
    /**
     * Both request callbacks stop this layout's spinner, so the spinner ends whether the request
     * succeeds or fails.
     */
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds ten labels; entry i is shown beside entry i of list_details_value, so both lists must
     * keep the same order and length.
     */
    List list_details_key = new ArrayList();
    /**
     * Rebuilt from element 0 of the response body each time a response carries code "-1" and data.
     */
    List list_details_value = new ArrayList();
    public GuDongXinXiFragments() {
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_gudongxinxis, null);
        listViewForScrollView_up = (ListViewForScrollView) inflate.findViewById(R.id.qiye_base_List_up);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        //刷新进度条
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull re-runs the whole request, rereading the preferences, so changed
                        // order details are picked up.
                        initData("shareholder",getActivity());
                    }
                }
        );
        // The list is a field and outlives the view, so it is cleared before refilling; without
        // this a rebuilt view would show each label twice.
        list_details_key.clear();
            list_details_key.add("股东名称");
            list_details_key.add("认缴出资额(万元)");
            list_details_key.add("认缴出资币种");
            list_details_key.add("出资方式");
            list_details_key.add("出资比例(%)");
            list_details_key.add("出资日期");
            list_details_key.add("国别");
            list_details_key.add("股东总数量");
            list_details_key.add("股东出资比例总和");
            list_details_key.add("股东出资总额(万元)");

        // The request is asynchronous, so the returned view shows no rows until the callback sets
        // the adapter.
        initData("shareholder",getActivity());
        return inflate;
    }

    /**
     * s is sent as mobKey, which selects the kind of data requested ("shareholder" here).
     */
    private void initData(String s, Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("order_num", Context.MODE_PRIVATE);
        // Missing keys read as "", and the request is still sent with those empty values.
        final String order_num = preferences.getString("order_num", "");//订单号
        final String order_type = preferences.getString("order_type", "");
        SharedPreferences preferences3 = activity.getSharedPreferences("qiyeid", Context.MODE_PRIVATE);
        String qiyeID = preferences3.getString("qiyeid", "");


        // Nesting built below: jsonMap4 {req_data: jsonMap3 {params: jsonMap2 {transfer_params:
        // jsonMap1, order_no, transfer_type}, data_type}, uuid}.
        Map<String, Object> jsonMap1 = new HashMap<String, Object>();
        Map<String, Object> jsonMap2 = new HashMap<String, Object>();
        Map<String, Object> jsonMap3 = new HashMap<String, Object>();
        Map<String, Object> jsonMap4 = new HashMap<String, Object>();
        jsonMap1.put("entId", qiyeID);
        jsonMap1.put("mobKey", s);
        jsonMap1.put("versId","1.6");
        jsonMap1.put("phone",AppConfig.getInstance().getphone());
        jsonMap1.put("userId",UserCacheDataUtils.getData(getActivity(),"id"));
        jsonMap2.put("transfer_params", jsonMap1);


        // This second store takes precedence over the "order_num" store whenever its order number
        // is non-empty.
        SharedPreferences dingdanghao = getActivity().getSharedPreferences("dingDanHao", Context.MODE_PRIVATE);
        String dingdanhao = dingdanghao.getString("dingDanHao", "");
        String transferType = dingdanghao.getString("transferType", "");

        Logs.e("打印央信币支付的订单号：",dingdanhao+"===="+order_type);
        // Example: if "dingDanHao" holds "" then order_no and transfer_type come from the
        // "order_num" store; if it holds any other value, both come from the "dingDanHao" store
        // instead.
        if (dingdanhao.equals("")) {
            jsonMap2.put("order_no", order_num);
            jsonMap2.put("transfer_type", order_type);
        } else {
            jsonMap2.put("order_no", dingdanhao);
            jsonMap2.put("transfer_type", transferType);
        }
        jsonMap3.put("params", jsonMap2);
        jsonMap3.put("data_type", "App1002");
        jsonMap4.put("req_data", jsonMap3);
        // A new random UUID is made for every request, including each refresh.
        jsonMap4.put("uuid", UUID.randomUUID().toString());
        String xmlString = JSONObject.toJSONString(jsonMap4);
        Logs.e("yxGuDongXinXi数据11", " " + xmlString);
        String encrypt = EncryptionUtiles.encrypt(xmlString, ParameterConfig.AES_KEY);
        // The whole encrypted request travels as one query parameter named "body".
        OkHttpUtils.get("http://credit.example/zxReqApi.do").params("body", encrypt).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // Stopped before parsing so the spinner also ends when the method returns early
                // below.
                mSwipeRefreshLayout.stopRefreshing(); // 刷新完成
                String content = CJSON.getContent(s);
                Logs.e("yxGuDongXinXi数据22", " " + content);
                Gson gson=new Gson();
                GuDongXinXi_Entity entity=gson.fromJson(content,GuDongXinXi_Entity.class);
                // Gson returns null for null or empty input, so an empty reply ends here with a
                // toast.
                if (entity == null) {
                    ToastUtils.show("请求网络失败");
                    return;
                }
                // Any code other than "-1" leaves the rows already shown unchanged and shows no
                // message.
                if ("-1".equals(entity.getCode())) {
                    // Only element 0 is read; any further shareholders in the body are not shown.
                    // The "" + prefix turns a null field into the text "null".
                    if (entity.getBody().size() != 0) {
                        list_details_value.clear();
                            list_details_value.add("" + entity.getBody().get(0).getShaname());
                            list_details_value.add("" + entity.getBody().get(0).getSubconam());
                            list_details_value.add("" + entity.getBody().get(0).getRegcapcur());
                            list_details_value.add("" + entity.getBody().get(0).getConform());
                            list_details_value.add("" + entity.getBody().get(0).getFundedratio());
                            list_details_value.add("" + entity.getBody().get(0).getCondate());
                            list_details_value.add("" + entity.getBody().get(0).getCountry());
                            list_details_value.add("" + entity.getBody().get(0).getInvamount());
                            list_details_value.add("" + entity.getBody().get(0).getInvsumfundedratio());
                            list_details_value.add("" + entity.getBody().get(0).getSumconam());

                        // A new adapter is made on each success rather than updating the old one.
                        listViewForScrollView_up.setAdapter(new MyAdapter_up_down(getActivity(), list_details_key, list_details_value));
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mSwipeRefreshLayout.stopRefreshing(); // 刷新完成
                // No rows are cleared on failure, so data from an earlier success stays visible.
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }
}

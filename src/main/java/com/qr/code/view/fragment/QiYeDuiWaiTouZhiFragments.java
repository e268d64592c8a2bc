/*
 * Shows a company's outward investment records as label and value rows in a list, with
 * pull-to-refresh. The three ids given to the constructor are stored in the arguments Bundle and
 * read back in onCreateView. onCreateView then binds the views, wires the refresh gesture and
 * makes the first request, and each pull makes the same call to initData. initData nests the ids
 * into a JSON request, encrypts it and sends it as one GET parameter. The callback parses the
 * reply into QiYeDuiWaiTouZhi_Entity, refills two parallel lists and hands both to
 * MyAdapter_left_right.
 */
package com.qr.code.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_left_right;
import com.qr.code.bean.QiYeDuiWaiTouZhi_Entity;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.ListViewForScrollView;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Suppresses the lint check against a fragment constructor with arguments; the no-argument
 * constructor below still exists for the system to use when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class QiYeDuiWaiTouZhiFragments extends Fragment {

    private ListViewForScrollView listViewForScrollView_up;
    /**
     * Labels and values at the same index form one row. Each record adds 18 entries to both lists,
     * so the two lists stay the same length after every rebuild.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    /**
     * Stopped in both onResponse and onError, so the spinner ends whatever the outcome of the
     * request.
     */
    private MySwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新
    private TextView tv_nothing;
    /**
     * Sent as entId; order_Num becomes order_no and order_type becomes transfer_type in the
     * request.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    /**
     * The framework recreates fragments through this no-argument constructor; the fields are then
     * filled from the arguments in onCreateView.
     */
    public QiYeDuiWaiTouZhiFragments() {

    }

    @SuppressLint("ValidFragment")
    public QiYeDuiWaiTouZhiFragments(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        // The order of the array matters: onCreateView reads the entity id from slot 0, the order
        // number from 1 and the type from 2.
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_farenduiwai, null);
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);

        //获取刷新布局控件
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
//设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        // Each pull repeats the same request with the same interface name; the callback clears and
        // rebuilds the rows rather than appending to them.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("entinv", getActivity());
            }
        });

        // The first load starts only after the views are assigned, because the callback uses
        // mSwipeRefreshLayout, tv_nothing and the list directly.
        initData("entinv", getActivity());
        return view;
    }

    /**
     * Builds the request as four nested maps: {req_data: {params: {transfer_params: {entId,
     * mobKey=jiekou, versId}, order_no, transfer_type}, data_type}, uuid}. A new random uuid is
     * made on every call, so repeated refreshes send different bodies. The JSON text is encrypted
     * by EncryptionUtiles with ParameterConfig.AES_KEY and sent as the single parameter body.
     */
    private void initData(String jiekou, Activity activity) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map2 = new HashMap<>();
        Map<String, Object> map3 = new HashMap<>();
        map.put("entId", qiye_Id);
        map.put("mobKey", jiekou);
        map.put("versId", "1.6");
        map1.put("transfer_params", map);
        map1.put("order_no", order_Num);
        map1.put("transfer_type", order_type);
        map2.put("params", map1);
        map2.put("data_type", "App1002");
        map3.put("req_data", map2);
        map3.put("uuid", UUID.randomUUID().toString());

        String jsonString = JSONObject.toJSONString(map3);
        String ms = EncryptionUtiles.encrypt(jsonString, ParameterConfig.AES_KEY);

        OkHttpUtils.get("https://api.example/zxReqApi.do").
                params("body", ms)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String oo, Request request, @Nullable Response response) {
                        // Runs before any parsing, so the refresh indicator also stops when the
                        // reply cannot be read.
                        mSwipeRefreshLayout.stopRefreshing();

                        // The raw reply goes through CJSON.getContent first, and Gson then maps
                        // the result; a null from Gson leads to the network-failure toast.
                        String ff = CJSON.getContent(oo);
                        Logs.e("yx企业对外投资最终数据", " " + ff);
                        QiYeDuiWaiTouZhi_Entity fromJson = new Gson().fromJson(ff, QiYeDuiWaiTouZhi_Entity.class);

                        if (fromJson == null) {
                            ToastUtils.show("请求网络失败");
                        } else if ("-1".equals(fromJson.getCode())) {

                            // Only code "-1" is taken as a reply that carries records; any other
                            // code shows tv_nothing.
                            tv_nothing.setVisibility(View.GONE);
                            if (fromJson.getBody().size() != 0) {
                                //清空
                                list_details_value.clear();
                                // Both lists are cleared together before they are refilled, which
                                // keeps labels and values aligned by index.
                                list_details_key.clear();
                                // For example, a body of 2 records yields 36 labels and 36 values:
                                // entries 0 to 17 describe the first record and entries 18 to 35
                                // describe the second.
                                for (int y = 0; y < fromJson.getBody().size(); y++) {
                                    list_details_key.add("企业(机构)名称");
                                    list_details_key.add("注册号");
                                    list_details_key.add("企业(机构)类型");
                                    list_details_key.add("注册资本(万元)");
                                    list_details_key.add("注册资本币种");
                                    list_details_key.add("企业状态");
                                    list_details_key.add("注销日期");
                                    list_details_key.add("吊销日期");
                                    list_details_key.add("登记机关");
                                    list_details_key.add("认缴出资额(万元)");
                                    list_details_key.add("认缴出资币种");
                                    list_details_key.add("出资方式");
                                    list_details_key.add("出资比例(%)");
                                    list_details_key.add("企业总数量");
                                    list_details_key.add("法定代表人姓名");
                                    list_details_key.add("注册地行政区号");
                                    list_details_key.add("开业日期");
                                    // The empty label is paired with the empty value added last
                                    // for each record, which leaves a blank row between records.
                                    list_details_key.add("");

                                    // Because of string concatenation, a null field shows as the
                                    // text "null" instead of throwing.
                                    list_details_value.add("" + fromJson.getBody().get(y).getEntname());
                                    list_details_value.add("" + fromJson.getBody().get(y).getRegno());
                                    list_details_value.add("" + fromJson.getBody().get(y).getEnttype());
                                    list_details_value.add("" + fromJson.getBody().get(y).getRegcap());
                                    list_details_value.add("" + fromJson.getBody().get(y).getRegcapcur());
                                    list_details_value.add("" + fromJson.getBody().get(y).getEntstatus());
                                    list_details_value.add("" + fromJson.getBody().get(y).getCandate());
                                    list_details_value.add("" + fromJson.getBody().get(y).getRevdate());
                                    list_details_value.add("" + fromJson.getBody().get(y).getRegorg());
                                    list_details_value.add("" + fromJson.getBody().get(y).getSubconam());
                                    list_details_value.add("" + fromJson.getBody().get(y).getCongrocur());
                                    list_details_value.add("" + fromJson.getBody().get(y).getConform());
                                    list_details_value.add("" + fromJson.getBody().get(y).getFundedratio());
                                    list_details_value.add("" + fromJson.getBody().get(y).getBinvvamount());
                                    list_details_value.add("" + fromJson.getBody().get(y).getName());
                                    list_details_value.add("" + fromJson.getBody().get(y).getRegorgcode());
                                    list_details_value.add("" + fromJson.getBody().get(y).getEsdate());
                                    list_details_value.add("");

                                }
                                // A new adapter is built on each load that returns records,
                                // instead of notifying an existing one.
                                listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));

                            } else {
                                // An empty body shows tv_nothing and leaves the lists as they
                                // were.
                                tv_nothing.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_nothing.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mSwipeRefreshLayout.stopRefreshing();
                        // Transport failures land here: super.onError runs first, then the spinner
                        // stops and a retry toast is shown.
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }
}

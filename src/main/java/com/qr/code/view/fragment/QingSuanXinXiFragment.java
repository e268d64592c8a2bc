/*
 * Shows the liquidation records of one enterprise and order as label/value rows in a list, with
 * pull-to-refresh. The enterprise id, order number and order type reach the fragment through its
 * arguments bundle, and onCreateView copies them back into fields before any request is made.
 * initData builds a nested request map with the fixed key "liquidation", serializes it to JSON,
 * encrypts it and sends it to the endpoint. The response callback rebuilds two index-aligned
 * lists, one of labels and one of values, and either shows them through a new adapter or swaps in
 * the empty-state text.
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
import com.qr.code.bean.QingSuanXinXi;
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

@SuppressLint("ValidFragment")
public class QingSuanXinXiFragment extends Fragment {

    /**
     * Filled by the three-argument constructor and overwritten from the arguments in onCreateView;
     * sent as entId, order_no and transfer_type.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    private ListViewForScrollView listViewForScrollView_up;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Parallel lists: the label at index i belongs to the value at index i, so every add to one
     * list needs a matching add to the other at the same position.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    private TextView tv_nothing;

    public QingSuanXinXiFragment() {

    }

    @SuppressLint("ValidFragment")
    public QingSuanXinXiFragment(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        // Indices 0, 1 and 2 match the order the constructor wrote, so the fields hold the same
        // values whichever constructor made the fragment.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View inflate = inflater.inflate(R.layout.activity_qingdanxinxi, container, false);
        tv_nothing = (TextView) inflate.findViewById(R.id.tv_nothing);
        //初始化UI
        listViewForScrollView_up = (ListViewForScrollView) inflate.findViewById(R.id.qiye_base_List_up);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        // A pull repeats the same request; both callbacks stop the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("liquidation",getActivity());
            }
        });
        //请求数据
        initData("liquidation",getActivity());
        return inflate;
    }

    /**
     * xy becomes mobKey inside transfer_params. The body nests as
     * {req_data:{params:{transfer_params:{entId,mobKey,versId}, transfer_type, order_no},
     * data_type}, uuid} before it is serialized and encrypted.
     */
    private void initData(String xy,Activity activity) {
        // "liquidation": 清算信息
        Map transfer_params = new HashMap();
        Map params = new HashMap();
        Map req_data = new HashMap();
        Map body_Map = new HashMap();
        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", xy);
        transfer_params.put("versId", "1.6");
        params.put("transfer_params", transfer_params);
        params.put("transfer_type", order_type);
        params.put("order_no", order_Num);
        req_data.put("params", params);
        req_data.put("data_type", "App1002");
        body_Map.put("req_data", req_data);
        // A fresh random uuid is generated on each call, so two refreshes never send the same
        // body.
        body_Map.put("uuid", UUID.randomUUID().toString());
        JSONObject jsonObject = new JSONObject();
        String str = jsonObject.toJSONString(body_Map);
        // The encrypted string, not the JSON, is what goes out as the "body" query parameter.
        String requestData = EncryptionUtiles.encrypt(str, ParameterConfig.AES_KEY);

        //请求网络数据
        OkHttpUtils.get("http://api.example/zxReqApi.do").params("body", requestData).execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                // The spinner is stopped before parsing, so it ends even when the response leads
                // to the empty view.
                mSwipeRefreshLayout.stopRefreshing();
                String content = CJSON.getContent(s);
                Logs.e("yx清算信息获取数据", content);
                // Gson returns null for null or empty input, which the next check turns into the
                // empty-state text.
                QingSuanXinXi qingSuanXinXi = new Gson().fromJson(content, QingSuanXinXi.class);
                if (qingSuanXinXi == null) {
                    tv_nothing.setVisibility(View.VISIBLE);
                    listViewForScrollView_up.setVisibility(View.GONE);
                } else {
                    // Only code "-1" leads to rows; any other code shows the empty text and leaves
                    // the list hidden.
                    if ("-1".equals(qingSuanXinXi.getCode())) {
                        // The lists are cleared only on this path, so a refresh rebuilds them
                        // instead of appending to the previous results.
                        list_details_value.clear();
                        list_details_key.clear();
                        if (qingSuanXinXi.getBody().size() != 0) {
                            // Each record adds nine labels and nine values, the ninth being an
                            // empty pair after the eight fields; two records give 18 rows.
                            for (int i = 0; i < qingSuanXinXi.getBody().size(); i++) {
                                list_details_key.add("清算责任人");
                                list_details_key.add("清算负责人");
                                list_details_key.add("清算组成员");
                                list_details_key.add("清算完结情况");
                                list_details_key.add("清算完结日期");
                                list_details_key.add("债务承接人");
                                list_details_key.add("债权承接人");
                                list_details_key.add("联系电话");
                                list_details_key.add("");

                                list_details_value.add(qingSuanXinXi.getBody().get(i).getLigentity());
                                list_details_value.add(qingSuanXinXi.getBody().get(i).getLigprincipal());
                                list_details_value.add(qingSuanXinXi.getBody().get(i).getLiqmen());
                                list_details_value.add(qingSuanXinXi.getBody().get(i).getLigst());
                                list_details_value.add(qingSuanXinXi.getBody().get(i).getLigenddate());
                                list_details_value.add(qingSuanXinXi.getBody().get(i).getDebttranee());
                                list_details_value.add(qingSuanXinXi.getBody().get(i).getClaimtranee());
                                list_details_value.add(qingSuanXinXi.getBody().get(i).getTel());
                                list_details_value.add("");
                            }
                            // A new adapter is set on every successful load, so the list does not
                            // depend on an earlier adapter seeing the list changes.
                            listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                            tv_nothing.setVisibility(View.GONE);
                            listViewForScrollView_up.setVisibility(View.VISIBLE);
                        }else{
                            tv_nothing.setVisibility(View.VISIBLE);
                            listViewForScrollView_up.setVisibility(View.GONE);
                        }
                    }else{
                        tv_nothing.setVisibility(View.VISIBLE);
                        listViewForScrollView_up.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mSwipeRefreshLayout.stopRefreshing();
                ToastUtils.show( "网络请求失败,请检查网络重试");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



}

/*
 * Lists records fetched from a remote query service inside a pull-to-refresh layout. onCreateView
 * restores the ids, wires the views and starts the first load. initData nests the parameters in
 * maps, serializes and encrypts them, and sends the result as one GET parameter. The callback
 * either fills the list or, after an item tap, opens CaiPanWenShuActivity with the raw response
 * and the tapped position. The children flag, shared between the two listeners and the callback,
 * decides which of the two happens.
 */
package com.qr.code.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_cpws;
import com.qr.code.bean.CaiPanWenShuBean;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.CaiPanWenShuActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class
CaiPanWenShuFragment extends Fragment {

    private ListView cpws_lv;
    private TextView cpws_children_nodata;
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    /**
     * An item tap sets this true and a pull-to-refresh sets it false; the first load leaves it at
     * its initial false. It is read only when a response arrives, so the latest tap or refresh
     * decides how a still-pending response is handled.
     */
    private boolean children = false;//是否到下级
    private MySwipeRefreshLayout refreshLayout_cpws_list;

    public CaiPanWenShuFragment() {
    }

    /**
     * Copies the three ids into the arguments under "ids" in the order entity id, order number,
     * order type. onCreateView reads them back by index 0, 1, 2, so the two orders must match.
     */
    @SuppressLint("ValidFragment")
    public CaiPanWenShuFragment(String qiye_Id, String order_Num, String order_type) {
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
        // Needs arguments with the "ids" key; a fragment built with the no-argument constructor
        // and no setArguments call gets null from getArguments() and throws here.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_panjuewenshu, container, false);
        cpws_lv = (ListView) view.findViewById(R.id.cpws_lv);
        cpws_children_nodata = (TextView) view.findViewById(R.id.cpws_children_nodata);

        // This is assigned before the first initData call because the response callback calls
        // stopRefreshing on it.
        refreshLayout_cpws_list = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout_cpws_list);
        refreshLayout_cpws_list.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        refreshLayout_cpws_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                children = false;
                // Every call in this file requests page "1"; no later page is ever asked for.
                initData("cpws", "1", 0);
            }


        });

        initData("cpws","1",0);
        cpws_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击跳转
                children = true;//是否到下级.
                // A tap does not reuse the list's current data. It re-fetches page 1, and the
                // callback hands the whole new response plus this position to the detail screen,
                // so the index is applied to the fresh list.
                initData("cpws", "1", position);

            }
        });
        return view;
    }

    private void initData(final String mobKey, String page, final int position) {
        // 准备参数
        final Map<String, String> transferMap = new HashMap<>();
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> bizData = new HashMap<>();
        Map<String, Object> reqBodyMap = new HashMap<String, Object>();
        //内层
        transferMap.put("entId", qiye_Id);
        transferMap.put("mobKey", mobKey);//判决文书
        transferMap.put("page", page);
        transferMap.put("versId", "1.6");
        transferMap.put("phone", AppConfig.getInstance().getphone());
        transferMap.put("userId", UserCacheDataUtils.getData(getActivity(),"id"));
        //外层
        paramsMap.put("transfer_params", transferMap);
        paramsMap.put("transfer_type", "3");
        paramsMap.put("order_no", order_Num);
        //数据层
        bizData.put("params", paramsMap);
        bizData.put("data_type", "App1002");

        reqBodyMap.put("req_data", bizData);
        // A new UUID on each call makes every request body differ, even when the parameters are
        // identical.
        reqBodyMap.put("uuid", UUID.randomUUID().toString());
        String body = JSONObject.toJSONString(reqBodyMap);//转码
        // The serialized JSON is passed through EncryptionUtiles.encrypt with
        // ParameterConfig.AES_KEY and sent as the single query parameter body.
        String jiami = EncryptionUtiles.encrypt(body, ParameterConfig.AES_KEY);

        //请求
        GetRequest headers = (GetRequest) OkHttpUtils.get("http://credit-query.example/zxReqApi.do")
                .params("body", jiami);
        headers.execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                // The spinner is stopped first, so it ends on every response path,
                                // including the failure toasts below.
                                refreshLayout_cpws_list.stopRefreshing();
                                String content = CJSON.getContent(s);
                                // Gson returns null for null or empty input, which leads to the
                                // network-failure toast branch.
                                CaiPanWenShuBean caiPanWenShuBean = new Gson().fromJson(content, CaiPanWenShuBean.class);

                                if (caiPanWenShuBean != null) {
                                    // Only code "-1" counts as success. Any other code shows the
                                    // failure toast and leaves the list as it was.
                                    if ("-1".equals(caiPanWenShuBean.getCode())) {
                                        if (caiPanWenShuBean.getBody() == null || caiPanWenShuBean.getBody().size() == 0){
                                            cpws_children_nodata.setVisibility(View.VISIBLE);
                                            cpws_lv.setVisibility(View.GONE);
                                        }else {
                                            cpws_children_nodata.setVisibility(View.GONE);
                                            cpws_lv.setVisibility(View.VISIBLE);
                                            if (children) {//点击了条目要好刷新子数据,
                                                // 应答到达前已离开页面时不再打开
                                                if (isAdded()) {
                                                    Intent intent = new Intent(getActivity(), CaiPanWenShuActivity.class);
                                                    intent.putExtra("caiPanWenShuBean", content);
                                                    intent.putExtra("position", position);
                                                    startActivity(intent);
                                                }
                                            } else {
                                                // Each non-tap load sets a new adapter, so after a
                                                // refresh the list shows only the newest response.
                                                cpws_lv.setAdapter(new MyAdapter_cpws(getActivity(), caiPanWenShuBean));
                                            }
                                        }

                                    } else {
                                        ToastUtils.show("获取企业查询记录失败!");
                                    }
                                } else {
                                    ToastUtils.show("请求网络失败");
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                super.onError(isFromCache, call, response, e);
                                // On a transport error the spinner stops and whatever the list
                                // showed before stays on screen.
                                refreshLayout_cpws_list.stopRefreshing();
                                ToastUtils.show("网络请求失败,请检查网络重试");
                            }
                        }
        );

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

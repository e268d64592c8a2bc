/*
 * Loads and shows the executive records of one enterprise as label/value rows in a pull-to-refresh
 * list nested in a ScrollView. The ids travel through the arguments bundle from the three-argument
 * constructor to onCreateView, which wires refresh, sends the first request and lets refresh start
 * only while the ScrollView is at its top. initData builds nested maps with mobKey "person",
 * serializes and encrypts them, and sends them with a GET. The callback parses the reply and fills
 * two parallel lists, six entries per record, for MyAdapter_left_right.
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
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_left_right;
import com.qr.code.bean.GaoGuanXinXin_Entity;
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
 * 高管信息
 */
@SuppressLint("ValidFragment")
public class GaoGuangXinXiFragments extends Fragment {

    /**
     * Given a new adapter on each filled reply; its own visibility is never changed in this class.
     */
    private ListViewForScrollView listViewForScrollView_up;
    /**
     * Labels, paired by index with list_details_value, six per executive record.
     */
    List list_details_key = new ArrayList();
    /**
     * Values in the same order as the labels, so the two lists always have equal length.
     */
    List list_details_value = new ArrayList();

    /**
     * Used on system re-creation; the ids then come only from the saved arguments.
     */
    public GaoGuangXinXiFragments() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        // Precondition: an "ids" array of at least three strings in the order enterprise id, order
        // number, order type, which only the three-argument constructor stores.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_gaoguangxinxis, null);
        listViewForScrollView_up = view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = view.findViewById(R.id.tv_nothing);
        scroll_review = view.findViewById(R.id.scroll_review);
        // Must be assigned before initData runs and before the scroll listener fires, since both
        // read it.
        mSwipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);//设置刷新时动画的颜色

        // A pull-down repeats the initial request, so each refresh rebuilds the list from a new
        // reply.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /**
                 *加载网络请求
                 */
                initData("person", getActivity());
            }
        });
        initData("person", getActivity());
        /**
         * 解决ScrollView嵌套的问题
         */
        if (scroll_review != null) { //scroll_review它是scrollview布局
            scroll_review.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mSwipeRefreshLayout != null) {
                        // Example: at scrollY 0 refresh is enabled; at scrollY 120 it is disabled,
                        // so a downward drag scrolls the content back up first.
                        mSwipeRefreshLayout.setEnabled(scroll_review.getScrollY() == 0 ? true : false); //只有滚动到顶端时才可以下拉刷新
                    }
                }
            });
        }
        return view;
    }

    /**
     * Stores the ids in fields and in the arguments bundle so onCreateView finds them after
     * re-creation.
     */
    @SuppressLint("ValidFragment")
    public GaoGuangXinXiFragments(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    /**
     * Optional in the layout: the null check below skips the scroll listener when it is absent.
     */
    private ScrollView scroll_review;
    private TextView tv_nothing;
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    //高管信息
    private void initData(String mobKey, Activity activity) {
        // Each map starts with capacity 16. The nesting is: outer map with req_data and uuid, then
        // params and data_type, then transfer_params, order_no and transfer_type.
        Map Request_data_type = new HashMap(16);
        Map Request_params = new HashMap(16);
        Map Request_transfer_params = new HashMap(16);
        Map Request_data = new HashMap(16);
        Request_transfer_params.put("entId", qiye_Id);
        Request_transfer_params.put("mobKey", mobKey);
        Request_transfer_params.put("versId", "1.6");
        Request_transfer_params.put("phone", AppConfig.getInstance().getphone());
        Request_transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        Request_params.put("transfer_params", Request_transfer_params);
        Request_params.put("order_no", order_Num);
        Request_params.put("transfer_type", order_type);
        Request_data_type.put("params", Request_params);
        Request_data_type.put("data_type", "App1002");
        Request_data.put("req_data", Request_data_type);
        // A new random UUID on each call makes every request body differ.
        Request_data.put("uuid", UUID.randomUUID().toString());
        // fastjson serializes the tree, EncryptionUtiles encrypts it with ParameterConfig.AES_KEY,
        // and the result is sent as the one "body" query parameter.
        String json = JSONObject.toJSONString(Request_data);
        String entity = EncryptionUtiles.encrypt(json, ParameterConfig.AES_KEY);
        GetRequest getRequest = OkHttpUtils.get("http://zx.example/zxReqApi.do");
        getRequest.params("body", entity).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The spinner stops before parsing, so it ends even when the reply cannot be used.
                mSwipeRefreshLayout.stopRefreshing();
                String Data = CJSON.getContent(s);
                Logs.e("yx高管信息最终数据", " " + Data);
                Gson gson = new Gson();
                GaoGuanXinXin_Entity  inquiryCancellationMsg = gson.fromJson(Data, GaoGuanXinXin_Entity.class);
                // Gson gives null for null or empty content, which is shown as a network failure.
                if (inquiryCancellationMsg == null) {
                    ToastUtils.show("请求网络失败");
                } else {
                    // Only the code "-1" fills the list. Any other code only shows the empty
                    // message.
                    if ("-1".equals(inquiryCancellationMsg.getCode())) {
                        tv_nothing.setVisibility(View.GONE);
                        if (inquiryCancellationMsg.getBody().size() != 0) {
                            // The lists are cleared just before the rebuild, so a refresh replaces
                            // rows instead of appending.
                            list_details_value.clear();
                            list_details_key.clear();

                            // Example: three records give 18 labels and 18 values, and record i
                            // occupies entries 6i to 6i+5, the last pair empty.
                            for (int i = 0; i < inquiryCancellationMsg.getBody().size(); i++) {
                                list_details_key.add("姓名");
                                list_details_key.add("职位");
                                list_details_key.add("性别");
                                list_details_key.add("总人数");
                                list_details_key.add("出生年份");
                                list_details_key.add("");
                                // Joining with "" makes every field text, and a null field becomes
                                // "null".
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getPername());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getPosition());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getSex());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getPersonamount());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getNatdate());
                                list_details_value.add("");
                            }
                            listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                        } else {
                            // Empty body: the message shows, but the list keeps its previous
                            // adapter and rows on screen.
                            tv_nothing.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_nothing.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // On failure only the spinner stops and a toast is shown; earlier rows remain.
                mSwipeRefreshLayout.stopRefreshing();
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }

    /**
     * Custom pull-to-refresh container, stopped from both callbacks and enabled or disabled by the
     * scroll listener.
     */
    private MySwipeRefreshLayout mSwipeRefreshLayout;/*下拉刷新*/
}

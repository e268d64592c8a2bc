/*
 * Lists every shareholder of one company as blocks of labelled rows, with a placeholder text when
 * nothing comes back. The enterprise id, order number and order type are given to the
 * three-argument constructor, kept in the arguments bundle and read back in onCreateView, so they
 * survive the system recreating the fragment. initData builds a nested request map from those
 * fields, serializes and encrypts it, and sends it as the "body" parameter of a GET. On code "-1"
 * with data, the callback rebuilds both label and value lists, eleven entries per shareholder, and
 * sets a MyAdapter_up_down; pull-to-refresh is allowed only while the scroll view sits at the top.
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
@SuppressLint("ValidFragment")
public class GuDongXinXiFragmentss extends Fragment {
    private ListViewForScrollView listViewForScrollView_up;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Unlike the values, the labels are rebuilt with every response, one block per shareholder, so
     * both lists always have equal length.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    /**
     * Its scroll position decides whether pull-to-refresh is enabled.
     */
    private ScrollView scroll_review;
    /**
     * This field and the next two are set from the arguments in onCreateView before any request is
     * sent.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    /**
     * Shown when the reply has no usable data and hidden on code "-1".
     */
    private TextView tv_nothing;

    /**
     * The system uses this constructor when recreating the fragment; the ids then come only from
     * the saved arguments.
     */
    public GuDongXinXiFragmentss() {
    }

    @SuppressLint("ValidFragment")
    public GuDongXinXiFragmentss(String qiye_id, String order_num, String order_type) {
        qiye_Id = qiye_id;
        order_Num = order_num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        // Index order 0 enterprise id, 1 order number, 2 order type; onCreateView reads the same
        // indices, so both must change together.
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
        // Requires arguments holding "ids" with at least three entries, as the three-argument
        // constructor stores.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View inflate = inflater.inflate(R.layout.activity_gudongxinxis, null);
        listViewForScrollView_up = (ListViewForScrollView) inflate.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) inflate.findViewById(R.id.tv_nothing);
        scroll_review = (ScrollView) inflate.findViewById(R.id.scroll_review);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        //刷新进度条
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull repeats the request with the same ids.
                        initData("shareholder", getActivity());
                    }
                }
        );

        // Sent before the scroll listener is added; the result arrives asynchronously in either
        // case.
        initData("shareholder", getActivity());
        // 仅在滚动到顶部时允许下拉刷新
        if (scroll_review != null) {
            scroll_review.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mSwipeRefreshLayout != null) {
                        // When scrolled down, a downward pull scrolls the content back up instead
                        // of starting a refresh.
                        mSwipeRefreshLayout.setEnabled(scroll_review.getScrollY() == 0);
                    }
                }
            });
        }
        return inflate;
    }

    /**
     * Every request value comes from fields set in onCreateView, plus the phone and cached user
     * id; s is sent as mobKey.
     */
    private void initData(String s, Activity activity) {


        Map<String, Object> jsonMap1 = new HashMap<String, Object>();
        Map<String, Object> jsonMap2 = new HashMap<String, Object>();
        Map<String, Object> jsonMap3 = new HashMap<String, Object>();
        Map<String, Object> jsonMap4 = new HashMap<String, Object>();
        jsonMap1.put("entId", qiye_Id);
        jsonMap1.put("mobKey", s);
        jsonMap1.put("versId", "1.6");
        jsonMap1.put("phone", AppConfig.getInstance().getphone());
        jsonMap1.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        jsonMap2.put("transfer_params", jsonMap1);


        jsonMap2.put("order_no", order_Num);
        jsonMap2.put("transfer_type", order_type);

        jsonMap3.put("params", jsonMap2);
        jsonMap3.put("data_type", "App1002");
        jsonMap4.put("req_data", jsonMap3);
        // A new random UUID is attached to every request, refreshes included.
        jsonMap4.put("uuid", UUID.randomUUID().toString());
        String xmlString = JSONObject.toJSONString(jsonMap4);

        // The serialized JSON is encrypted with ParameterConfig.AES_KEY and the result is sent
        // as-is.
        String encrypt = EncryptionUtiles.encrypt(xmlString, ParameterConfig.AES_KEY);

        OkHttpUtils.get("http://credit.example/zxReqApi.do").params("body", encrypt).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // Stopped first so the spinner ends on every reply, whatever its content.
                mSwipeRefreshLayout.stopRefreshing(); // 刷新完成
                String content = CJSON.getContent(s);
                Logs.e("yxGuDongXinXi数据22", " " + content);
                Gson gson = new Gson();
                // Gson returns null for null or empty input, which takes the toast branch and
                // leaves tv_nothing unchanged.
                GuDongXinXi_Entity entity = gson.fromJson(content, GuDongXinXi_Entity.class);
                if (entity == null) {
                    ToastUtils.show("请求网络失败");
                } else {
                    if ("-1".equals(entity.getCode())) {
                        tv_nothing.setVisibility(View.GONE);
                        if (entity.getBody().size() != 0) {
                            // Both lists are cleared so a refresh replaces the rows instead of
                            // appending to them.
                            list_details_value.clear();
                            list_details_key.clear();
                            // Example: two shareholders give 22 keys and 22 values; rows 0–10 hold
                            // the first, rows 11–21 the second, with rows 10 and 21 empty.
                            for (int i = 0; i < entity.getBody().size(); i++) {
                                list_details_value.add("" + entity.getBody().get(i).getShaname());
                                list_details_value.add("" + entity.getBody().get(i).getSubconam());
                                list_details_value.add("" + entity.getBody().get(i).getRegcapcur());
                                list_details_value.add("" + entity.getBody().get(i).getConform());
                                list_details_value.add("" + entity.getBody().get(i).getFundedratio());
                                list_details_value.add("" + entity.getBody().get(i).getCondate());
                                list_details_value.add("" + entity.getBody().get(i).getCountry());
                                list_details_value.add("" + entity.getBody().get(i).getInvamount());
                                list_details_value.add("" + entity.getBody().get(i).getInvsumfundedratio());
                                list_details_value.add("" + entity.getBody().get(i).getSumconam());
                                // This empty value pairs with the empty label added last below,
                                // giving a blank row between shareholders.
                                list_details_value.add("");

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
                                list_details_key.add("");
                            }

                            // A new adapter is made on each success instead of updating the old
                            // one.
                            listViewForScrollView_up.setAdapter(new MyAdapter_up_down(getActivity(), list_details_key, list_details_value));
                        } else {
                            // Code "-1" with an empty body shows the placeholder; the previous
                            // adapter is left as it is.
                            tv_nothing.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any code other than "-1" also shows the placeholder.
                        tv_nothing.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mSwipeRefreshLayout.stopRefreshing(); // 刷新完成
                // The placeholder is not changed on failure, so earlier rows or text stay as they
                // were.
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }
}

/*
 * Shows an enterprise's basic registration information as a list of labels and values.
 * onCreateView restores the enterprise id, order number and order type from the arguments, sets up
 * pull-to-refresh and calls initData. initData sends one GET request whose callback stops the
 * spinner and calls show. show is package-private so a subclass can feed it other JSON; it
 * rebuilds the two shared lists on every call and either installs a new adapter or shows the
 * empty-state text.
 */
package com.qr.code.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_up_down;
import com.qr.code.bean.JiBenXinXi_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.custom.ListViewForScrollView;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基本信息
 */
@SuppressLint("ValidFragment")
public class jiBenXinXiFragments extends Fragment {
    private ListViewForScrollView listViewForScrollView_up;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tv_nothing;
    /**
     * Parallel lists for the adapter: entry i of the labels belongs to entry i of the values,
     * which holds only while show adds to both together.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    /**
     * Sets no arguments; an instance made only through this constructor fails in onCreateView on
     * getArguments().
     */
    public jiBenXinXiFragments() {
    }

    @SuppressLint("ValidFragment")
    public jiBenXinXiFragments(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        // Array order is fixed as enterprise id, order number, order type, matching the indexes
        // read back in onCreateView.
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        // The views are looked up here before the first request, so show, including a call from a
        // subclass after this method, finds them assigned.
        View view = inflater.inflate(R.layout.activity_farenduiwai, null);
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        // Pull-to-refresh sends the same "basic" request as the first display.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("basic");
            }
        });
        initData("basic");
        return view;
    }

    /**
     * transfer_params carries enterprise id, mobKey, version, phone and user id; it is wrapped
     * with transfer type and order number and serialized by CJSON.toJSONS into the single body
     * query parameter. No page is sent.
     */
    private void initData(String mobKey) {
        Map<String, Object> transfer_params = new HashMap<>();
        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", mobKey);
        transfer_params.put("versId", "1.6");
        transfer_params.put("phone", AppConfig.getInstance().getphone());
        transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        Map<String, Object> params = new HashMap<>();
        params.put("transfer_params", transfer_params);
        // Uses the order type restored from the arguments.
        params.put("transfer_type", order_type);
        params.put("order_no", order_Num);
        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1002", params))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Stopped before show runs, so the spinner ends even when show exits
                        // early.
                        mSwipeRefreshLayout.stopRefreshing();
                        String content = CJSON.getContent(s);
                        Logs.e("yx基本信息", " " + content);
                        show(content);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On failure the current list stays visible and only a toast appears.
                        super.onError(isFromCache, call, response, e);
                        mSwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }

    /**
     * Gson returns null for null or empty content, leading to the toast; malformed JSON throws
     * from fromJson and never reaches the null check.
     */
    void show(String content) {
        JiBenXinXi_Entity entity = new Gson().fromJson(content, JiBenXinXi_Entity.class);
        if (entity == null) {
            ToastUtils.show("请求网络失败");
            return;
        }
        // Cleared before the check, so a reply without records leaves both lists empty.
        list_details_key.clear();
        list_details_value.clear();
        // Records are shown only when code equals "-1" and body is non-null and non-empty;
        // anything else shows the empty-state text.
        if ("-1".equals(entity.getCode()) && entity.getBody() != null && entity.getBody().size() != 0) {
            // Each record adds fifteen labelled rows plus one empty pair, so one record gives 16
            // entries in each list and two give 32.
            for (JiBenXinXi_Entity.BodyBean item : entity.getBody()) {
                list_details_key.add("企业名称");
                list_details_key.add("统一社会信用代码");
                list_details_key.add("注册号");
                list_details_key.add("法定代表人");
                list_details_key.add("注册资本(万元)");
                list_details_key.add("注册币种");
                list_details_key.add("成立日期");
                list_details_key.add("企业类型");
                list_details_key.add("经营状态");
                list_details_key.add("所属行业");
                list_details_key.add("营业期限");
                list_details_key.add("登记机关");
                list_details_key.add("核准日期");
                list_details_key.add("住所");
                list_details_key.add("经营范围");
                list_details_key.add("");
                list_details_value.add("" + item.getEntname());
                list_details_value.add("" + item.getCreditcode());
                list_details_value.add("" + item.getRegno());
                list_details_value.add("" + item.getFrname());
                list_details_value.add("" + item.getRegcap());
                list_details_value.add("" + item.getRegcapcur());
                list_details_value.add("" + item.getEsdate());
                list_details_value.add("" + item.getEnttype());
                list_details_value.add("" + item.getEntstatus());
                list_details_value.add("" + item.getIndustryphyname());
                // The business term joins start and end with "至" between them; when both are null
                // the row reads "null至null".
                list_details_value.add("" + item.getOpfrom() + "至" + item.getOpto());
                list_details_value.add("" + item.getRegorg());
                list_details_value.add("" + item.getApprdate());
                list_details_value.add("" + item.getDom());
                list_details_value.add("" + item.getOpscope());
                list_details_value.add("");
            }
            // Uses the top-and-bottom adapter instead of the left-and-right one, and builds a new
            // adapter on each successful parse.
            listViewForScrollView_up.setAdapter(new MyAdapter_up_down(getActivity(), list_details_key, list_details_value));
            tv_nothing.setVisibility(View.GONE);
            listViewForScrollView_up.setVisibility(View.VISIBLE);
        } else {
            tv_nothing.setVisibility(View.VISIBLE);
            listViewForScrollView_up.setVisibility(View.GONE);
        }
    }
}

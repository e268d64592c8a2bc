/*
 * Shows enforcement notice records for one enterprise as a key/value list. onCreateView restores
 * the enterprise id, order number and order type from the arguments, sets up pull-to-refresh and
 * calls initData. initData sends one GET request, and its callback stops the refresh spinner and
 * passes the extracted content to show. show rebuilds the two shared lists on every call, then
 * either installs a new adapter or replaces the list with the empty-state text.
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
import com.qr.code.adapter.MyAdapter_left_right;
import com.qr.code.bean.ZhiXingGongGao_Entity;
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
 * 执行公告
 */
@SuppressLint("ValidFragment")
public class ZhiXingGongGaoFragment extends Fragment {
    private ListViewForScrollView listViewForScrollView_up;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tv_nothing;
    /**
     * Row labels and row values for the adapter, kept index-aligned: show appends to both in step
     * and clears both before each rebuild.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    /**
     * Leaves the arguments unset, so onCreateView fails on getArguments() for an instance made
     * only through this constructor.
     */
    public ZhiXingGongGaoFragment() {
    }

    @SuppressLint("ValidFragment")
    public ZhiXingGongGaoFragment(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        // The order in the array is fixed: index 0 is the enterprise id, 1 the order number and 2
        // the order type, and onCreateView reads them back by those indexes.
        Bundle bundle = new Bundle();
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
        View view = inflater.inflate(R.layout.activity_farenduiwai, null);
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        // A pull-to-refresh sends the same request as the first display, and its callback stops
        // the spinner on success and on failure.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("zxgg");
            }
        });
        initData("zxgg");
        return view;
    }

    /**
     * Builds a nested request: transfer_params holds the enterprise id, the mobKey naming the data
     * set, page, version, phone and user id, and is wrapped with transfer type and order number;
     * CJSON.toJSONS turns the whole map into the single body query parameter.
     */
    private void initData(String mobKey) {
        Map<String, Object> transfer_params = new HashMap<>();
        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", mobKey);
        // Only page 1 is requested; no other page is fetched here.
        transfer_params.put("page", "1");
        transfer_params.put("versId", "1.6");
        transfer_params.put("phone", AppConfig.getInstance().getphone());
        transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        Map<String, Object> params = new HashMap<>();
        params.put("transfer_params", transfer_params);
        // The transfer type is the fixed string "3", not the order_type restored from the
        // arguments.
        params.put("transfer_type", "3");
        params.put("order_no", order_Num);
        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1002", params))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Stopped before parsing, so the spinner ends even when show returns
                        // early.
                        mSwipeRefreshLayout.stopRefreshing();
                        String content = CJSON.getContent(s);
                        Logs.e("yx执行公告", " " + content);
                        show(content);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On failure the lists and views keep their previous content; only a toast
                        // is shown.
                        super.onError(isFromCache, call, response, e);
                        mSwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }

    /**
     * Gson returns null for null or empty input, which takes the toast branch; malformed JSON
     * throws from fromJson instead of reaching the null check.
     */
    void show(String content) {
        ZhiXingGongGao_Entity entity = new Gson().fromJson(content, ZhiXingGongGao_Entity.class);
        if (entity == null) {
            ToastUtils.show("请求网络失败");
            return;
        }
        // Cleared before the code check, so a reply without records still empties both lists
        // before the empty-state text is shown.
        list_details_key.clear();
        list_details_value.clear();
        // Records are listed only when code equals "-1" and body holds at least one item; a
        // missing code, a null body or an empty body all show the empty-state text.
        if ("-1".equals(entity.getCode()) && entity.getBody() != null && entity.getBody().size() != 0) {
            // Each record adds six labelled rows plus one empty key/value pair, so two records
            // give 14 entries in each list and the indexes stay aligned.
            for (ZhiXingGongGao_Entity.BodyBean item : entity.getBody()) {
                list_details_key.add("被执行人");
                list_details_key.add("案号");
                list_details_key.add("执行法院");
                list_details_key.add("执行标的(元)");
                list_details_key.add("案件状态");
                list_details_key.add("立案时间");
                list_details_key.add("");
                // Concatenating with "" turns a null field into the text "null" instead of
                // throwing.
                list_details_value.add("" + item.getPname());
                list_details_value.add("" + item.getCaseNo());
                list_details_value.add("" + item.getCourt());
                list_details_value.add("" + item.getExecMoney());
                list_details_value.add("" + item.getCaseState());
                list_details_value.add("" + item.getSortTime());
                list_details_value.add("");
            }
            // A new adapter is built on each successful parse instead of refreshing the old one.
            listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
            tv_nothing.setVisibility(View.GONE);
            listViewForScrollView_up.setVisibility(View.VISIBLE);
        } else {
            tv_nothing.setVisibility(View.VISIBLE);
            listViewForScrollView_up.setVisibility(View.GONE);
        }
    }
}

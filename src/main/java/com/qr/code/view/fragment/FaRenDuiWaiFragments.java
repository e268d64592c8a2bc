/*
 * Shows a company's records, fetched from a remote API, as label/value rows with pull-to-refresh.
 * The constructor stores the three ids in the arguments bundle, and onCreateView reads them back.
 * onCreateView then binds the views and starts the first request, and the refresh listener repeats
 * that same request. initData nests the ids in maps, serializes them to JSON, encrypts the result
 * with ParameterConfig.AES_KEY and sends it as one "body" parameter. The callback parses the
 * reply; code "-1" with a non-empty body rebuilds two parallel lists and sets a new adapter, and
 * any other outcome shows the empty-state text.
 */
package com.qr.code.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import com.qr.code.adapter.MyAdapter_left_right;
import com.qr.code.bean.FaRenDuiWai_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.ListViewForScrollView;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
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
 * 企业信息
 */

@SuppressLint("ValidFragment")
public class FaRenDuiWaiFragments extends Fragment {

    /**
     * These views are assigned in onCreateView, and the network callbacks use them, so they must
     * exist before initData runs.
     */
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListViewForScrollView listViewForScrollView_up;
    private ScrollView scroll_review;
    private TextView tv_nothing;

    /**
     * Parallel lists handed to MyAdapter_left_right: entry n of the keys labels entry n of the
     * values, so both must always grow by the same count.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();

    /**
     * Request ids: the company id is sent as entId, the order number as order_no and the order
     * type as transfer_type.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    /**
     * The framework calls this constructor when it re-creates the fragment; the ids then come from
     * the arguments bundle it restores.
     */
    public FaRenDuiWaiFragments() {

    }

    /**
     * Keeps the ids in fields and also in the arguments under "ids", in the order company id,
     * order number, order type, which is the order onCreateView reads them back in.
     */
    @SuppressLint("ValidFragment")
    public FaRenDuiWaiFragments(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.activity_farenduiwai, null);
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        scroll_review = (ScrollView) view.findViewById(R.id.scroll_review);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);//设置刷新时，控件颜色。
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the same request again; the rows change only when the reply
                // succeeds with a non-empty body.
                initData("frinv", getActivity());
            }
        });

        // The initial load uses the same mobKey, "frinv", as the refresh.
        initData("frinv", getActivity());

        if (scroll_review != null) {
            scroll_review.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {

                    if (mSwipeRefreshLayout != null) {
                        // Refresh is enabled only while the ScrollView sits at its top; at scrollY
                        // 120, for example, a downward pull scrolls the content instead of
                        // refreshing.
                        mSwipeRefreshLayout.setEnabled(scroll_review.getScrollY() == 0);
                    }
                }
            });
        }
        return view;
    }

    /**
     * 网络请求
     */
    private void initData(final String nameType, Activity activity) {

        // Payload shape: req_data.params.transfer_params holds entId, mobKey, versId, phone and
        // userId. params also carries order_no and transfer_type. req_data adds data_type App1002,
        // and the top level adds a uuid.
        Map<String, String> transfer_params = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> req_data = new HashMap<>();
        Map<String, Object> map = new HashMap<>();

        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", nameType);
        transfer_params.put("versId", "1.6");
        transfer_params.put("phone", AppConfig.getInstance().getphone());
        transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        params.put("transfer_params", transfer_params);
        params.put("order_no", order_Num);
        params.put("transfer_type", order_type);
        req_data.put("params", params);
        req_data.put("data_type", "App1002");
        map.put("req_data", req_data);
        // A new random uuid is made on every call, so two requests with the same ids still produce
        // different payloads.
        map.put("uuid", UUID.randomUUID().toString());
        String mobInfo = JSONObject.toJSONString(map);

        // The whole JSON text is encrypted and travels as the single "body" query parameter of a
        // GET.
        String encrypt = EncryptionUtiles.encrypt(mobInfo, ParameterConfig.AES_KEY);
        OkHttpUtils.get("http://api.example/reqApi.do")
                .params("body", encrypt)
                .execute(new StringCallback() {

                    // The spinner is stopped first, so it ends whatever the reply turns out to be.
                    @Override
                    public void onResponse(boolean isFromCache, String dataString, Request request, @Nullable Response response) {
                        //网络请求停止刷新
                        mSwipeRefreshLayout.stopRefreshing();
                        String decrypt = CJSON.getContent(dataString);
                        Log.e("yx对外信息最终数据", " " + decrypt);


                        // Gson maps an empty decoded text to null, which the check below reports
                        // as a failed request.
                        FaRenDuiWai_Entity bean_string = new Gson().fromJson(decrypt, FaRenDuiWai_Entity.class);

                        if (bean_string == null) {
                            ToastUtils.show("请求网络失败");
                        } else {
                            // "-1" is the only code treated as success; any other code shows the
                            // empty-state text and leaves the current rows.
                            if ("-1".equals(bean_string.getCode())) {
                                tv_nothing.setVisibility(View.GONE);
                                // An empty body also shows the empty-state text, and the adapter
                                // set earlier stays in place.
                                if (bean_string.getBody().size() != 0) {
                                    // Both lists are cleared before refilling, so a refresh
                                    // replaces the rows instead of appending to them.
                                    list_details_value.clear();
                                    list_details_key.clear();
                                    // Each body item appends the same 18 labels and 18 values in
                                    // matching order, the last pair being empty strings; 3 items,
                                    // for example, give 54 rows.
                                    for (int i = 0; i < bean_string.getBody().size(); i++) {
                                        list_details_key.add("法定代表人姓名");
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
                                        list_details_key.add("开业日期");
                                        list_details_key.add("注册地址行政区编号");
                                        list_details_key.add("企业总数量");
                                        list_details_key.add("");

                                        // The "" prefix turns each field into a String, so a null
                                        // field shows as the text "null".
                                        list_details_value.add("" + bean_string.getBody().get(i).getName());
                                        list_details_value.add("" + bean_string.getBody().get(i).getEntname());
                                        list_details_value.add("" + bean_string.getBody().get(i).getRegno());
                                        list_details_value.add("" + bean_string.getBody().get(i).getEnttype());
                                        list_details_value.add("" + bean_string.getBody().get(i).getRegcap());
                                        list_details_value.add("" + bean_string.getBody().get(i).getRegcapcur());
                                        list_details_value.add("" + bean_string.getBody().get(i).getEntstatus());
                                        list_details_value.add("" + bean_string.getBody().get(i).getCandate());
                                        list_details_value.add("" + bean_string.getBody().get(i).getRevdate());
                                        list_details_value.add("" + bean_string.getBody().get(i).getRegorg());
                                        list_details_value.add("" + bean_string.getBody().get(i).getSubconam());
                                        list_details_value.add("" + bean_string.getBody().get(i).getCurrency());
                                        list_details_value.add("" + bean_string.getBody().get(i).getConform());
                                        list_details_value.add("" + bean_string.getBody().get(i).getFundedratio());
                                        list_details_value.add("" + bean_string.getBody().get(i).getEsdate());
                                        list_details_value.add("" + bean_string.getBody().get(i).getRegorgcode());
                                        list_details_value.add("" + bean_string.getBody().get(i).getPinvamount());
                                        list_details_value.add("");

                                    }
                                    // A new adapter is built over the refilled lists on every
                                    // successful reply.
                                    listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                                } else {

                                    tv_nothing.setVisibility(View.VISIBLE);
                                }

                            } else {
                                tv_nothing.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    // On a network failure the spinner stops and a toast appears, while the list
                    // and the empty-state text keep their current state.
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        //网络请求停止刷新
                        mSwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }

}

/*
 * Loads and shows the branch-office records of one enterprise as rows of labels and values in a
 * pull-to-refresh list. The three-argument constructor puts the enterprise id, order number and
 * order type into the arguments bundle, and onCreateView reads them back, wires the refresh
 * listener and sends the first request. initData nests those ids, a fixed mobKey, the user's phone
 * and cached user id into maps, turns them into JSON, encrypts the JSON and sends it with a GET.
 * The reply callback fills two parallel lists with six entries per record, hands both to
 * MyAdapter_left_right, and switches between the list and the empty message.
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
import com.lzy.okhttputils.request.GetRequest;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_left_right;
import com.qr.code.bean.FenZhiJIGou_Entity;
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
 * 分支机构
 */
@SuppressLint("ValidFragment")
public class FenZhiJiGouFragments extends Fragment {

    /**
     * Holds the label/value rows; found in onCreateView and given a new adapter on each filled
     * reply.
     */
    private ListViewForScrollView listViewForScrollView_up;
    /**
     * Labels, kept in step with list_details_value: entry n here pairs with entry n there, and
     * each branch record adds six.
     */
    List list_details_key = new ArrayList();
    /**
     * Values, added in the same order as the labels, so both lists always grow together.
     */
    List list_details_value = new ArrayList();

    /**
     * Used when the system re-creates the fragment; the ids then come only from the arguments
     * bundle saved by the other constructor.
     */
    public FenZhiJiGouFragments() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        // Precondition: the arguments must hold an "ids" array of at least three strings in the
        // order enterprise id, order number, order type. Only the three-argument constructor
        // stores it.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        // The layout must contain qiye_base_List_up, tv_nothing and refreshLayout, which the next
        // lookups need.
        View view = inflater.inflate(R.layout.activity_farenduiwai, null);
        listViewForScrollView_up = view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = view.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);//设置刷新时动画的颜色
        // A pull-down runs the same request as the first load, so each refresh rebuilds the whole
        // list from a new reply.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("filiation", getActivity());
            }
        });
        // The views above must already be assigned before this call, because the reply arrives
        // later on the callback and writes to them.
        initData("filiation", getActivity());
        return view;
    }

    /**
     * Stores the ids in fields and in the arguments bundle, so they survive re-creation through
     * the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public FenZhiJiGouFragments(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    /**
     * Shown in place of the list when the reply has no records or a code other than "-1".
     */
    private TextView tv_nothing;
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    //分支机构
    private void initData(String mobKey, Activity activity) {
        // Four nested maps: the outer one holds req_data and uuid; req_data holds params and
        // data_type; params holds transfer_params, order_no and transfer_type; transfer_params
        // holds the five fields below.
        Map Request_data_type = new HashMap();
        Map Request_params = new HashMap();

        Map Request_transfer_params = new HashMap();
        Map Request_data = new HashMap();
        Request_transfer_params.put("entId", qiye_Id);
        // Both callers in this class pass "filiation" here.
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
        // A new random UUID on each call, so even a refresh with the same ids sends a different
        // body.
        Request_data.put("uuid", UUID.randomUUID().toString());
        // fastjson serializes the map tree, EncryptionUtiles encrypts it with
        // ParameterConfig.AES_KEY, and the whole result travels as the single "body" query
        // parameter.
        String json = JSONObject.toJSONString(Request_data);
        String entity = EncryptionUtiles.encrypt(json, ParameterConfig.AES_KEY);
        GetRequest getRequest = OkHttpUtils.get("http://zx.example/zxReqApi.do");
        getRequest.params("body", entity).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The spinner stops before any parsing, so it ends whatever the reply holds.
                // onError does the same when the call fails.
                mSwipeRefreshLayout.stopRefreshing();
                String Data = CJSON.getContent(s);
                Logs.e("yx分支机构最终数据", " " + Data);
                Gson gson = new Gson();
                // Gson returns null for null or empty content. That case is reported as a failure,
                // and the views stay as they were.
                FenZhiJIGou_Entity  inquiryCancellationMsg = gson.fromJson(Data, FenZhiJIGou_Entity.class);
                if (inquiryCancellationMsg == null) {
                    ToastUtils.show("请求网络失败");
                } else {
                    // Only the code "-1" leads to filling the list. Any other code shows the empty
                    // message and hides the list.
                    if ("-1".equals(inquiryCancellationMsg.getCode())) {
                        tv_nothing.setVisibility(View.GONE);
                        if (inquiryCancellationMsg.getBody().size() != 0) {
                            // The lists are cleared only just before a rebuild, so a refresh
                            // replaces the rows instead of adding to them.
                            list_details_value.clear();
                            list_details_key.clear();

                            // Example: two records give 12 labels and 12 values, and record i
                            // fills entries 6i to 6i+5. The sixth pair of each record is empty
                            // text.
                            for (int i = 0; i < inquiryCancellationMsg.getBody().size(); i++) {
                                list_details_key.add("分支机构名称");
                                list_details_key.add("分支机构企业注册号");
                                list_details_key.add("分支机构负责人");
                                list_details_key.add("一般经营项目");
                                list_details_key.add("分支机构地址");
                                list_details_key.add("");

                                // Joining with "" turns each field into text, and a null field
                                // becomes the text "null".
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getBrname());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getBrregno());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getBrprincipal());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getCbuitem());
                                list_details_value.add("" + inquiryCancellationMsg.getBody().get(i).getBraddr());
                                list_details_value.add("");
                            }
                            listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                            tv_nothing.setVisibility(View.GONE);
                            listViewForScrollView_up.setVisibility(View.VISIBLE);
                        } else {
                            // Empty body: the message is shown and the list is hidden. The old
                            // rows stay in the lists but are not visible.
                            tv_nothing.setVisibility(View.VISIBLE);
                            listViewForScrollView_up.setVisibility(View.GONE);
                        }
                    } else {
                        tv_nothing.setVisibility(View.VISIBLE);
                        listViewForScrollView_up.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // On a failed call only the spinner and a toast change; the list keeps what the
                // last good reply put there.
                mSwipeRefreshLayout.stopRefreshing();
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }

    /**
     * Custom pull-to-refresh container; both callbacks call stopRefreshing on it.
     */
    private MySwipeRefreshLayout mSwipeRefreshLayout;/*下拉刷新*/
}

/*
 * Fetches one company's pledge records from a remote endpoint and shows them as label/value rows
 * in a pull-to-refresh list. The three ids given to the constructor are stored in the fragment
 * arguments and read back in onCreateView. onCreateView then wires the refresh gesture and makes
 * the first request. initData nests the ids, a fixed mobKey and the user's phone and id into a
 * JSON envelope, encrypts it and sends it as the single "body" parameter. The callback stops the
 * spinner, unwraps and parses the reply, and rebuilds the two parallel lists that feed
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
import com.qr.code.bean.GuQuanChuZhi_Entity;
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
 * 股权出质
 */
@SuppressLint("ValidFragment")
public class GuQuanChuZhiFragments extends Fragment {

    /**
     * 股权基本信息
     */
    private ListViewForScrollView listViewForScrollView_up;
    /**
     * list_details_key and list_details_value are parallel: entry n of the first is the label for
     * entry n of the second, and both go to MyAdapter_left_right. They are fields, so each
     * successful load clears and refills the same two lists.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();

    /**
     * Set by the three-argument constructor and set again in every onCreateView from the "ids"
     * array; initData reads them when it builds the request.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    /**
     * Both response callbacks call stopRefreshing on this view, so the spinner ends after success
     * and after failure.
     */
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Made visible when the reply code is not "-1" or the body holds no records.
     */
    private TextView tv_nothing;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; the id
     * fields then come only from the arguments Bundle.
     */
    public GuQuanChuZhiFragments() {
    }

    /**
     * Packs the ids into the "ids" array in the order entId, order number, type. onCreateView
     * reads them back by those positions, so the order must match in both places.
     */
    @SuppressLint("ValidFragment")
    public GuQuanChuZhiFragments(String qiye_Id, String order_Num, String order_type) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        // Requires the fragment to have been given arguments by the three-argument constructor,
        // since getArguments() is otherwise null.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        // The layout must contain qiye_base_List_up, tv_nothing and refreshLayout of the types
        // cast to below.
        View view = inflater.inflate(R.layout.activity_farenduiwai, null);
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        //设置顶部刷新控件的进条颜色，可设置多个
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //下拉刷新数据
            @Override
            public void onRefresh() {
                // A pull repeats the same request with the same mobKey; the reply replaces the
                // rows.
                initData("sharesimpawn", getActivity());
            }
        });
        // The first load starts here, so the request is already sent when the view is returned.
        initData("sharesimpawn", getActivity());
        return view;
    }

    /**
     * 股权出质请求数据接口
     */
    private void initData(String mobKey, Activity activity) {
        // The request is four nested maps. data_json holds req_data and a uuid. req_data holds
        // params and data_type "App1002". params holds transfer_params, order_no and
        // transfer_type. transfer_params holds entId, mobKey, versId, phone and userId.
        Map<String, Object> transfer_params = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> data_params = new HashMap<>();
        Map<String, Object> data_json = new HashMap<>();
        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", mobKey);
        transfer_params.put("versId", "1.6");
        transfer_params.put("phone", AppConfig.getInstance().getphone());
        transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        params.put("transfer_params", transfer_params);
        params.put("order_no", order_Num);
        params.put("transfer_type", order_type);
        data_params.put("params", params);
        data_params.put("data_type", "App1002");
        data_json.put("req_data", data_params);
        // A new random UUID is made on each call, so every load and refresh carries a different
        // uuid.
        data_json.put("uuid", UUID.randomUUID().toString());
        // fastjson serialises the outer map to a JSON string, which is encrypted with
        // ParameterConfig.AES_KEY. The result is the only parameter sent with the GET.
        String encrypted = EncryptionUtiles.encrypt(JSONObject.toJSONString(data_json), ParameterConfig.AES_KEY);
        OkHttpUtils
                .get("http://api.example/zxReqApi.do")
                .params("body", encrypted)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request
                            request, @Nullable Response response) {
                        // The spinner is stopped before parsing, so it ends whatever the parse
                        // result is.
                        mSwipeRefreshLayout.stopRefreshing();
                        // CJSON.getContent unwraps the raw reply before Gson parses it. Gson
                        // returns null for null or empty input, and that leads to the toast
                        // branch.
                        String content = CJSON.getContent(s);
                        Logs.e("yx股权出值最终数据", " " + content);
                        GuQuanChuZhi_Entity guQuanChuZhi_entity = new Gson().fromJson(content, GuQuanChuZhi_Entity.class);
                        if (guQuanChuZhi_entity == null) {
                            ToastUtils.show("请求网络失败");
                        } else {
                            // Only a code of exactly "-1" is treated as a usable reply; any other
                            // code shows the placeholder.
                            if ("-1".equals(guQuanChuZhi_entity.getCode())) {
                                tv_nothing.setVisibility(View.GONE);
                                if (guQuanChuZhi_entity.getBody().size() != 0) {
                                    // Clearing before the refill keeps a refresh from appending a
                                    // second copy of the rows.
                                    list_details_value.clear();
                                    list_details_key.clear();
                                    // Each record adds eight entries to each list: seven labelled
                                    // fields plus one blank pair that spaces records apart. For
                                    // example, 3 records give 24 rows, and record i starts at
                                    // index 8*i.
                                    for (int i = 0; i < guQuanChuZhi_entity.getBody().size(); i++) {
                                        list_details_key.add("质权人姓名");
                                        list_details_key.add("出质人类别");
                                        list_details_key.add("出质金额（万元）");
                                        list_details_key.add("出质备案日期");
                                        list_details_key.add("出质审批部门");
                                        list_details_key.add("出质批准日期");
                                        list_details_key.add("出质截至日期");
                                        list_details_key.add("");
                                        // Appending "" turns every field, including a null one,
                                        // into a String before it goes into the list.
                                        list_details_value.add(guQuanChuZhi_entity.getBody().get(i).getImporg() + "");
                                        list_details_value.add(guQuanChuZhi_entity.getBody().get(i).getImporgtype() + "");
                                        list_details_value.add(guQuanChuZhi_entity.getBody().get(i).getImpam() + "");
                                        list_details_value.add(guQuanChuZhi_entity.getBody().get(i).getImponrecdate() + "");
                                        list_details_value.add(guQuanChuZhi_entity.getBody().get(i).getImpexaeep() + "");
                                        list_details_value.add(guQuanChuZhi_entity.getBody().get(i).getImpsandate() + "");
                                        list_details_value.add(guQuanChuZhi_entity.getBody().get(i).getImpto() + "");
                                        list_details_value.add("");
                                    }

                                    // Each successful load sets a new adapter rather than updating
                                    // the old one.
                                    listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                                } else {
                                    tv_nothing.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_nothing.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable
                    Response response, @Nullable Exception e) {
                        // On failure the list and placeholder keep their previous state; only the
                        // spinner stops and a toast appears.
                        super.onError(isFromCache, call, response, e);
                        mSwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }

}

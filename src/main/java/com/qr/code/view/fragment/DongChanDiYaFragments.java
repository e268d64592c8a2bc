/*
 * Fetches mortgage records for one entity and order from the remote API and lists them as label
 * and value rows in a scrollable list with pull-to-refresh. The entity id, order number and order
 * type come in through the constructor and are kept in the arguments bundle. onCreateView reads
 * them back, builds the fifteen base labels, wires the views and starts the first request.
 * initData wraps the ids in nested maps, encrypts the JSON and sends it. The callback parses the
 * reply into DongChanDiYa_Entity and refills the shared key and value lists, which stay equal in
 * length, or shows the empty-state text.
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
import com.qr.code.bean.DongChanDiYa_Entity;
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

@SuppressLint("ValidFragment")
public class DongChanDiYaFragments extends Fragment {

    private ListViewForScrollView listViewForScrollView_up;
    /**
     * Row labels handed to MyAdapter_left_right; the first 15 entries are the base set from
     * onCreateView, and any later entries are copies added for each further record.
     */
    List list_details_key = new ArrayList();
    /**
     * Row values, paired by index with list_details_key: 15 per record, cleared on every
     * successful non-empty response.
     */
    List list_details_value = new ArrayList();
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shown in place of the list whenever there are no rows to show.
     */
    private TextView tv_nothing;

    /**
     * Set by the constructor and again from the arguments in onCreateView; initData sends them as
     * entId, order_no and transfer_type.
     */
    private String qiye_Id, order_Num, order_type;

    /**
     * onCreateView reads the "ids" argument array, so an instance built here needs arguments set
     * under that key before its view is made.
     */
    public DongChanDiYaFragments() {
    }

    @SuppressLint("ValidFragment")
    public DongChanDiYaFragments(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        // The array holds qiye_Id, order_Num and order_type in that order, and onCreateView reads
        // them back at indexes 0, 1 and 2.
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // the ids also come back when the system makes the fragment anew


        String[] ids = getArguments().getStringArray("ids");


        qiye_Id = ids[0];


        order_Num = ids[1];


        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_farenduiwai, null, false);
        // The fifteen base labels follow the order in which onResponse reads the getters for each
        // record, and the empty last label pairs with an empty value. They are appended on every
        // onCreateView call, and onResponse trims the list back to 15.
        list_details_key.add("抵押编号");
        list_details_key.add("抵押人");
        list_details_key.add("抵押权人");
        list_details_key.add("登记机关");
        list_details_key.add("登记日期");
        list_details_key.add("状态标识");
        list_details_key.add("登记证号");
        list_details_key.add("申请抵押原因");
        list_details_key.add("被担保主债权种类");
        list_details_key.add("被担保主债权数额(万元)");
        list_details_key.add("履约起始日期");
        list_details_key.add("履约截止日期");
        list_details_key.add("注销日期");
        list_details_key.add("注册地址行政区编号");
        list_details_key.add("");

        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        // A pull repeats the same "mordetail" request; both callbacks stop the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("mordetail", getActivity());
            }
        });
        // The first load starts as soon as the view is built, without waiting for a pull.
        initData("mordetail", getActivity());
        return view;
    }


    /**
     * 动产抵押模块数据请求
     */
    private void initData(String str, Activity fragment_activity) {

        // json_body holds req_data and a fresh uuid. req_data holds data_type "App1002" and
        // params. params holds order_no, transfer_type and transfer_params, which carries the
        // entity id, the module key str, a fixed version, the user's phone and the cached user id.
        Map req_data = new HashMap();
        Map params = new HashMap();
        Map transfer_params = new HashMap();
        Map json_body = new HashMap();

        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", str);
        transfer_params.put("versId", "1.6");
        transfer_params.put("phone", AppConfig.getInstance().getphone());
        transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));


        params.put("transfer_params", transfer_params);
        params.put("order_no", order_Num);
        params.put("transfer_type", order_type);


        req_data.put("params", params);
        req_data.put("data_type", "App1002");


        json_body.put("req_data", req_data);
        json_body.put("uuid", UUID.randomUUID().toString());

        // fastjson turns the whole map into JSON, which goes with ParameterConfig.AES_KEY through
        // EncryptionUtiles.encrypt and is sent as the single query parameter body of a GET.
        String body = EncryptionUtiles.encrypt(JSONObject.toJSONString(json_body), ParameterConfig.AES_KEY);

        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", body)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The spinner is stopped before any parsing, so it ends even when the
                        // reply yields no rows.
                        mSwipeRefreshLayout.stopRefreshing();
                        String content = CJSON.getContent(s);
                        Logs.e("yx动产抵押最终数据", " " + content);
                        // Gson returns null for null or empty content, and the next check turns
                        // that into the empty state.
                        DongChanDiYa_Entity dongChanDiYa_entity = new Gson().fromJson(content, DongChanDiYa_Entity.class);

                        if (dongChanDiYa_entity == null) {
                            tv_nothing.setVisibility(View.VISIBLE);
                            listViewForScrollView_up.setVisibility(View.GONE);
                        } else {
                            // Only the code "-1" can lead to rows; any other code shows the
                            // empty-state text.
                            if ("-1".equals(dongChanDiYa_entity.getCode())) {
                                if (0 != dongChanDiYa_entity.getBody().size()) {
                                    // a refresh or a new view lists the records anew under one record's keys
                                    list_details_value.clear();
                                    // subList(15, size).clear() removes everything past index 14;
                                    // with exactly 15 labels it removes nothing.
                                    list_details_key.subList(15, list_details_key.size()).clear();
                                    for (int i = 0; i < dongChanDiYa_entity.getBody().size(); i++) {
                                        if (i > 0) {
                                            // the rows follow the keys: each further record repeats the first record's keys
                                            list_details_key.addAll(new ArrayList<>(list_details_key.subList(0, 15)));
                                        }
                                        // Prefixing "" turns a null getter result into the text
                                        // "null" instead of failing. Fifteen values are added per
                                        // record, in label order.
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getMorreg_id());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getMortgagor());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getMore());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getRegorg());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getRegidate());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getMortype());

                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getMorregcno());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getAppregrea());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getPriclaseckind());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getPriclasecam());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getPefperform());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getPefperto());

                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getCandate());
                                        list_details_value.add("" + dongChanDiYa_entity.getBody().get(i).getRegorgcode());
                                        // This empty value pairs with the empty fifteenth label.
                                        list_details_value.add("");
                                    }
                                    //设置适配器
                                    listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                                    tv_nothing.setVisibility(View.GONE);
                                    listViewForScrollView_up.setVisibility(View.VISIBLE);
                                } else {
                                    list_details_key.add("抵押编号");
                                    list_details_key.add("抵押人");
                                    list_details_key.add("抵押权人");
                                    list_details_key.add("登记机关");
                                    list_details_key.add("登记日期");
                                    list_details_key.add("状态标识");
                                    list_details_key.add("登记证号");
                                    list_details_key.add("申请抵押原因");
                                    list_details_key.add("被担保主债权种类");
                                    list_details_key.add("被担保主债权数额(万元)");
                                    list_details_key.add("履约起始日期");
                                    list_details_key.add("履约截止日期");
                                    list_details_key.add("注销日期");
                                    list_details_key.add("注册地址行政区编号");
                                    list_details_key.add("");

                                    tv_nothing.setVisibility(View.VISIBLE);
                                    listViewForScrollView_up.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-null reply whose code is not "-1" is shown like an empty
                                // result.
                                tv_nothing.setVisibility(View.VISIBLE);
                                listViewForScrollView_up.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On failure the list keeps the rows it last showed; only the spinner
                        // stops and a toast asks the user to retry.
                        mSwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }
}

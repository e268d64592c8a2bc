/*
 * Requests mortgaged-property data for an entity with pull-to-refresh, using the same encrypted
 * request shape as DongChanDiYaFragments but with the module key "morguainfo". It takes no
 * constructor arguments. Instead, initData reads the order number, order type and entity id from
 * two SharedPreferences files on each call. The callback stops the spinner and writes the decoded
 * reply to the log.
 */
package com.qr.code.view.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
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

public class DongChanDiYaWuFragments extends Fragment {

    private ListViewForScrollView listViewForScrollView_up;
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    private MySwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_farenduiwai, null, false);

        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the first load and each pull call initData, so values saved to
                // SharedPreferences since the last call are picked up.
                initData("morguainfo", getActivity());
            }
        });
        initData("morguainfo", getActivity());
        return view;
    }


    /**
     * 动产抵押模块数据请求
     */
    private void initData(String str, Activity fragment_activity) {
        // A missing key reads as an empty string, which is sent as it is.
        SharedPreferences sharedPreferences = fragment_activity.getSharedPreferences("order_num", Activity.MODE_PRIVATE);
        String order_Num = sharedPreferences.getString("order_num", "");
        String order_type = sharedPreferences.getString("order_type", "");


        SharedPreferences sp_qiye = fragment_activity.getSharedPreferences("qiyeid", Activity.MODE_PRIVATE);
        // The entity id is kept in a separate preferences file named "qiyeid", under a key of the
        // same name.
        String qiye_id = sp_qiye.getString("qiyeid", "");

        // This has the same nested shape as the mortgage list request: transfer_params goes inside
        // params, params inside req_data, and req_data with a fresh uuid inside json_body.
        Map req_data = new HashMap();
        Map params = new HashMap();
        Map transfer_params = new HashMap();
        Map json_body = new HashMap();

        transfer_params.put("entId", qiye_id);
        transfer_params.put("mobKey", str);
        transfer_params.put("versId", "1.6");
        transfer_params.put("phone", AppConfig.getInstance().getphone());
        transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));


        params.put("transfer_params", transfer_params);
        params.put("transfer_type", order_type);
        params.put("order_no", order_Num);


        req_data.put("params", params);
        req_data.put("data_type", "App1002");


        json_body.put("req_data", req_data);
        json_body.put("uuid", UUID.randomUUID().toString());


        // The JSON is encrypted with ParameterConfig.AES_KEY and sent as the body query parameter
        // of a GET.
        String body = EncryptionUtiles.encrypt(JSONObject.toJSONString(json_body), ParameterConfig.AES_KEY);

        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", body)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The spinner stops first, and then the content extracted by
                        // CJSON.getContent is logged.
                        mSwipeRefreshLayout.stopRefreshing();
                        Logs.e("yx动产抵押物最终数据", " " + CJSON.getContent(s));
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On failure only the spinner stops and a toast asks the user to retry.
                        mSwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }
}

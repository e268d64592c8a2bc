/*
 * Shows the first record returned for one enterprise and order, and offers pull-to-refresh to
 * fetch it again. The enterprise id, order number and order type travel in the fragment's
 * arguments and are read back when the view is built. onCreateView then finds the views and calls
 * initBGTData. That method builds a nested request, encrypts its JSON and sends it as a single GET
 * parameter. The response callback stops the refresh spinner, parses the reply, and either fills
 * four text views or switches to the no-data label.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.BaoGuangTaiBean;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class BaoGuangTaiFragment extends Fragment {
    private TextView bgt_layout_qiyemingcheng;
    private TextView bgt_layout_fadingdaibiaoren;
    private TextView bgt_layout_zhucehao;
    private TextView bgt_layout_gongshidizhi;
    private String qiye_Id;
    private String order_Num;
    private TextView bgt_children_nodata;
    private String order_type;
    private MySwipeRefreshLayout refreshLayout_bgt;
    private RelativeLayout bgt_content;

    public BaoGuangTaiFragment() {
    }

    @SuppressLint("ValidFragment")
    public BaoGuangTaiFragment(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        // The array order is enterprise id, order number, order type, and onCreateView reads the
        // same indices.
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_baoguangtai, container, false);
        //查询结果
        bgt_layout_qiyemingcheng = (TextView) view.findViewById(R.id.bgt_layout_qiyemingcheng);
        bgt_layout_fadingdaibiaoren = (TextView) view.findViewById(R.id.bgt_layout_fadingdaibiaoren);
        bgt_layout_zhucehao = (TextView) view.findViewById(R.id.bgt_layout_zhucehao);
        bgt_layout_gongshidizhi = (TextView) view.findViewById(R.id.bgt_layout_gongshidizhi);
        bgt_children_nodata = (TextView) view.findViewById(R.id.bgt_children_nodata);
        bgt_content = (RelativeLayout) view.findViewById(R.id.bgt_content);

        refreshLayout_bgt = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout_bgt);
        refreshLayout_bgt.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        refreshLayout_bgt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always asks for page 1 again, so a refresh replaces what is shown rather
                // than adding to it.
                initBGTData("bgt", "1");

            }
        });
        // The data is fetched once each time the view is built, before any pull.
        initBGTData("bgt", "1");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds newmap { req_data { params { order_no, transfer_params, transfer_type }, data_type },
     * uuid } and serializes it with fastjson. It encrypts that string with ParameterConfig.AES_KEY
     * and sends the result as the body query parameter. mobKey and page go into transfer_params,
     * and both callers pass bgt and 1.
     */
    private void initBGTData(String mobKey, final String page) {
        Map<String, String> transfer_params = new HashMap<String, String>();

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> req_data = new HashMap<String, Object>();
        Map<String, Object> newmap = new HashMap<String, Object>();

        transfer_params.put("entId", qiye_Id);
        transfer_params.put("page", page);
        // mobile and phone both carry the same number from AppConfig.
        transfer_params.put("mobile", AppConfig.getInstance().getphone());
        transfer_params.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        // order_no goes on params itself, one level above the other request fields.
        params.put("order_no", order_Num);
        transfer_params.put("mobKey", mobKey);
        transfer_params.put("versId", "1.6");
        transfer_params.put("phone", AppConfig.getInstance().getphone());


        params.put("transfer_params", transfer_params);
        //type
        params.put("transfer_type", "3");

        req_data.put("params", params);
        req_data.put("data_type", "App1002");

        newmap.put("req_data", req_data);
        // A fresh random UUID makes every request body differ, even when all other fields repeat.
        newmap.put("uuid", UUID.randomUUID().toString());


        String json = JSONObject.toJSONString(newmap);
        String str = EncryptionUtiles.encrypt(json, ParameterConfig.AES_KEY);

        OkHttpUtils.get("http://zx.example/zxReqApi.do")
                .params("body", str)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The spinner stops first, so it ends however parsing turns out.
                        refreshLayout_bgt.stopRefreshing();
                        // CJSON.getContent pulls the payload out of the raw reply before Gson maps
                        // it to BaoGuangTaiBean.
                        String body = CJSON.getContent(s);
                        Logs.e("打印曝光台str数据", body);
                        Gson gson = new Gson();
                        BaoGuangTaiBean baoGuangTaiBean = gson.fromJson(body, BaoGuangTaiBean.class);
                        // A code of -1 is the only reply handled as a result; a null bean or any
                        // other code shows the failure toast.
                        if (baoGuangTaiBean != null && "-1".equals(baoGuangTaiBean.getCode())) {
                            // An empty or missing list swaps the content block for the no-data
                            // label. Otherwise only item 0 is shown: a list of three fills the
                            // four fields from the first entry and ignores the other two.
                            if (baoGuangTaiBean.getBody() == null || baoGuangTaiBean.getBody().size() == 0) {
                                bgt_children_nodata.setVisibility(View.VISIBLE);
                                bgt_content.setVisibility(View.GONE);
                            } else {
                                bgt_layout_qiyemingcheng.setText(baoGuangTaiBean.getBody().get(0).getPname());
                                bgt_layout_fadingdaibiaoren.setText(baoGuangTaiBean.getBody().get(0).getProposer());
                                bgt_layout_zhucehao.setText(baoGuangTaiBean.getBody().get(0).getCaseNo());
                                bgt_layout_gongshidizhi.setText(baoGuangTaiBean.getBody().get(0).getAddress());
                                bgt_children_nodata.setVisibility(View.GONE);
                                bgt_content.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.show("获取企业查询记录失败!");
                        }

                    }


                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // The error path also stops the spinner, so a failed pull does not leave
                        // it running.
                        super.onError(isFromCache, call, response, e);
                        refreshLayout_bgt.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });


    }
}

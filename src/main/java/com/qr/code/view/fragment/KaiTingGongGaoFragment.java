/*
 * Fetches the first page of one kind of record for a company and shows it in a pull-to-refresh
 * ListView. The parsed bean is handed whole to MyAdapter_ktgg. The constructor stores three ids in
 * the arguments Bundle, and onCreateView restores them, wires the refresh listener and makes the
 * first request. initData builds an encrypted JSON envelope with mobKey "ktgg" and a page number.
 * The callback switches between the list and a placeholder text depending on the reply code and
 * record count.
 */
package com.qr.code.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_ktgg;
import com.qr.code.bean.KaiTingGongGaoBean;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 开庭公告
 */
@SuppressLint("ValidFragment")
public class KaiTingGongGaoFragment extends Fragment {


    /**
     * Bound to the layout's ktgg_list and given a new MyAdapter_ktgg after each non-empty reply.
     */
    private ListView ktgg_list;
    /**
     * Restored from the "ids" arguments on each onCreateView; only qiye_Id and order_Num are sent
     * by initData.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    /**
     * Placeholder shown when there are no records or the code is not "-1".
     */
    private TextView ktgg_tv_gone;
    /**
     * Both callbacks call stopRefreshing on this view, so a pull always ends.
     */
    private MySwipeRefreshLayout refreshLayout_ktgg_list;

    /**
     * Used by the framework on recreation; the ids then come from the arguments set by the other
     * constructor.
     */
    public KaiTingGongGaoFragment() {
    }

    /**
     * The array order entId, order number, type must match the indices read in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public KaiTingGongGaoFragment(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        // Requires arguments from the three-argument constructor, since getArguments() is null
        // otherwise.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        // The layout must provide ktgg_list, _ktgg_tv_gone and refreshLayout_ktgg_list.
        View view = inflater.inflate(R.layout.activity_kaitinggonggao, container, false);
        ktgg_list = view.findViewById(R.id.ktgg_list);
        ktgg_tv_gone = view.findViewById(R.id._ktgg_tv_gone);
        refreshLayout_ktgg_list = view.findViewById(R.id.refreshLayout_ktgg_list);
        //设置顶部刷新控件的进条颜色，可设置多个
        refreshLayout_ktgg_list.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        //刷新监听
        refreshLayout_ktgg_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page "1", so a pull reloads only the first page.
                initData("ktgg", getActivity(), "1");
            }
        });
        initData("ktgg", getActivity(), "1");
        return view;
    }

    /**
     * Differs from the sibling requests: it adds a page entry and sends no phone or userId.
     */
    private void initData(String mobKey, FragmentActivity activity, String page) {

        Map<String, Object> transfer_params = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> data_params = new HashMap<>();
        Map<String, Object> data_json = new HashMap<>();
        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", mobKey);
        transfer_params.put("page", page);
        transfer_params.put("versId", "1.6");
        params.put("transfer_params", transfer_params);
        // The type sent is the constant "3"; the order_type held by the fragment does not change
        // the request.
        params.put("transfer_type", "3");
        params.put("order_no", order_Num);
        data_params.put("params", params);
        data_params.put("data_type", "App1002");
        data_json.put("req_data", data_params);
        // A new random uuid is made per call, so every request differs.
        data_json.put("uuid", UUID.randomUUID().toString());
        // fastjson turns the nested maps into JSON, which is encrypted with the configured AES key
        // and sent as the "body" query parameter.
        String encrypted = EncryptionUtiles.encrypt(JSONObject.toJSONString(data_json), ParameterConfig.AES_KEY);
        OkHttpUtils.get("http://api.example/zxReqApi.do").params("body", encrypted)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        refreshLayout_ktgg_list.stopRefreshing();
                        // Unwrapped by CJSON before Gson. Null or empty content parses to null and
                        // triggers the toast branch.
                        String content = CJSON.getContent(s);
                        Logs.e("yx开庭公共数据", content);
                        KaiTingGongGaoBean ktggBean = new Gson().fromJson(content, KaiTingGongGaoBean.class);

                        if (ktggBean == null) {
                            ToastUtils.show("请求网络失败");
                        } else {
                            // Only code "-1" counts as success; getBody() is assumed non-null in
                            // that branch.
                            if ("-1".equals(ktggBean.getCode())) {
                                if (ktggBean.getBody().size() == 0) {
                                    ktgg_tv_gone.setVisibility(View.VISIBLE);
                                    ktgg_list.setVisibility(View.GONE);
                                } else {
                                    ktgg_tv_gone.setVisibility(View.GONE);
                                    ktgg_list.setVisibility(View.VISIBLE);
                                    // The adapter receives the whole bean rather than prepared
                                    // lists.
                                    ktgg_list.setAdapter(new MyAdapter_ktgg(getActivity(), ktggBean));
                                }
                            } else {
                                // A non-"-1" code shows both a toast and the placeholder.
                                ToastUtils.show("获取企业查询记录失败!");
                                ktgg_tv_gone.setVisibility(View.VISIBLE);
                                ktgg_list.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On failure only the spinner and a toast change; the list keeps what it
                        // showed.
                        super.onError(isFromCache, call, response, e);
                        refreshLayout_ktgg_list.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }


    /**
     * Both lifecycle overrides only delegate to super.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}

/*
 * Shows the dishonest-debtor enforcement records for one enterprise and order as label/value rows,
 * with pull-to-refresh. The ids arrive in the arguments bundle and are restored in onCreateView;
 * initData then sends an encrypted request keyed "punishbreak". The callback turns each returned
 * record into 22 label/value pairs in two parallel lists and hands them to a fresh adapter, or
 * shows the empty-state text instead. A pull empties the lists and refreshes the current adapter
 * before the new request goes out, so old rows vanish while the reload runs.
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
import com.qr.code.bean.ShiXinBeiZhiXingBean;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.ListViewForScrollView;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class ShiXinBeiZhiXingFragment extends Fragment {

    /**
     * Enterprise id, order number and order type; set by the constructor, then reloaded from the
     * arguments and sent as entId, order_no and transfer_type.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    private ListViewForScrollView listViewForScrollView_up;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tv_nothing;
    /**
     * Instance fields that outlive the view. They are cleared when the view is created, on a pull
     * and on a successful response, so rows never pile up across reloads.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    public ShiXinBeiZhiXingFragment() {

    }

    @SuppressLint("ValidFragment")
    public ShiXinBeiZhiXingFragment(String qiye_Id, String order_Num, String order_type) {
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
        // Position 0 is the enterprise id, 1 the order number and 2 the order type, as the
        // constructor wrote them.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View inflate = inflater.inflate(R.layout.activity_shixinbeizhixingren, container, false);
        // Clearing here matters when the view is rebuilt for the same fragment instance, for
        // example on return from the back stack, since the lists are fields and still hold the
        // earlier rows.
        list_details_key.clear();
        list_details_value.clear();
        //初始化UI
        listViewForScrollView_up = (ListViewForScrollView) inflate.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) inflate.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the lists and notifying the adapter, which was built on these same list
                // objects, clears the shown rows before the reload, so stale records are not
                // visible while it runs.
                list_details_key.clear();
                list_details_value.clear();
                // The adapter is null until the first successful load, hence the check before the
                // cast.
                if (listViewForScrollView_up.getAdapter() != null) {
                    ((MyAdapter_left_right) listViewForScrollView_up.getAdapter()).notifyDataSetChanged();
                }
                initData("punishbreak",getActivity());
            }
        });
        //网络获取数据
        initData("punishbreak",getActivity());
        return inflate;
    }
    /**
     * xy is the mobKey value; the body is nested as req_data.params.transfer_params plus order_no
     * and transfer_type, with data_type beside params and a random uuid at the top level.
     */
    private void initData(String xy,Activity activity) {
        Map transfer_params = new HashMap();
        Map params = new HashMap();
        Map req_data = new HashMap();
        Map body_Map = new HashMap();

        transfer_params.put("entId", qiye_Id);
        transfer_params.put("mobKey", xy);
        transfer_params.put("versId", "1.6");
        params.put("transfer_params", transfer_params);
        params.put("order_no", order_Num);
        params.put("transfer_type", order_type);

        req_data.put("params", params);
        req_data.put("data_type", "App1002");

        body_Map.put("req_data", req_data);
        // The uuid is regenerated on each call, so every request body differs even for the same
        // ids.
        body_Map.put("uuid", UUID.randomUUID().toString());

        JSONObject jsonObject = new JSONObject();
        String str = jsonObject.toJSONString(body_Map);
        // The JSON text is encrypted with ParameterConfig.AES_KEY, and the result is sent as the
        // "body" query parameter.
        String requestData = EncryptionUtiles.encrypt(str, ParameterConfig.AES_KEY);
        //请求网络数据
        OkHttpUtils.get("http://api.example/zxReqApi.do").params("body", requestData).execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The spinner is stopped first, so a pull always ends whatever the parsing
                // outcome.
                mSwipeRefreshLayout.stopRefreshing();
                String content = CJSON.getContent(s);
                Logs.e("yx失信执行人", "123 "+content);
                //解析数据
                ShiXinBeiZhiXingBean shiXinBeiZhiXingBean = new Gson().fromJson(content, ShiXinBeiZhiXingBean.class);
                if (shiXinBeiZhiXingBean == null) {
                    tv_nothing.setVisibility(View.VISIBLE);
                    listViewForScrollView_up.setVisibility(View.GONE);
                } else {
                    // Code "-1" is the only value that produces rows; every other code hides the
                    // list and shows the empty text.
                    if ("-1".equals(shiXinBeiZhiXingBean.getCode())) {
                        // Cleared again here because a pull may be followed by another pull before
                        // the first response arrives; clearing right before filling keeps one set
                        // of rows.
                        list_details_key.clear();
                        list_details_value.clear();
                        if (shiXinBeiZhiXingBean.getBody().size() != 0) {
                            // Each record adds 22 labels and 22 values, the last pair empty after
                            // the 21 fields; three records therefore give 66 rows. Labels and
                            // getters must stay in the same order or values end up under the wrong
                            // labels.
                            for (int i = 0; i < shiXinBeiZhiXingBean.getBody().size(); i++) {
                                list_details_key.add("案号");
                                list_details_key.add("被执行人姓名/名称");
                                list_details_key.add("失信人类型");
                                list_details_key.add("性别");
                                list_details_key.add("年龄");
                                list_details_key.add("身份证号码/工商注册号");
                                list_details_key.add("身份证原始发证地");
                                list_details_key.add("法定代表人/负责人姓名");
                                list_details_key.add("立案时间");
                                list_details_key.add("公布时间");
                                list_details_key.add("执行法院");
                                list_details_key.add("省份");
                                list_details_key.add("执行依据文号");
                                list_details_key.add("做出执行依据单位");
                                list_details_key.add("生效法律文书确定的义务");
                                list_details_key.add("失信被执行人行为具体情形");
                                list_details_key.add("被执行人的履行情况");
                                list_details_key.add("已履行");
                                list_details_key.add("未履行");
                                list_details_key.add("关注次数");
                                list_details_key.add("退出日期");
                                list_details_key.add("");

                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getCasecode());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getInameclean());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getType());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getSexyclean());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getAgeclean());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getCardnum());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getYsfzd());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getBusinessentity());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getRegdateclean());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getPublishdateclean());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getCourtname());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getAreanameclean());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getGistid());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getGistunit());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getDuty());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getDisrupttypename());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getPerformance());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getPerformedpart());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getUnperformpart());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getFocusnumber());
                                list_details_value.add(shiXinBeiZhiXingBean.getBody().get(i).getExitdate());
                                list_details_value.add("");
                            }
                            // A new adapter is set on each success, replacing the one the pull
                            // handler notified.
                            listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                            tv_nothing.setVisibility(View.GONE);
                            listViewForScrollView_up.setVisibility(View.VISIBLE);
                        } else {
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
                mSwipeRefreshLayout.stopRefreshing();
                ToastUtils.show( "网络请求失败,请检查网络重试");
            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}

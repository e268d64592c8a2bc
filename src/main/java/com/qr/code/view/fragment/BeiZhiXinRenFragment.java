/*
 * Fetches one enterprise's records for the request key "punished" and shows each record as
 * thirteen label/value rows: case number, name, ID or registration number, court, filing date,
 * case state, amount and so on. The three ids given to the constructor travel in the argument
 * bundle, are read back in onCreateView, and initData nests them into request maps that are
 * serialized, encrypted and sent as the GET "body" parameter. The response callback stops the
 * refresh spinner, parses the reply into BeiZhiXingRenBean, flattens every record into the two
 * parallel lists and hands them to MyAdapter_left_right. Every outcome, including a failed call,
 * leaves exactly one of the list and tv_nothing visible.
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
import com.qr.code.bean.BeiZhiXingRenBean;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.ListViewForScrollView;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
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
 * 被执行人Fragment
 */

@SuppressLint("ValidFragment")
public class BeiZhiXinRenFragment  extends Fragment{


    private ListViewForScrollView listViewForScrollView_up;

    /**
     * Parallel label and value lists: each record adds thirteen entries to both, so index n of one
     * pairs with index n of the other. Both are cleared when a "-1" reply arrives, so a refresh
     * replaces the rows instead of appending to them.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();

    private String qiye_Id;//企业Id
    private String order_Num;//订单号
    private String order_type;//订单类型

    /**
     * The system uses this constructor when it recreates the fragment; the fields stay unset until
     * onCreateView reads them from the arguments.
     */
    public BeiZhiXinRenFragment(){}
    @SuppressLint("ValidFragment")
    public BeiZhiXinRenFragment(String s_name, String s_num,String type) {
        this.qiye_Id = s_name;
        this.order_Num = s_num;
        this.order_type = type;
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }


    /**
     * Holds the encrypted payload of the latest initData call and is overwritten on each request.
     */
    private String url;

    private MySwipeRefreshLayout mSwipeRefreshLayout; //SwipeRefreshLayout刷新控件

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_beizhixingren,container,false);
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);

        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);

        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

        //设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);

        //SwipeRefreshLayout监听刷新数据
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull sends the same "punished" request as the first load, and the callbacks
                // end the spinner.
                initData("punished",getActivity());
            }
        } );
        // The first load starts before the view is returned, so the callbacks rely on the views
        // bound above.
        initData("punished",getActivity());
        return view;
    }

    private TextView tv_nothing;

    /**
     * Builds the request from the inside out: map_01 holds entId, mobKey, a version string, the
     * phone from AppConfig and the cached user id; map_02 wraps it as transfer_params with
     * order_no and transfer_type; map_03 adds params and data_type; map_04 adds req_data and a
     * random UUID. Fastjson serializes the result, which is encrypted with
     * ParameterConfig.AES_KEY.
     */
    private void initData(String mobKey, Activity activity) {

        Map<String,Object> map_01 = new HashMap<>();
        Map<String,Object> map_02 = new HashMap<>();
        Map<String,Object> map_03 = new HashMap<>();
        Map<String,Object> map_04 = new HashMap<>();

        map_01.put("entId",qiye_Id);
        map_01.put("mobKey",mobKey);
        map_01.put("versId","1.6");
        map_01.put("phone", AppConfig.getInstance().getphone());
        map_01.put("userId", UserCacheDataUtils.getData(getActivity(),"id"));

        map_02.put("transfer_params",map_01);
        map_02.put("transfer_type",order_type);
        map_02.put("order_no",order_Num);

        map_03.put("params",map_02);
        map_03.put("data_type","App1002");
        map_04.put("req_data",map_03);
        // A new random UUID is made on every call, so each refresh sends a different payload.
        map_04.put("uuid", UUID.randomUUID().toString());

        url = EncryptionUtiles.encrypt(com.alibaba.fastjson.JSONObject.toJSONString(map_04),ParameterConfig.AES_KEY);

        OkHttpUtils.get("http://api.example/zxReqApi.do").params("body",url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                // The spinner is stopped first, so it ends whichever branch follows.
                mSwipeRefreshLayout.stopRefreshing();
                // 返回值解析
                s = CJSON.getContent(s);
                Logs.e("yx被执行人","123 "+s);

                // Gson returns null for an empty string, and that case falls into the first
                // branch, which shows the empty-state text.
                BeiZhiXingRenBean fortunesEntity = new Gson().fromJson(s, BeiZhiXingRenBean.class);

                if(fortunesEntity == null){

                    tv_nothing.setVisibility(View.VISIBLE);
                    listViewForScrollView_up.setVisibility(View.GONE);

                }else if (("-1").equals(fortunesEntity.getCode())){

                    list_details_value.clear();
                    list_details_key.clear();

                    if(fortunesEntity.getBody().size()!=0){

                        // Example: two records give 26 labels and 26 values, and entries 13 and 26
                        // of each list are empty strings.
                        for (int i = 0;i<fortunesEntity.getBody().size();i++){

                            list_details_key.add("案号");
                            list_details_key.add("被执行人姓名/名称");
                            list_details_key.add("身份证号码/企业注册号");
                            list_details_key.add("性别");
                            list_details_key.add("年龄");
                            list_details_key.add("省份");
                            list_details_key.add("身份证原始发证地");
                            list_details_key.add("执行法院");
                            list_details_key.add("立案时间");
                            list_details_key.add("案件状态");
                            list_details_key.add("执行标的（元）");
                            list_details_key.add("关注次数");
                            // The empty label and value at the end of each record form a blank row
                            // between records.
                            list_details_key.add("");

                            list_details_value.add(fortunesEntity.getBody().get(i).getCasecode());
                            list_details_value.add(fortunesEntity.getBody().get(i).getInameclean());
                            list_details_value.add(fortunesEntity.getBody().get(i).getCardnumclean());
                            list_details_value.add(fortunesEntity.getBody().get(i).getSexyclean());
                            list_details_value.add(fortunesEntity.getBody().get(i).getAgeclean());
                            list_details_value.add(fortunesEntity.getBody().get(i).getAreanameclean());
                            list_details_value.add(fortunesEntity.getBody().get(i).getYsfzd());
                            list_details_value.add(fortunesEntity.getBody().get(i).getCourtname());
                            list_details_value.add(fortunesEntity.getBody().get(i).getRegdateclean());
                            list_details_value.add(fortunesEntity.getBody().get(i).getCasestate());
                            list_details_value.add(fortunesEntity.getBody().get(i).getExecmoney());
                            list_details_value.add(fortunesEntity.getBody().get(i).getFocusnumber());
                            list_details_value.add("");

                        }
                        listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));

                        tv_nothing.setVisibility(View.GONE);
                        listViewForScrollView_up.setVisibility(View.VISIBLE);

                    }else {
                        tv_nothing.setVisibility(View.VISIBLE);
                        listViewForScrollView_up.setVisibility(View.GONE);
                    }
                }
                else {
                    tv_nothing.setVisibility(View.VISIBLE);
                    listViewForScrollView_up.setVisibility(View.GONE);
                }

            }

            // On failure the spinner stops and the empty text replaces the list; the lists
            // themselves keep their previous contents.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);

                mSwipeRefreshLayout.stopRefreshing();
                tv_nothing.setVisibility(View.VISIBLE);
                listViewForScrollView_up.setVisibility(View.GONE);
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

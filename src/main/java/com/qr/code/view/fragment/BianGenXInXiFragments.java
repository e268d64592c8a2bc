/*
 * Fetches one enterprise's change records for the request key "alter" and shows each record as
 * label/value rows: changed item, content before, content after and change date. The three ids
 * from the constructor travel in the argument bundle, are restored in onCreateView, and feed
 * initData, which nests them into request maps, serializes and encrypts them, and sends them as
 * the GET "body" parameter. The callback stops the refresh spinner, parses the reply into
 * QiYeBianGengXinXi_Entity and fills the parallel key and value lists for MyAdapter_left_right.
 * Only tv_nothing is shown or hidden and the list's visibility never changes; a null parse or a
 * failed call shows a toast instead.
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
import com.qr.code.bean.QiYeBianGengXinXi_Entity;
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
 *企业变更信息
 */
@SuppressLint("ValidFragment")
public class BianGenXInXiFragments extends Fragment{

    private ListViewForScrollView listViewForScrollView_up;

    /**
     * Parallel lists: each record adds five labels and five values, with an empty pair last, so
     * index n of one matches index n of the other.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();

    private String qiye_Id;//企业Id
    private String order_Num;//订单号
    private String order_type;

    /**
     * The system uses this constructor when it recreates the fragment; the fields stay null until
     * onCreateView reads them from the arguments.
     */
    public BianGenXInXiFragments(){}

    @SuppressLint("ValidFragment")
    public BianGenXInXiFragments(String s_name, String s_num, String type) {
        this.qiye_Id = s_name;
        this.order_Num = s_num;
        this.order_type = type;
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    private MySwipeRefreshLayout mSwipeRefreshLayout; //SwipeRefreshLayout刷新控件
    private TextView tv_nothing;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        // Inflated without a parent; the system attaches the returned view itself.
        View view  =inflater.inflate(R.layout.activity_farenduiwai,null);

        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);

        //SwipeRefreshLayout监听刷新数据
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the "alter" request, and stopRefreshing in either callback
                // ends the spinner.
                initData("alter",getActivity());

            }
        } );
        initData("alter",getActivity());
        return view;

    }

    /**
     * Nests the request the same way as BeiZhiXinRenFragment.initData: map_01 holds entId, mobKey,
     * a version string, the phone and the cached user id; map_02 wraps it as transfer_params with
     * order_no and transfer_type; map_03 adds params and data_type; map_04 adds req_data and a new
     * random UUID per call.
     */
    private void initData(String mobKey, Activity activity) {

        Map<String,Object> map_01 = new HashMap<>();
        Map<String,Object> map_02= new HashMap<>();
        Map<String,Object> map_03 = new HashMap<>();
        Map<String,Object> map_04 = new HashMap<>();
        map_01.put("entId",qiye_Id);
        map_01.put("mobKey",mobKey);
        map_01.put("versId","1.6");
        map_01.put("phone", AppConfig.getInstance().getphone());
        map_01.put("userId", UserCacheDataUtils.getData(getActivity(),"id"));
        map_02.put("transfer_params",map_01);
        map_02.put("order_no",order_Num);
        map_02.put("transfer_type",order_type);
        map_03.put("params",map_02);
        map_03.put("data_type","App1002");
        map_04.put("req_data",map_03);
        map_04.put("uuid", UUID.randomUUID().toString());
        //加密请求参数
        String url_jiami = EncryptionUtiles.encrypt(com.alibaba.fastjson.JSONObject.toJSONString(map_04),ParameterConfig.AES_KEY);
        OkHttpUtils.get("http://api.example/zxReqApi.do").params("body",url_jiami).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                mSwipeRefreshLayout.stopRefreshing();

                // 返回值解析
                s = CJSON.getContent(s);
                Logs.e("yx企业变更信息最终数据"," "+s);


                QiYeBianGengXinXi_Entity qiYeBianGengXinXi_entity = new Gson().fromJson(s, QiYeBianGengXinXi_Entity.class);

                // Gson yields null for empty input; here that only shows a toast and leaves
                // tv_nothing and the current rows unchanged.
                if(qiYeBianGengXinXi_entity == null){

                    // 对于连接异常的处理
                    ToastUtils.show("请求网络失败");

                }else if (("-1").equals(qiYeBianGengXinXi_entity.getCode())){
                    // A "-1" code hides the empty text first, and it is shown again below if the
                    // body has no records.
                    tv_nothing.setVisibility(View.GONE);

                    if(qiYeBianGengXinXi_entity.getBody().size()!=0 ){

                        // The lists are cleared inside the non-empty branch, so a refresh that
                        // returns records replaces the rows instead of appending to them.
                        list_details_value.clear();
                        list_details_key.clear();

                        for (int i = 0;i<qiYeBianGengXinXi_entity.getBody().size();i++){

                            list_details_key.add("变更项目");
                            list_details_key.add("变更前内容");
                            list_details_key.add("变更后内容");
                            list_details_key.add("变更日期");
                            list_details_key.add("");

                            // Concatenating with "" turns each field into a string, so a null
                            // field shows as the text "null". Example: three records give 15
                            // labels and 15 values.
                            list_details_value.add(""+qiYeBianGengXinXi_entity.getBody().get(i).getAltitem());//变更项目
                            list_details_value.add(""+qiYeBianGengXinXi_entity.getBody().get(i).getAltbe());//变更前内容
                            list_details_value.add(""+qiYeBianGengXinXi_entity.getBody().get(i).getAltaf());//变更后内容
                            list_details_value.add(""+qiYeBianGengXinXi_entity.getBody().get(i).getAltdate());//变更日期

                            list_details_value.add("");

                        }

                        // A new adapter is built on each successful reply, and the list's
                        // visibility is not changed here.
                        listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                    }else{
                        tv_nothing.setVisibility(View.VISIBLE);
                    }
                }else {
                    tv_nothing.setVisibility(View.VISIBLE);
                }

            }

            // The toast is the only feedback on failure; the list and tv_nothing keep whatever
            // state they had.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mSwipeRefreshLayout.stopRefreshing();
                // 对于连接异常的处理
                ToastUtils.show("网络请求失败,请检查网络重试");

            }
        });


    }



}

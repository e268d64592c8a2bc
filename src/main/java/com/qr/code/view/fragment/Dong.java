/*
 * Shows one set of records as key/value rows inside a pull-to-refresh layout. onCreateView
 * restores the ids, clears the shared lists, wires the refresh listener and starts a load.
 * initData builds a nested, encrypted request, and its callback flattens each returned record into
 * five key/value pairs. The two list fields are shared by the refresh listener, the callback and
 * the adapter, and they are cleared before each refill so entries never pile up. An empty or
 * unsuccessful response hides the list and shows the empty-state text; a transport error only
 * shows that text.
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
import com.qr.code.bean.DongCanDiYaWuBean;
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
public class Dong extends Fragment {
    private ListViewForScrollView listViewForScrollView_up;
    /**
     * These are parallel lists: key i labels value i, so both must always grow by the same count.
     */
    List<String> list_details_key = new ArrayList<>();
    List<String> list_details_value = new ArrayList<>();
    private TextView tv_nothing;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    public Dong() {
    }

    /**
     * Saves the ids as arguments in the order entity id, order number, order type. onCreateView
     * reads them back by index, so this order must match.
     */
    @SuppressLint("ValidFragment")
    public Dong(String qiye_Id, String order_Num, String order_type) {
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
        // This throws if the fragment was built without the "ids" argument, because getArguments()
        // then returns null.
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_shixingonggao, container, false);
        // The list fields outlive the view, so a rebuilt view starts from empty lists instead of
        // the last load's leftovers.
        list_details_key.clear();
        list_details_value.clear();
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        // This is assigned before initData because the callback stops its refresh spinner.
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                list_details_key.clear();
                list_details_value.clear();
                // The null check covers a refresh before any successful load, when no adapter has
                // been set yet.
                if (listViewForScrollView_up.getAdapter() != null) {
                    ((MyAdapter_left_right) listViewForScrollView_up.getAdapter()).notifyDataSetChanged();
                }
                initData("morguainfo", getActivity());//动产抵押物
            }


        });

        initData("morguainfo",getActivity());//动产抵押物
        return view;
    }

    /**
     * The parameter named qiye_Id carries the mobKey value, not the entity id; the entity id is
     * read from the field through this.qiye_Id. transfer_type comes from the stored order_type,
     * and no page field is sent.
     */
    private void initData(final String qiye_Id, Activity activity) {
        // 准备参数
        final Map<String, String> transferMap = new HashMap<>();
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> bizData = new HashMap<>();
        Map<String, Object> reqBodyMap = new HashMap<String, Object>();
        //内层
        transferMap.put("entId", this.qiye_Id);//企业id
        transferMap.put("mobKey", qiye_Id);//动产抵押物
        transferMap.put("versId", "1.6");
        transferMap.put("phone", AppConfig.getInstance().getphone());
        transferMap.put("userId", UserCacheDataUtils.getData(getActivity(),"id"));
        //外层
        paramsMap.put("transfer_params", transferMap);
        paramsMap.put("transfer_type", order_type);
        paramsMap.put("order_no", order_Num);
        //数据层
        bizData.put("params", paramsMap);
        bizData.put("data_type", "App1002");

        reqBodyMap.put("req_data", bizData);
        reqBodyMap.put("uuid", UUID.randomUUID().toString());
        String body = JSONObject.toJSONString(reqBodyMap);//转码
        // The serialized request is passed through EncryptionUtiles.encrypt with
        // ParameterConfig.AES_KEY and sent as the only query parameter, body.
        String jiami = EncryptionUtiles.encrypt(body, ParameterConfig.AES_KEY);

        //请求
        GetRequest headers = (GetRequest) OkHttpUtils.get("http://credit-query.example/zxReqApi.do")
                .params("body", jiami);
        headers.execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                // The spinner is stopped before any check, so every response path
                                // ends it.
                                mSwipeRefreshLayout.stopRefreshing();
                                // A null response string, a null bean, a null or empty body, and a
                                // code other than "-1" all end in the same state: list hidden and
                                // empty-state text shown. The body is checked before the code, so
                                // an empty body hides the list whatever the code is.
                                if (s!= null) {
                                    String content = CJSON.getContent(s);
                                    Logs.e("yx动产低压物",content);
                                    DongCanDiYaWuBean dongCanDiYaWuBean = new Gson().fromJson(content, DongCanDiYaWuBean.class);
                                    if (dongCanDiYaWuBean !=  null){
                                        if (dongCanDiYaWuBean.getBody() == null){//动产抵押物
                                            listViewForScrollView_up.setVisibility(View.GONE);
                                            tv_nothing.setVisibility(View.VISIBLE);
                                        }else {
                                            if (dongCanDiYaWuBean.getBody().size() == 0){
                                                listViewForScrollView_up.setVisibility(View.GONE);
                                                tv_nothing.setVisibility(View.VISIBLE);
                                            }else {
                                                if ("-1".equals(dongCanDiYaWuBean.getCode())) {
                                                    // Clearing right before refilling limits the lists
                                                    // to exactly this response's records, even when two
                                                    // requests complete one after another.
                                                    list_details_key.clear();
                                                    list_details_value.clear();
                                                    // Each record adds five keys and five values, and
                                                    // the fifth pair is empty on both sides. For
                                                    // example, 2 records give 10 entries in each list,
                                                    // with the first record at indices 0 to 4 and the
                                                    // second at 5 to 9.
                                                    for (int i = 0; i < dongCanDiYaWuBean.getBody().size(); i++) {
                                                        list_details_key.add("抵押编号");
                                                        list_details_key.add("抵押物名称");
                                                        list_details_key.add("数量");
                                                        list_details_key.add("价值(万元)");
                                                        list_details_key.add("");
                                                        list_details_value.add(dongCanDiYaWuBean.getBody().get(i).getMorreg_id());
                                                        list_details_value.add(dongCanDiYaWuBean.getBody().get(i).getGuaname());
                                                        list_details_value.add(dongCanDiYaWuBean.getBody().get(i).getQuan());
                                                        list_details_value.add(dongCanDiYaWuBean.getBody().get(i).getValue());
                                                        list_details_value.add("");

                                                    }
                                                    listViewForScrollView_up.setVisibility(View.VISIBLE);
                                                    tv_nothing.setVisibility(View.GONE);
                                                    // A new adapter is set on each success, and it
                                                    // receives the two field lists themselves.
                                                    listViewForScrollView_up.setAdapter(new MyAdapter_left_right(getActivity(), list_details_key, list_details_value));
                                                } else {
                                                    listViewForScrollView_up.setVisibility(View.GONE);
                                                    tv_nothing.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }else {
                                        listViewForScrollView_up.setVisibility(View.GONE);
                                        tv_nothing.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    listViewForScrollView_up.setVisibility(View.GONE);
                                    tv_nothing.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                super.onError(isFromCache, call, response, e);
                                mSwipeRefreshLayout.stopRefreshing();
                                // The list's visibility is left as it was; only the empty-state
                                // text is made visible and a toast is shown.
                                tv_nothing.setVisibility(View.VISIBLE);
                                ToastUtils.show("网络请求失败,请检查网络重试");
                            }
                        }
        );

    }


}

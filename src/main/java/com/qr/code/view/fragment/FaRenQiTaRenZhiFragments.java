/*
 * Shows records returned for one enterprise id under the mobKey "frposition", as label/value rows
 * in a swipe-to-refresh list. The three ids come in through the constructor, are kept in the
 * arguments bundle and are read back in onCreateView. onCreateView wires the views and calls
 * initData once at start and again on each swipe. initData nests the ids, the phone and the cached
 * user id into a request map, serialises it with fastjson, passes it through
 * EncryptionUtiles.encrypt and sends it as a GET parameter. The callback parses the reply with
 * Gson and fills two parallel lists that MyAdapter_left_right is given side by side.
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
import com.qr.code.bean.FaRenDuiWai_Entity;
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
public class FaRenQiTaRenZhiFragments extends Fragment {
    /**
     * List view that gets a new MyAdapter_left_right after each successful load with a non-empty
     * body.
     */
    private ListViewForScrollView listViewForScrollView_up;
    /**
     * Shown when the reply has an empty body or a code other than "-1", and hidden when the code
     * is "-1".
     */
    private TextView tv_nothing;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Label column: index n here pairs with index n in list_details_value, so the two lists must
     * always grow and be cleared together.
     */
    List list_details_key = new ArrayList();
    List list_details_value = new ArrayList();
    /**
     * Enterprise id, order number and transfer type; set by the three-argument constructor and
     * overwritten from the arguments bundle in onCreateView.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    /**
     * Sets nothing itself; the fields stay null until onCreateView reads them from the arguments
     * bundle.
     */
    public FaRenQiTaRenZhiFragments() {

    }

    @SuppressLint("ValidFragment")
    public FaRenQiTaRenZhiFragments(String Id, String order_num, String order_Type) {
        this.qiye_Id = Id;
        this.order_Num = order_num;
        this.order_type = order_Type;
        // Array order is id, order number, type; onCreateView reads indices 0, 1 and 2 in that
        // same order, so both places must change together.
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", new String[]{this.qiye_Id, this.order_Num, this.order_type});
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Called to have the fragment instantiate its user interface
     * view.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater  The LayoutInflater object that can be used to inflate
     *                  any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.  The fragment should not add the view itself,
     *                  but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the ids also come back when the system makes the fragment anew
        String[] ids = getArguments().getStringArray("ids");
        qiye_Id = ids[0];
        order_Num = ids[1];
        order_type = ids[2];
        View view = inflater.inflate(R.layout.activity_farenduiwai, null);
        listViewForScrollView_up = (ListViewForScrollView) view.findViewById(R.id.qiye_base_List_up);
        tv_nothing = (TextView) view.findViewById(R.id.tv_nothing);
        mSwipeRefreshLayout= (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED,Color.GREEN,Color.YELLOW);
        // Each swipe repeats the same request; the callback clears both lists before refilling
        // them, so repeated refreshes do not stack rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("frposition", getActivity());
            }
        });
        // Initial load, which runs every time the view is created, including when the view is
        // rebuilt.
        initData("frposition", getActivity());
        return view;
    }
    private void initData(String mobKey, Activity activity) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapdata = new HashMap<>();
        Map<String, Object> mapreqdata = new HashMap<>();
        Map<String, Object> maphttp = new HashMap<>();
        // Innermost map: transfer_params carries the enterprise id, the mobKey, a fixed versId,
        // the phone from AppConfig and the user id cached under "id".
        map.put("entId", qiye_Id);
        map.put("mobKey", mobKey);
        map.put("versId", "1.6");
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(getActivity(),"id"));
        // The nesting is req_data, then params, then transfer_params, with order_no and
        // transfer_type beside transfer_params and data_type "App1002" beside params.
        mapdata.put("transfer_params", map);
        mapdata.put("order_no", order_Num);
        mapdata.put("transfer_type", order_type);
        mapreqdata.put("params", mapdata);
        mapreqdata.put("data_type", "App1002");
        maphttp.put("req_data", mapreqdata);
        // A fresh random UUID is added on every call, so the JSON of each request differs even
        // when the ids are the same.
        maphttp.put("uuid", UUID.randomUUID().toString());
        String json = com.alibaba.fastjson.JSONObject.toJSONString(maphttp);
        // The whole JSON goes through EncryptionUtiles.encrypt with ParameterConfig.AES_KEY, and
        // the result travels as the single "body" query parameter.
        final String body = EncryptionUtiles.encrypt(json, ParameterConfig.AES_KEY);
        OkHttpUtils
                .get("http://api.example/zxReqApi.do")
                .params("body", body)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Called first so the refresh state ends on every response, including the
                        // failure paths below.
                        mSwipeRefreshLayout.stopRefreshing();
                        // CJSON.getContent extracts the payload string from the raw reply before
                        // Gson maps it onto FaRenDuiWai_Entity.
                        String content = CJSON.getContent(s);
                        Logs.e("yx对外信息最终数据"," "+ content);
                        FaRenDuiWai_Entity farenduiwai = (FaRenDuiWai_Entity) new Gson().fromJson(content, FaRenDuiWai_Entity.class);
                        // A null result from Gson, as for empty content, only shows the toast and
                        // leaves the current list as it was.
                        if (farenduiwai == null) {
                            ToastUtils.show("请求网络失败");
                        } else if ("-1".equals(farenduiwai.getCode())) {
                            // Code "-1" is the only case that shows data; the no-data text is
                            // hidden first and shown again below if the body is empty.
                            tv_nothing.setVisibility(View.GONE);
                            if (farenduiwai.getBody().size() != 0) {
                                // 首先清楚数据
                                list_details_value.clear();
                                list_details_key.clear();
                                // Each body entry adds 18 labels and 18 values in the same order;
                                // with 2 entries each list holds 36 items, and entry 2 starts at
                                // index 18.
                                for (int i = 0; i < farenduiwai.getBody().size(); i++) {
                                    list_details_key.add("法定代表人姓名");
                                    list_details_key.add("企业(机构)名称");
                                    list_details_key.add("注册号");
                                    list_details_key.add("企业(机构)类型");
                                    list_details_key.add("注册资本(万元)");
                                    list_details_key.add("注册资本币种");
                                    list_details_key.add("企业状态");
                                    list_details_key.add("注销日期");
                                    list_details_key.add("吊销日期");
                                    list_details_key.add("登记机关");
                                    list_details_key.add("认缴出资额(万元)");
                                    list_details_key.add("认缴出资币种");
                                    list_details_key.add("出资方式");
                                    list_details_key.add("出资比例(%)");
                                    list_details_key.add("开业日期");
                                    list_details_key.add("注册地址行政区编号");
                                    list_details_key.add("企业总数量");
                                    // This empty label and the empty value added last below close
                                    // each entry's group of 18 pairs.
                                    list_details_key.add("");
                                    // Each getter result is concatenated with "", so a null field
                                    // becomes the text "null" rather than throwing.
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getName());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getEntname());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getRegno());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getEnttype());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getRegcap());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getRegcapcur());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getEntstatus());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getCandate());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getRevdate());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getRegorg());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getSubconam());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getCurrency());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getConform());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getFundedratio());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getEsdate());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getRegorgcode());
                                    list_details_value.add("" + farenduiwai.getBody().get(i).getPinvamount());
                                    list_details_value.add("");
                                }
                                // A new adapter is built on every successful load, over the same
                                // two list instances.
                                MyAdapter_left_right myAdapter_left_right = new MyAdapter_left_right(getActivity(), list_details_key, list_details_value);
                                listViewForScrollView_up.setAdapter(myAdapter_left_right);
                            } else {
                                tv_nothing.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any code other than "-1" shows the no-data text without touching the
                            // current list.
                            tv_nothing.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The superclass handler runs first; then the refresh state ends and a
                        // network-failure toast is shown.
                        mSwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }
}

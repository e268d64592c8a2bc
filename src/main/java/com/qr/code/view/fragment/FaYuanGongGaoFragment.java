/*
 * Lists court announcements for one enterprise, fetched with mobKey "fygg", page "1" and transfer
 * type "3". The request uses the same nested, encrypted shape as FaRenQiTaRenZhiFragments and is
 * reloaded on each swipe. The ids travel through the arguments bundle in the same way. A
 * successful reply with a non-empty body is shown through the inner MyAdapter_fygg, and its raw
 * content is kept so that tapping a row opens FaYuanGongGaoActivity with the row position and that
 * content.
 */
package com.qr.code.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.FaYuanGongGaoBean;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.FaYuanGongGaoActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class FaYuanGongGaoFragment extends Fragment {

    private MySwipeRefreshLayout refreshLayout_fygg_rf;
    private String qiye_Id;
    private String order_Num;
    private String order_type;
    private TextView fygg_children_nodata;
    private ListView fygg_lv;
    /**
     * Raw content of the last reply that had a non-empty body; a tap before any such reply sends
     * null.
     */
    private String fayuangonggao_str;

    public FaYuanGongGaoFragment() {
    }

    @SuppressLint("ValidFragment")
    public FaYuanGongGaoFragment(String Id, String order_num, String order) {
        this.qiye_Id = Id;
        this.order_Num = order_num;
        this.order_type = order;
        Bundle bundle = new Bundle();
        // Array order is id, order number, type, and it must match the indices read in
        // onCreateView.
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
        // Inflated against the container without attaching it, so the layout params come from the
        // parent.
        View view = inflater.inflate(R.layout.activity_fayuangonggao, container, false);
        refreshLayout_fygg_rf = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout_fygg_rf);
        refreshLayout_fygg_rf.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        fygg_lv = (ListView) view.findViewById(R.id.fygg_lv);
        fygg_children_nodata = (TextView) view.findViewById(R.id.fygg_children_nodata);
        // Each swipe repeats the first-page request, and the adapter is replaced on success.
        refreshLayout_fygg_rf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initFYGGData("fygg","1");
            }
        });
        initFYGGData("fygg", "1");
        // The position equals the index into the body list, because the adapter maps its rows one
        // to one onto that list.
        fygg_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FaYuanGongGaoActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("fayuangonggao_str", fayuangonggao_str);
                startActivity(intent);
            }
        });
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
     * page is "1" at both call sites, so only the first page is requested.
     */
    private void initFYGGData(String mobkey, String page) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapdata = new HashMap<>();
        Map<String, Object> mapreqdata = new HashMap<>();
        Map<String, Object> maphttp = new HashMap<>();
        map.put("entId", qiye_Id);
        map.put("page", page);
        map.put("mobKey", mobkey);
        map.put("versId", "1.6");
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(getActivity(), "id"));
        mapdata.put("order_no", order_Num);
        mapdata.put("transfer_params", map);
        // transfer_type is fixed at "3" here rather than taken from order_type.
        mapdata.put("transfer_type", "3");
        mapreqdata.put("params", mapdata);
        mapreqdata.put("data_type", "App1002");
        maphttp.put("req_data", mapreqdata);
        // A fresh random UUID per call makes each request's JSON differ before it goes through
        // EncryptionUtiles.encrypt.
        maphttp.put("uuid", UUID.randomUUID().toString());
        String json = JSONObject.toJSONString(maphttp);
        final String body = EncryptionUtiles.encrypt(json, ParameterConfig.AES_KEY);
        OkHttpUtils
                .get("http://api.example/zxReqApi.do")
                .params("body", body)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The refresh state ends before parsing, so it also ends when parsing
                        // leads to the failure toast.
                        refreshLayout_fygg_rf.stopRefreshing();
                        String content = CJSON.getContent(s);
                        Logs.e("打印法院公告str数据", content);
                        FaYuanGongGaoBean faYuanGongGaoBean = new Gson().fromJson(content, FaYuanGongGaoBean.class);
                        // Success needs both a parsed bean and code "-1"; anything else only shows
                        // a toast and leaves the views unchanged.
                        if (faYuanGongGaoBean != null && "-1".equals(faYuanGongGaoBean.getCode())) {
                            // An empty body hides the list and shows the no-data text, and
                            // fayuangonggao_str keeps its previous value.
                            if (faYuanGongGaoBean.getBody().size() == 0) {
                                fygg_children_nodata.setVisibility(View.VISIBLE);
                                fygg_lv.setVisibility(View.GONE);
                            } else {
                                // 详情页读的是列表所显示的这份应答
                                fayuangonggao_str = content;
                                // The adapter holds this same bean, so the list shows exactly the
                                // reply saved in fayuangonggao_str.
                                fygg_lv.setAdapter(new MyAdapter_fygg(faYuanGongGaoBean));
                                fygg_children_nodata.setVisibility(View.GONE);
                                fygg_lv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.show("获取企业查询记录失败!");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        refreshLayout_fygg_rf.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }

    /**
     * Adapter over one bean's body list; row i shows entry i's pname, ggType and sortTime.
     */
    public class MyAdapter_fygg extends BaseAdapter {
        private FaYuanGongGaoBean faYuanGongGaoBean;

        public MyAdapter_fygg(FaYuanGongGaoBean faYuanGongGaoBean) {
            this.faYuanGongGaoBean = faYuanGongGaoBean;
        }

        @Override
        public int getCount() {
            return faYuanGongGaoBean.getBody().size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index itself, not the body entry; the data is read through the bean
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row view is first inflated.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.activity_fayuangonggao_item, null);
                viewHolder.fygg_lv_tv_xgdsr_item = (TextView) view.findViewById(R.id.fygg_lv_tv_xgdsr_item);
                viewHolder.fygg_lv_tv_type_item = (TextView) view.findViewById(R.id.fygg_lv_tv_type_item);
                viewHolder.fygg_lv_tv_time_item = (TextView) view.findViewById(R.id.fygg_lv_tv_time_item);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.fygg_lv_tv_xgdsr_item.setText(faYuanGongGaoBean.getBody().get(i).getPname());
            viewHolder.fygg_lv_tv_type_item.setText(faYuanGongGaoBean.getBody().get(i).getGgType());
            viewHolder.fygg_lv_tv_time_item.setText(faYuanGongGaoBean.getBody().get(i).getSortTime());
            return view;
        }
    }

    /**
     * Caches the three text views of one row and is attached to that row view as its tag.
     */
    class ViewHolder {
        TextView fygg_lv_tv_xgdsr_item, fygg_lv_tv_type_item, fygg_lv_tv_time_item;
    }
}

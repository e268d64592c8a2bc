/*
 * Lists articles about one company, each with author, source, time, title and summary, with
 * pull-to-refresh. The constructor stores three ids in the arguments Bundle. onCreateView restores
 * them, binds the views and calls initQYYQData for page "0", both at start and on each pull. The
 * request is built as nested maps, encrypted and sent as one GET parameter. The parsed
 * QiYeYuQingBean is either handed to the inner MyAdapter_qyyq, which fills one row per body entry
 * through ViewHolder, or replaced by the qyyq_tv_gone empty view.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.QiYeYuQingBean;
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
 * Suppresses the lint check against a constructor with arguments; the no-argument constructor
 * remains for the system to use when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class QiYeYuQingFragment extends Fragment {

    private ListView qyyq_home_lv;
    private TextView qyyq_tv_gone;
    private MySwipeRefreshLayout qyyq_home_refresh;
    /**
     * qiye_Id is sent as entId and order_Num as order_no in the request.
     */
    private String qiye_Id;
    private String order_Num;
    private String order_type;

    /**
     * The framework recreates fragments through this constructor; the fields are then refilled
     * from the arguments in onCreateView.
     */
    public QiYeYuQingFragment() {
    }

    @SuppressLint("ValidFragment")
    public QiYeYuQingFragment(String qiye_Id, String order_Num, String order_type) {
        this.qiye_Id = qiye_Id;
        this.order_Num = order_Num;
        this.order_type = order_type;
        Bundle bundle = new Bundle();
        // onCreateView reads these values back by position: the entity id at 0, the order number
        // at 1 and the type at 2.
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


        View fragView = inflater.inflate(R.layout.activity_qiyeyuqing, container, false);
        qyyq_home_lv = (ListView) fragView.findViewById(R.id.qyyq_home_lv);
        qyyq_tv_gone = (TextView) fragView.findViewById(R.id.qyyq_tv_gone);
        qyyq_home_refresh = (MySwipeRefreshLayout) fragView.findViewById(R.id.qyyq_home_refresh);
        qyyq_home_refresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        qyyq_home_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page "0", so a pull replaces the list with the first
                // page rather than loading more items.
                initQYYQData("0");

            }
        });


        initQYYQData("0");
        return fragView;
    }

    /**
     * Nests the values as {req_data: {params: {transfer_params: {entId, page, versId},
     * transfer_type="4", order_no}, data_type}, uuid}. A new random uuid is made on every call.
     */
    private void initQYYQData(String page) {
        Map<String, Object> newParams = new HashMap<>();
        Map<String, Object> newParams1 = new HashMap<>();
        Map<String, Object> newParams2 = new HashMap<>();
        Map<String, Object> newParams3 = new HashMap<>();
        newParams.put("entId", qiye_Id);
        newParams.put("page", page);
        newParams.put("versId", "1.6");
        newParams1.put("transfer_params", newParams);
        newParams1.put("transfer_type", "4");
        newParams1.put("order_no", order_Num);
        newParams2.put("params", newParams1);
        newParams2.put("data_type", "App1002");
        newParams3.put("req_data", newParams2);
        newParams3.put("uuid", UUID.randomUUID().toString());

        String jsonString = JSONObject.toJSONString(newParams3);
        // The JSON text is encrypted by EncryptionUtiles with ParameterConfig.AES_KEY and travels
        // as the single parameter body.
        String ms = EncryptionUtiles.encrypt(jsonString, ParameterConfig.AES_KEY);

        OkHttpUtils.get("https://api.example/zxReqApi.do").
                params("body", ms)
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Stops the spinner before parsing, so it ends on every reply, including
                        // ones that cannot be read.
                        qyyq_home_refresh.stopRefreshing();

                        String str = CJSON.getContent(s);
                        Logs.e("打印企业舆情str数据", str + "---");
                        // The reply goes through CJSON.getContent first; a null result from Gson
                        // falls into the failure branch below.
                        QiYeYuQingBean qiYeYuQingBean = new Gson().fromJson(str, QiYeYuQingBean.class);
                        // When parsing fails, the list is hidden, the empty view is shown and a
                        // toast is raised.
                        if (qiYeYuQingBean == null) {
                            qyyq_tv_gone.setVisibility(View.VISIBLE);
                            qyyq_home_lv.setVisibility(View.GONE);
                            ToastUtils.show("请求网络失败");
                        } else if ("-1".equals(qiYeYuQingBean.getCode())) {
                            // Within code "-1", the message "未查询到数据" (no data found) still means
                            // there is nothing to show; any other message shows the list.
                            if (qiYeYuQingBean.getMsg().equals("未查询到数据")) {
                                qyyq_tv_gone.setVisibility(View.VISIBLE);
                                qyyq_home_lv.setVisibility(View.GONE);
                            } else {
                                qyyq_tv_gone.setVisibility(View.GONE);
                                qyyq_home_lv.setVisibility(View.VISIBLE);
                                // The list and the empty view are always switched as a pair, so
                                // only one of them is visible after any reply.
                                qyyq_home_lv.setAdapter(new MyAdapter_qyyq(qiYeYuQingBean));
                            }

                        } else {
                            // Any code other than "-1" shows the empty view.
                            qyyq_tv_gone.setVisibility(View.VISIBLE);
                            qyyq_home_lv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // No views are switched here, so whatever an earlier load showed stays on
                        // screen.
                        qyyq_home_refresh.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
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

    /**
     * Reads rows directly from the bean it is given, and getCount is the size of the body. getItem
     * and getItemId return null and 0 for every position, so rows are known only by their
     * position.
     */
    public class MyAdapter_qyyq extends BaseAdapter {
        private QiYeYuQingBean qiYeYuQingBean;

        public MyAdapter_qyyq(QiYeYuQingBean qiYeYuQingBean) {
            this.qiYeYuQingBean = qiYeYuQingBean;
        }

        @Override
        public int getCount() {
            return qiYeYuQingBean.getBody().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                // Uses getActivity() from the enclosing fragment, so rows can only be built while
                // the fragment is attached.
                convertView = View.inflate(getActivity(), R.layout.activity_qiyeyuqing_item, null);
                holder.qyyq_layout_auther = (TextView) convertView.findViewById(R.id.qyyq_layout_auther);
                holder.qyyq_layout_source = (TextView) convertView.findViewById(R.id.qyyq_layout_source);
                holder.qyyq_layout_time = (TextView) convertView.findViewById(R.id.qyyq_layout_time);
                holder.qyyq_layout_article_title = (TextView) convertView.findViewById(R.id.qyyq_layout_article_title);
                holder.qyyq_layout_article_zhaiyao = (TextView) convertView.findViewById(R.id.qyyq_layout_article_zhaiyao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // All five fields are set on every bind, so a recycled row never keeps text from its
            // previous position.
            holder.qyyq_layout_auther.setText(qiYeYuQingBean.getBody().get(position).getAuthor());//作者
            holder.qyyq_layout_source.setText(qiYeYuQingBean.getBody().get(position).getPubSource());//来源
            holder.qyyq_layout_time.setText(qiYeYuQingBean.getBody().get(position).getPubTime());//时间
            holder.qyyq_layout_article_title.setText(qiYeYuQingBean.getBody().get(position).getTitle());//标题
            holder.qyyq_layout_article_zhaiyao.setText(qiYeYuQingBean.getBody().get(position).getContent());//摘要

            return convertView;
        }

    }

    /**
     * Caches the five TextViews of one row and is stored as that row view's tag.
     */
    class ViewHolder {
        TextView qyyq_layout_auther;
        TextView qyyq_layout_source;
        TextView qyyq_layout_time;
        TextView qyyq_layout_article_title;
        TextView qyyq_layout_article_zhaiyao;
    }
}

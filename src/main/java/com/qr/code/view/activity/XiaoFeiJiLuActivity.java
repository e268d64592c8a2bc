/*
 * Shows the signed-in user's consumption records in a pull-to-refresh list. onCreate sends the
 * first page request and attaches the adapter before any data arrives, so the list starts empty.
 * initData builds a JSON request, AES-encrypts it and sends it as the body query parameter of a
 * GET. When a reply carries the code "-1", four helper methods walk the returned body and each
 * appends one string per record to its own list: price, time, name and month. The adapter is then
 * notified, and getView reads index i of every list, so the lists must keep the same length and
 * the same record order.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.XiaoFeiJiLuBean;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 消费纪录布局
 */

public class XiaoFeiJiLuActivity extends Activity {
    /**
     * Holds the most recently parsed response. onCreate reads it before the asynchronous request
     * has returned.
     */
    private XiaoFeiJiLuBean xiaoFeiJiLuBean;
    private ListView center_xiaofeijilu_lv;
    private MySwipeRefreshLayout xfjl_refresh;
    private MyXiaoFeiAdapter myXiaoFeiAdapter;
    /**
     * Page number sent to the server. It starts at 1 and only grows, because each pull-to-refresh
     * adds one before requesting.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_fei_ji_lu);
        //控件初始化
        center_xiaofeijilu_lv = (ListView) findViewById(R.id.center_xiaofeijilu_lv);
        ImageView xiaofeijilu_fanhui = (ImageView) findViewById(R.id.xiaofeijilu_fanhui);
        xfjl_refresh= (MySwipeRefreshLayout) findViewById(R.id.xfjl_refresh);

        //返回主页面按钮
        xiaofeijilu_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //初始化网络请求数据
        initData(page);
        //初始化数据适配器
        myXiaoFeiAdapter = new MyXiaoFeiAdapter(xiaoFeiJiLuBean);
        center_xiaofeijilu_lv.setAdapter(myXiaoFeiAdapter);
        myXiaoFeiAdapter.notifyDataSetChanged();

        // A pull asks for the next page instead of reloading page 1. Its records are appended
        // after the earlier ones, since the helper lists are never cleared.
        xfjl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page++;
                initData(page);
            }
        });
    }

    /**
     * Puts the page and the cached user id under params and adds data_type App1017 beside them
     * inside req_data. A fresh random UUID goes at the top level, so every call sends a distinct
     * payload even for the same page.
     */
    private void initData(int s) {
        //1.密文
        //2.封装json
        Map<String, String> parms = new HashMap<>();
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> req_data = new HashMap<>();

        parms.put("page", "" + s);
        parms.put("userId", UserCacheDataUtils.getData(XiaoFeiJiLuActivity.this, "id"));
        json.put("params", parms);
        json.put("data_type", "App1017");
        req_data.put("req_data", json);
        req_data.put("uuid", UUID.randomUUID().toString());

        // fastjson serialises the nested maps; HashMap keeps no key order, so field order in the
        // string can differ between runs.
        String map = JSONObject.toJSONString(req_data);
        Logs.e("打印消费记录map字符串：", map);

        // Stays null if encryption throws. The exception is only printed and the request is still
        // sent.
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(map, ParameterConfig.AES_KEY);

            Logs.e("打印消费encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", encryptString)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Stops the spinner first so it ends whatever the reply turns out to
                        // contain.
                        xfjl_refresh.stopRefreshing();
                        Logs.e("打印消费记录查询返回json数据：", CJSON.getContent(s) + "---------------");
                        //解析消费记录数据
                        Gson gson = new Gson();
                        // The raw reply passes through CJSON.getContent before Gson maps it onto
                        // the bean.
                        xiaoFeiJiLuBean = gson.fromJson(CJSON.getContent(s), XiaoFeiJiLuBean.class);
                        // Only a code of exactly "-1" counts as data. Any other code, or a reply
                        // that parsed to null, shows the no-records toast and leaves the list
                        // unchanged.
                        if (xiaoFeiJiLuBean != null && "-1".equals(xiaoFeiJiLuBean.getCode())) {

                            // All four helpers walk the same body, so each list grows by
                            // body.size(). For example, 10 records already shown plus a page of 5
                            // makes every list 15 long.
                            initXiaoFeiPrice(xiaoFeiJiLuBean.getBody());
                            initXiaotime(xiaoFeiJiLuBean.getBody());
                            initXiaoConsume_name(xiaoFeiJiLuBean.getBody());
                            initXiaoFeiData(xiaoFeiJiLuBean.getBody());

                            myXiaoFeiAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show("暂无消费记录");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        xfjl_refresh.stopRefreshing();
                    }
                });
    }

    /**
     * Price strings with 元 already appended. Its size is the row count the adapter reports.
     */
    List<String> list_price = new ArrayList<>();

    /**
     * Appends the year-and-month heading for each record, read from the same consume_time that
     * initXiaotime uses.
     */
    private void initXiaoFeiData(List<XiaoFeiJiLuBean.BodyBean> body) {
        for (int i = 0; i < body.size(); i++) {
            long time = body.get(i).getConsume_time();
            list_year.add(longToStringYear(time));
        }
    }

    /**
     * Copies each record's consume_name unchanged, nulls included; getView compares it against
     * three fixed labels.
     */
    private void initXiaoConsume_name(List<XiaoFeiJiLuBean.BodyBean> body) {

        for (int i = 0; i < body.size(); i++) {
            String consume_name = body.get(i).getConsume_name();
            list_report.add(consume_name);
        }
    }

    /**
     * Lists indexed by record position: list_time holds month-day hour:minute stamps, list_year
     * the yyyy年MM月 heading, and list_report the consume name.
     */
    List<String> list_time = new ArrayList<>();
    List<String> list_year = new ArrayList<>();
    List<String> list_report = new ArrayList<>();

    private void initXiaotime(List<XiaoFeiJiLuBean.BodyBean> body) {

        for (int i = 0; i < body.size(); i++) {
            long time = body.get(i).getConsume_time();
            list_time.add(longToStringData(time));
        }
        Logs.e("打印时间：", list_time.toString());
    }

    /**
     * Appends the price's string form followed by 元, so a value that prints as 25 becomes 25元.
     */
    private void initXiaoFeiPrice(List<XiaoFeiJiLuBean.BodyBean> body) {

        for (int i = 0; i < body.size(); i++) {
            list_price.add(body.get(i).getConsume_price() + "元");
        }
    }

    /**
     * Treats the value as epoch milliseconds and renders it in the device's default time zone. A
     * new formatter is made on every call, so no SimpleDateFormat instance is shared.
     */
    private String longToStringData(long recent_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Long aLong = new Long(recent_time);
        String format = simpleDateFormat.format(new Date(aLong));
        return format;
    }

    /**
     * Same conversion as longToStringData but keeps only the year and month, so records from one
     * month share the same heading text.
     */
    private String longToStringYear(long recent_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        Long aLong = new Long(recent_time);
        String format = simpleDateFormat.format(new Date(aLong));
        return format;
    }

    /**
     * Binds row i from the activity's four lists; getItem and getItemId both just return the
     * position.
     */
    private class MyXiaoFeiAdapter extends BaseAdapter {

        private XiaoFeiJiLuBean xiaoFeiJiLuBean;

        public MyXiaoFeiAdapter(XiaoFeiJiLuBean xiaoFeiJiLuBean) {
            this.xiaoFeiJiLuBean = xiaoFeiJiLuBean;
        }

        @Override
        public int getCount() {
            // Counts rows by list_price. The other three lists are filled in the same callback, so
            // they have the same length.
            return list_price.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolderxiaofei holderxiaofei;
            // Inflates the row layout only when no recycled view is offered. The looked-up
            // children are stored in a holder tag so later binds skip findViewById.
            if (view == null) {
                holderxiaofei = new ViewHolderxiaofei();
                view = View.inflate(XiaoFeiJiLuActivity.this, R.layout.xiaofei_listview_listview_item, null);
                holderxiaofei.xiaofeijili_lv_item_iv = (ImageView) view.findViewById(R.id.xiaofeijili_lv_item_iv);
                holderxiaofei.center_xiaofeijilu_tv_item = (TextView) view.findViewById(R.id.center_xiaofeijilu_tv_item);
                holderxiaofei.xiaofeijili_lv_item_tv_report = (TextView) view.findViewById(R.id.xiaofeijili_lv_item_tv_report);
                holderxiaofei.xiaofeijili_lv_item_tv_time = (TextView) view.findViewById(R.id.xiaofeijili_lv_item_tv_time);
                holderxiaofei.xiaofeijili_lv_item_tv_money = (TextView) view.findViewById(R.id.xiaofeijili_lv_item_tv_money);
                view.setTag(holderxiaofei);
            } else {
                holderxiaofei = (ViewHolderxiaofei) view.getTag();
            }
            holderxiaofei.center_xiaofeijilu_tv_item.setText(list_year.get(i));
            holderxiaofei.xiaofeijili_lv_item_tv_time.setText(list_time.get(i));
            holderxiaofei.xiaofeijili_lv_item_tv_money.setText(list_price.get(i));
            // Chooses the icon and label by exact match on the record name. The final else clears
            // both, so a recycled row does not keep the previous record's tag. A null name also
            // falls through to it, because equals is called on the literal.
            if ("企业查询".equals(list_report.get(i))) {
                holderxiaofei.xiaofeijili_lv_item_iv.setImageResource(R.mipmap.qiyebiaoqian);
                holderxiaofei.xiaofeijili_lv_item_tv_report.setText("企业查询");
            } else if ("舆情定制".equals(list_report.get(i))) {
                holderxiaofei.xiaofeijili_lv_item_iv.setImageResource(R.mipmap.yuqingbiaoqian);
                holderxiaofei.xiaofeijili_lv_item_tv_report.setText("舆情定制");
            } else if ("个人查询".equals(list_report.get(i))) {
                holderxiaofei.xiaofeijili_lv_item_tv_report.setText("个人查询");
                holderxiaofei.xiaofeijili_lv_item_iv.setImageResource(R.mipmap.gerenbiaoqian);
            } else {
                holderxiaofei.xiaofeijili_lv_item_tv_report.setText("");
                holderxiaofei.xiaofeijili_lv_item_iv.setImageDrawable(null);
            }
            return view;
        }

        /**
         * Caches one row's five child views so a recycled row can be rebound without searching its
         * layout again.
         */
        class ViewHolderxiaofei {
            TextView center_xiaofeijilu_tv_item;
            TextView xiaofeijili_lv_item_tv_report;
            TextView xiaofeijili_lv_item_tv_time;
            ImageView xiaofeijili_lv_item_iv;
            TextView xiaofeijili_lv_item_tv_money;
        }
    }


}

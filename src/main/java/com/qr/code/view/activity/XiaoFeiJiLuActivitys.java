/*
 * Shows the signed-in user's consumption records in a pull-to-refresh list, using the same request
 * and layout flow as XiaoFeiJiLuActivity but parsing replies into ConsumptionBean. initData sends
 * an encrypted, paged request. On a reply with a non-null body, four helpers append price, name,
 * day-time and month strings to parallel lists, and then the adapter is notified. The row count
 * comes from the name list and getView reads index i of each list, so all four must keep equal
 * length and record order. Each pull asks for the next page and adds its records below those
 * already shown.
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
import com.qr.code.bean.ConsumptionBean;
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

public class XiaoFeiJiLuActivitys extends Activity{
    private MySwipeRefreshLayout xfjl_refresh;
    private ConsumptionBean consumptionBean;

    /**
     * Scratch fields reused by both date helpers on every loop pass. Afterwards they hold only the
     * last record's raw time string and its formatted value.
     */
    private String time1;
    private String times1;
    private  MyXiaoFeiAdapter myXiaoFeiAdapter;
    /**
     * Filled together, one entry per record: xiaofeilist holds the year-month heading,
     * xiaofeilist_ri the month-day time, xiaofeilist_gs the consume name, and xiaofeilist_price
     * the price text without its 元 suffix.
     */
    private List<String> xiaofeilist = new ArrayList<>();
    private List<String> xiaofeilist_ri = new ArrayList<>();
    private List<String> xiaofeilist_gs = new ArrayList<>();
    private List<String> xiaofeilist_price = new ArrayList<>();

    int[] xiaofei_item_src = {R.mipmap.qiyebiaoqian, R.mipmap.gerenbiaoqian, R.mipmap.yuqingbiaoqian};
    String[] xiaofei_item_str = {"公司企业报告", "个人诚信分查询", "定制舆情报告"};

    /**
     * Request page. It starts at 1 and each pull adds one without ever resetting.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_fei_ji_lu);

        ListView listview = (ListView) findViewById(R.id.center_xiaofeijilu_lv);
        ImageView xiaofeijilu_fanhui = (ImageView) findViewById(R.id.xiaofeijilu_fanhui);
        xfjl_refresh= (MySwipeRefreshLayout) findViewById(R.id.xfjl_refresh);

        xiaofeijilu_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The response arrives asynchronously. The adapter is created just after this, over empty
        // lists, and is refreshed once the callback fills them.
        initData(page);
        myXiaoFeiAdapter = new MyXiaoFeiAdapter();
        listview.setAdapter(myXiaoFeiAdapter);
        myXiaoFeiAdapter.notifyDataSetChanged();

        // Pull-to-refresh requests the next page. Its records are appended rather than replacing
        // the earlier rows.
        xfjl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page+=1;
                initData(page);
            }
        });
    }

    /**
     * Same request shape as the other consumption screen: the page and cached user id go under
     * params, with data_type App1017 and a new random UUID per call. The whole JSON is then
     * encrypted with ParameterConfig.AES_KEY.
     */
    private void initData(int s) {
        //1.密文
        //2.封装json
        Map<String, String> parms = new HashMap<>();
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> req_data = new HashMap<>();

        parms.put("page",""+s);
        parms.put("userId", UserCacheDataUtils.getData(XiaoFeiJiLuActivitys.this, "id"));
        json.put("params", parms);
        json.put("data_type", "App1017");
        req_data.put("req_data", json);
        req_data.put("uuid", UUID.randomUUID().toString());

        String map = JSONObject.toJSONString(req_data);
        Logs.e("打印消费记录map字符串：", map);

        // Left null if encryption throws; the error is printed and the request still goes out.
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(map, ParameterConfig.AES_KEY);
            Logs.e("打印消费encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finalUrl is only logged. The request itself passes the ciphertext through params on the
        // bare url below.
        String finalUrl = "http://api.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印消费记录finalUrl字符串：", finalUrl);
        String url="http://api.example/zxReqApi.do";
        OkHttpUtils.get(url)
                .params("body",encryptString)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The spinner stops before parsing, so it ends whether or not records come
                        // back.
                        xfjl_refresh.stopRefreshing();
                        Logs.e("打印消费记录查询返回json数据：", CJSON.getContent(s) + "---------------");
                        //解析消费记录数据
                        Gson gson = new Gson();
                        consumptionBean = gson.fromJson(CJSON.getContent(s), ConsumptionBean.class);

                        // One check covers both a reply that parsed to null and one with no body;
                        // either case shows the toast and leaves existing rows in place. No result
                        // code is checked here.
                        List<ConsumptionBean.BodyBean> body = consumptionBean == null ? null : consumptionBean.getBody();
                        if (body == null){
                            ToastUtils.show("暂无消费记录");
                            return;
                        }
                        // Each helper appends exactly body.size() entries, which keeps the four
                        // lists aligned. An empty body adds nothing and only redraws.
                        initXiaoFeiPrice(body);
                        initXiaoFeigs(body);
                        initXiaoFeiRi(body);
                        initXiaoFeiData(body);

                        myXiaoFeiAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        xfjl_refresh.stopRefreshing();
                    }
                });
    }

    /**
     * Stores the price as Java's double-to-string text, so 12.5 becomes "12.5" and 10 becomes
     * "10.0". getView adds 元 when displaying it.
     */
    private void initXiaoFeiPrice(List<ConsumptionBean.BodyBean> body) {

        for (int i = 0; i < body.size(); i++) {
            double consume_price = body.get(i).getConsume_price();
            System.out.println("consume_price = " + consume_price);
            xiaofeilist_price.add(consume_price+"");
        }
    }

    /**
     * Appends each consume_name unchanged, null included; getView tests it against three fixed
     * labels.
     */
    private void initXiaoFeigs(List<ConsumptionBean.BodyBean> body) {
        for (int i = 0; i < body.size(); i++) {
            String consume_name = body.get(i).getConsume_name();
            System.out.println("consume_name = " + consume_name);

            xiaofeilist_gs.add(consume_name);
            System.out.println("xiaofeilist_gs = " + xiaofeilist_gs.size());
        }
    }

    /**
     * consume_time arrives as a string and is parsed with new Long(String), so a non-numeric value
     * throws NumberFormatException inside the callback. The result is treated as epoch
     * milliseconds and shown as month-day hour:minute in the default time zone, with one formatter
     * reused across the loop.
     */
    private void initXiaoFeiRi(List<ConsumptionBean.BodyBean> body) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd HH:mm");
        for (int i = 0; i < body.size(); i++) {
            time1=body.get(i).getConsume_time();
            Long aLong1 = new Long(time1);
            times1 = simpleDateFormat1.format(new Date(aLong1));
            xiaofeilist_ri.add(times1);
        }
    }

    /**
     * Same parsing as initXiaoFeiRi but with the yyyy年MM月 pattern, producing the month heading for
     * each record.
     */
    private void initXiaoFeiData(List<ConsumptionBean.BodyBean> body) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        for (int i = 0; i < body.size(); i++) {
            time1=body.get(i).getConsume_time();
            Long aLong1 = new Long(time1);
            times1 = simpleDateFormat.format(new Date(aLong1));

            System.out.println("times1 = " + times1);
            xiaofeilist.add(times1);
        }
    }

    /**
     * Binds row i from the four lists; the row count and getItem both come from the name list.
     */
    private class MyXiaoFeiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return xiaofeilist_gs.size();
        }

        @Override
        public Object getItem(int position) {
            return xiaofeilist_gs.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolderxiaofei holderxiaofei;
            // Inflates and caches the child views in a tag holder only for a new row; recycled
            // rows reuse their holder.
            if (view == null) {
                holderxiaofei = new ViewHolderxiaofei();
                view = View.inflate(XiaoFeiJiLuActivitys.this, R.layout.xiaofei_listview_listview_item, null);
                holderxiaofei.center_xiaofeijilu_tv_item = (TextView) view.findViewById(R.id.center_xiaofeijilu_tv_item);
                holderxiaofei.xiaofeijili_lv_item_iv = (ImageView) view.findViewById(R.id.xiaofeijili_lv_item_iv);
                holderxiaofei.xiaofeijili_lv_item_tv_report = (TextView) view.findViewById(R.id.xiaofeijili_lv_item_tv_report);
                holderxiaofei.xiaofeijili_lv_item_tv_time = (TextView) view.findViewById(R.id.xiaofeijili_lv_item_tv_time);
                holderxiaofei.xiaofeijili_lv_item_tv_money = (TextView) view.findViewById(R.id.xiaofeijili_lv_item_tv_money);
                view.setTag(holderxiaofei);
            } else {
                holderxiaofei = (ViewHolderxiaofei) view.getTag();
            }
            holderxiaofei.center_xiaofeijilu_tv_item.setText(xiaofeilist.get(i));
            holderxiaofei.xiaofeijili_lv_item_tv_time.setText(xiaofeilist_ri.get(i));
            // The price list holds bare numbers, so the currency suffix is added here; for
            // example, "10.0" shows as 10.0元.
            holderxiaofei.xiaofeijili_lv_item_tv_money.setText(xiaofeilist_price.get(i)+"元");
            // Clears the icon and label first, so a recycled row never keeps the previous record's
            // tag when the name is null or matches none of the labels.
            holderxiaofei.xiaofeijili_lv_item_iv.setImageDrawable(null);
            holderxiaofei.xiaofeijili_lv_item_tv_report.setText("");
            if (xiaofeilist_gs.get(i)!=null){
                System.out.println("xiaofeilist_gs = " + xiaofeilist_gs.get(i));
                // Exact, case-sensitive matches choose the icon and label. Any other name leaves
                // the cleared state set above.
                if (xiaofeilist_gs.get(i).equals("企业查询")) {
                    holderxiaofei.xiaofeijili_lv_item_iv.setImageResource(R.mipmap.qiyebiaoqian);
                    holderxiaofei.xiaofeijili_lv_item_tv_report.setText("企业查询");
                } else if (xiaofeilist_gs.get(i).equals("舆情定制")) {
                    holderxiaofei.xiaofeijili_lv_item_iv.setImageResource(R.mipmap.yuqingbiaoqian);
                    holderxiaofei.xiaofeijili_lv_item_tv_report.setText("舆情定制");
                } else if (xiaofeilist_gs.get(i).equals("个人查询")) {
                    holderxiaofei.xiaofeijili_lv_item_tv_report.setText("个人查询");
                    holderxiaofei.xiaofeijili_lv_item_iv.setImageResource(R.mipmap.gerenbiaoqian);
                }
            }


            return view;
        }

        /**
         * Holds one row's five child views so a recycled row is rebound without calling
         * findViewById again.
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

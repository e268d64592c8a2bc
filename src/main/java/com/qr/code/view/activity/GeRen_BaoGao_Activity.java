/*
 * Lists personal credit reports page by page and opens a chosen one in PDFWebViewActivity.
 * getNetData requests the current page, and each successful reply appends its rows to qyLists, the
 * list behind the RecyclerView adapter. An empty reply posts a message that swaps in the
 * no-more-data footer. Pull-to-refresh resets page to 1 and clears the list, while scrolling to
 * the last row with ten or more rows loaded raises page and fetches again. A tap on a row needs
 * storage permission, rejects reports older than seven days, and otherwise hands the report's
 * paths and names to the viewer.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.GeRen_Report_Adapter;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GeRen_BaoGao_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mImg_back;

    //-----------------------------适配器，网络相关---------------------------------------
    private Context context;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private GeRen_Report_Adapter wqhgAdapter;
    /**
     * Page number sent with each request; it starts at 1, goes back to 1 on refresh, and rises
     * before each load-more fetch.
     */
    private int page = 1;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_WRITE = 0x01;
    /**
     * Holds only the latest page returned by the server; each reply replaces it rather than
     * merging into it.
     */
    private List<QiYe_Entity.BodyBean> qyList = new ArrayList<>();
    /**
     * All rows shown so far. The adapter is built on this same list object, so it is cleared and
     * appended in place, never reassigned.
     */
    private List<QiYe_Entity.BodyBean> qyLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_bao_gao);
        context = this;
        initData();
        initView();
        initWorlk();
    }

    private void initData() {

    }

    private void initView() {

        mImg_back = (ImageView) findViewById(R.id.img_header_backs);
        mImg_back.setOnClickListener(this);

        //---------------------------网络加载布局--------------------------------
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mySwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the screen at once, so the
                // reply fills an empty list instead of adding page 1 after the old rows.
                page = 1;
                qyLists.clear();
                wqhgAdapter.notifyDataSetChanged();
                getNetData();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        wqhgAdapter = new GeRen_Report_Adapter(context, qyLists);
        wqhgAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(wqhgAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Load-more runs only once ten or more rows are loaded, so a first page shorter
                // than that never pages further. Every scroll-state change here inflates and sets
                // a fresh loading footer.
                if (qyLists.size() >= 10) {
                    setFooterView(mRecyclerView);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    //newState是当前RecyclerView滑动的状态，目前是在滑动状态还是闲置状态，SCROLL_STATE_IDLE为闲置状态
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount()) {
                        // Fires when scrolling settles with the last adapter position visible,
                        // e.g. position 9 of a count of 10. page then goes from 1 to 2 before the
                        // request reads it.
                        page++;
                        getNetData();
                    }
                }
            }
        });
    }

    private void initWorlk() {
        getNetData();
    }

    //-----------------------------------------网络加载数据------------------------------------------------
    public void getNetData() {
        // page is sent as a string, and userId and phone are read from the user cache and app
        // config each time this runs.
        Map map = new HashMap<>();
        map.put("page", page + "");
        map.put("versId", "1.6");
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("reportType", "5");
        Logs.e("打印个人报告数据111", page + "  " + "1.6" + "  " + UserCacheDataUtils.getData(this, "id"));
        // CJSON.toJSONS serializes the map with the App1016 identifier into the single "body"
        // query parameter of the GET request.
        String json = CJSON.toJSONS("App1016", map);
        OkHttpUtils.get("http://reports.example/zxReqApi.do")
                .params("body", json)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The refresh spinner is stopped on every reply, success or error, before
                        // the payload is inspected.
                        mySwipeRefreshLayout.stopRefreshing();
                        String json = CJSON.getContent(s);
                        Logs.e("打印个人报告数据", json);
                        // Gson returns null for a null or empty JSON string, and that case is
                        // reported to the user as a network failure.
                        QiYe_Entity reportEntity = new Gson().fromJson(json, QiYe_Entity.class);
                        if (reportEntity == null) {
                            ToastUtils.show("请求网络失败");
                        } else {
                            // Only a code of "-1" has its body used; any other code is treated
                            // like an empty page.
                            if ("-1".equals(reportEntity.getCode())) {
                                qyList = reportEntity.getBody();
                            } else {
                                qyList = null;
                            }
                            // An empty or missing page posts message 0 so the handler shows the
                            // no-more-data footer; rows already loaded stay.
                            if (qyList == null || qyList.size() == 0) {
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                            if (qyList == null || qyList.isEmpty()) {
                                return;
                            }
                            // New rows go after the existing ones, so pages pile up until the next
                            // refresh clears them.
                            qyLists.addAll(qyList);
                            wqhgAdapter.notifyDataSetChanged();
                            // The item listener is set again after every non-empty page. It reads
                            // qyLists at click time, so one registration covers all rows.
                            initOnclick();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mySwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }

    /**
     * Bound to the main thread's looper because it is created while the activity is constructed;
     * message 0 is the only one handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setFooterViewnothingf(mRecyclerView);
            }
        }
    };

    //------------------------------------初始化点击事件-------------------------------------------
    private void initOnclick() {

        wqhgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                //动态权限申请
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When write storage is not granted, the tap only asks for permissions and
                    // opens nothing, so the user must tap again after granting.
                    ActivityCompat.requestPermissions(GeRen_BaoGao_Activity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET}, REQUEST_WRITE);
                } else {
                    //有权限后要进行的操作

                    int currentTime3 = (int) (System.currentTimeMillis() / 1000 / 60);

                    //报告超过7天（以分钟计）即过期
                    if ((currentTime3 - (qyLists.get(i).getCreate_time() / 1000 / 60)) > 60 * 24 * 7){
                        // Both times are in minutes, so the limit 60 * 24 * 7 is 10080. A report
                        // created 10081 minutes ago is rejected, and one created 10080 minutes ago
                        // still opens.
                        ToastUtils.show("报告已过期！");
                        Logs.e("打印日期：", qyLists.get(i).getCreate_time() / 1000 / 60 + "=====" + currentTime3);
                    }
                    else {
                        //跳转PDF
                        String url = "http://reports.example/zxReqApi.do" + qyLists.get(i).getReport_path();
                        // Takes the text after the last slash, the report's file name; e.g. a path
                        // ending in /a b.pdf gives "a b.pdf", which URLEncoder turns into
                        // "a+b.pdf".
                        String surl = url.substring(url.lastIndexOf("/") + 1);
                        String rurl = null;
                        try {
                            rurl = URLEncoder.encode(surl, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Only the file name is encoded, and replace puts it back into the raw
                        // report path, leaving the directories as they were. The prefixed url
                        // serves only to find that name.
                        String replace_url = qyLists.get(i).getReport_path().replace(surl, rurl);
                        String cp_name = qyLists.get(i).getReType();
                        String baogao_name = qyLists.get(i).getReport_name();
                        String htmlpath = qyLists.get(i).getReport_html_path();

                        Intent intent = new Intent(GeRen_BaoGao_Activity.this.context, PDFWebViewActivity.class);
                        intent.putExtra("replace_url", replace_url);
                        intent.putExtra("htmlpath", htmlpath);
                        intent.putExtra("cp_name", cp_name);
                        intent.putExtra("baogao_name", baogao_name);
                        // The report type becomes a string by appending an empty string.
                        intent.putExtra("reportType", qyLists.get(i).getReport_type() + "");  //Webview需要
                        intent.putExtra("uuId", qyLists.get(i).getUuId());                    //Webview需要
                        Logs.e("打印个人报告在线浏览地址", replace_url);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 监听 对权限的申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantRequest) {

        super.onRequestPermissionsResult(requestCode, permissions, grantRequest);
        if (requestCode == REQUEST_WRITE) {
            // Only the first requested permission and its result are checked, so the message
            // depends on write storage alone, whatever the read or internet results.
            String permission = permissions[0];
            int grantResult = grantRequest[0];
            if (!permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || grantResult != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show("请开启权限后重试！");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_header_backs:
                finish();
                break;
        }
    }

    /**
     * Inflates a new loading footer on each call and hands it to the adapter.
     */
    private void setFooterView(RecyclerView recyclerView) {
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_foot, recyclerView, false);
        wqhgAdapter.setFooterView(footerView);
    }

    /**
     * Footer shown after an empty page; a later scroll-state change with ten or more rows sets the
     * loading footer again.
     */
    private void setFooterViewnothingf(RecyclerView recyclerView) {
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, recyclerView, false);
        wqhgAdapter.setFooterView(footerView);
    }
}

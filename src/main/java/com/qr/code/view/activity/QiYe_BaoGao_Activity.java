/*
 * Lists enterprise reports page by page from a remote API and opens the selected one in
 * PDFWebViewActivity. The first page loads on creation. Pull-to-refresh resets the page counter
 * and the accumulated list, and scrolling to the bottom fetches the next page once the list holds
 * ten or more rows. The loading flag, page counter and footerSet are shared by the scroll
 * listener, the refresh listener and the network callbacks, which run in the order request,
 * append, advance page. An empty page or any response code other than "-1" posts a message that
 * swaps in the "nothing more" footer.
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
import com.qr.code.adapter.QiYe_Report_Adapter;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/*
    企业报告
 */
public class QiYe_BaoGao_Activity extends AppCompatActivity implements View.OnClickListener {
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private Context context;
    private QiYe_Report_Adapter wqhgAdapter;
    private ImageView mImg_back;
    /**
     * Next page number to request; it starts at 1, is reset to 1 on refresh and only advances
     * after a page comes back non-empty.
     */
    private int page = 1;
    /**
     * True while a request is in flight so the scroll listener does not start a second load; both
     * onResponse and onError clear it.
     */
    private boolean loading = false;
    /**
     * Whether a footer has been attached; the scroll listener adds the loading footer only while
     * this is false, and refresh clears it.
     */
    private boolean footerSet;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private final int REQUEST_WRITE = 1;
    /**
     * Most recent page returned by the server, or null when the response code is not "-1".
     */
    private List<QiYe_Entity.BodyBean> qyList = new ArrayList<>();
    /**
     * All rows loaded so far, handed to the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<QiYe_Entity.BodyBean> qyLists = new ArrayList<>();
    private LinearLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_bao_gao);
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
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mySwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over with page 1 and an emptied list shown at once, and sets
                // footerSet to false so the loading footer can be attached again.
                page = 1;
                qyLists.clear();
                wqhgAdapter.notifyDataSetChanged();
                footerSet = false;
                getNetData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        wqhgAdapter = new QiYe_Report_Adapter(context, qyLists);
        wqhgAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(wqhgAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging only applies once the list holds at least ten rows; shorter lists never
                // trigger a next-page load or the loading footer.
                if (qyLists.size()>=10) {
                if (!footerSet) {
                    setFooterView(mRecyclerView);
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when scrolling has stopped with the last item visible and no
                    // request pending; for example, with getItemCount 11, lastVisibleItem must be
                    // 10.
                    if (lastVisibleItem + 1 == manager.getItemCount() && !loading) {
                        // page was already advanced after the last successful load
                        getNetData();
                    }
                }
                }
            }
        });
    }

    private void initWorlk() {
        getNetData();

    }

    public void getNetData() {
        // Set before the request is built so a scroll event during the call cannot queue a
        // duplicate load.
        loading = true;
        Map<String, String> params = new HashMap<>();
        // All values are sent as strings: the page number, the cached user id, a fixed version
        // string and report type 1. CJSON.toJSONS wraps them with "App1016" into the single body
        // parameter.
        params.put("page", page + "");
        params.put("userId", UserCacheDataUtils.getData(this, "id"));
        params.put("versId","1.6");
        params.put("reportType","1");
        Logs.e("打印企业报告数据111", page + "  "+"1.6"+"  " + UserCacheDataUtils.getData(this,"id"));
        OkHttpUtils
                .get("http://api.report.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1016", params))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        loading = false;
                        // Ends the refresh spinner whether or not the page has rows.
                        mySwipeRefreshLayout.stopRefreshing();
                        String json = CJSON.getContent(s);// 解析json
                        Logs.e("yx" +
                                "打印企业报告返回值：", json);
                        QiYe_Entity qiYe_entity = new Gson().fromJson(json, QiYe_Entity.class);
                        // Gson returns null when the JSON text is empty, so an empty body is
                        // reported as a network failure.
                        if (qiYe_entity == null) {
                            ToastUtils.show("请求网络失败");
                            return;
                        }
                        // Only the response code "-1" is treated as carrying rows; any other code
                        // is handled like an empty page.
                        if ("-1".equals(qiYe_entity.getCode())) {
                            qyList = qiYe_entity.getBody();
                        } else {
                            qyList = null;
                        }
                        if (qyList == null || qyList.size() == 0) {
                            // On an empty page the handler replaces the footer with the "nothing
                            // more" footer. Page is not advanced, so a later bottom scroll asks
                            // for the same page again.
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            handler.sendMessage(message);
                            return;
                        }
                        if (qyList != null && !qyList.isEmpty()) {
                            // Advances page only after rows arrive, then appends them; for
                            // example, after page 1 returns rows, page becomes 2 for the next
                            // scroll load.
                            page++;
                            qyLists.addAll(qyList);
                            wqhgAdapter.notifyDataSetChanged();
                            // The item click listener is installed only after the first non-empty
                            // page and is set again on each later page.
                            initOnclick();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Clearing the flag here lets the user retry by scrolling or refreshing
                        // after a failure.
                        loading = false;
                        mySwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }


    private void initOnclick() {
        wqhgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
//                打开报告
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(QiYe_BaoGao_Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, REQUEST_WRITE);
                    return;
                }
                //有效期1周
                int id = (int) (System.currentTimeMillis() / 1000 / 60);
                long aa = qyLists.get(position).getCreate_time() / 1000 / 60;
                if ((id - aa) > 10080) {
                    ToastUtils.show("报告已过期！");
                    Logs.e("打印日期：", aa + "=====" + id);
                    return;
                }
                // str is the text after the last slash, the report's file name. For a path like
                // /files/a b.pdf it is "a b.pdf", which URLEncoder turns into "a+b.pdf".
                String url = "http://api.report.example/zxReqApi.do" + qyLists.get(position).getReport_path().trim();
                String str = url.substring(url.lastIndexOf("/") + 1).trim();
                String urlencode = null;
                try {
                    urlencode = java.net.URLEncoder.encode(str, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // replace_url is the raw report path with only its file name encoded, without the
                // host prefix used above.
                String replace_url = qyLists.get(position).getReport_path().replace(str, urlencode).trim();
                String cpName = qyLists.get(position).getReType();
                String baogaoName = qyLists.get(position).getReport_name();
                Intent intent = new Intent(context, PDFWebViewActivity.class);
                intent.putExtra("replace_url", replace_url);
                intent.putExtra("cp_name", cpName);
                intent.putExtra("baogao_name", baogaoName);
                intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                intent.putExtra("uuId", qyLists.get(position).getEntId());
                Logs.e("打印企业报告浏览地址：", replace_url);
                startActivity(intent);
            }
        });
    }

    /**
     * Bound to the thread that created the activity, so the footer swap requested from the network
     * callback happens there; what 0 is the only message handled.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Warns only when the first requested permission is not write storage or was denied; the
        // other two results are not examined.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && (!permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            ToastUtils.show("请开启权限后重试！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_header_backs:
                this.finish();
                break;
        }
    }

    /**
     * Both footer setters mark footerSet, so the scroll listener will not overwrite the current
     * footer until a refresh.
     */
    private void setFooterView(RecyclerView view) {
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        wqhgAdapter.setFooterView(footerView);
        footerSet = true;
    }

    private void setFooterViewnothingf(RecyclerView view) {
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        wqhgAdapter.setFooterView(footerView);
        footerSet = true;
    }
}

/*
 * Shows a paged list of reports fetched from a server, with pull-to-refresh, load-more on scroll
 * and a tap that opens the chosen report in PDFWebViewActivity. getNetData is the only loader and
 * the callback is the only writer of the displayed list. It coordinates with the refresh and
 * scroll listeners through the shared fields page, loading, loadGeneration and footerSet. A
 * refresh clears the list and bumps the generation, so any reply still in flight is ignored.
 * initView must run before the first load, because the reply handler uses the adapter and the
 * refresh layout it creates.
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
import com.lzy.okhttputils.request.GetRequest;
import com.qr.code.R;
import com.qr.code.adapter.SuYuan_Report_Adapter;
import com.qr.code.bean.QiYe_Entity;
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

public class SuYuan_BaoGao_Activity extends AppCompatActivity implements View.OnClickListener {
    private static final String url = "http://reports.example/zxReqApi.do";
    private Context context;
    private ImageView mImg_back;
    private RecyclerView mRecyclerView;
    private SuYuan_Report_Adapter wqhgAdapter;
    private LinearLayoutManager manager;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Request code for the storage permission asked for on item tap, matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_WRITE = 1;
    /**
     * One-based page number sent with each request; it advances only after a non-empty page
     * arrives, so a failed or empty load asks for the same page next time.
     */
    private int page = 1;
    /**
     * True once either footer is installed; the scroll listener adds the loading footer only while
     * this is false, and a refresh resets it.
     */
    private boolean footerSet;
    /**
     * Guards against overlapping requests: set when a request starts, cleared by the reply or
     * error of the current generation, or by a refresh.
     */
    private boolean loading;
    /**
     * Bumped on every refresh; each request captures it, and a reply whose captured value differs
     * is dropped. Example: a request starts at 0, the user refreshes to 1, and the old reply sees
     * 0 != 1 and returns without touching the list.
     */
    private int loadGeneration;
    /**
     * Holds only the most recent page from the server and is replaced on every response.
     */
    private List<QiYe_Entity.BodyBean> qyList = new ArrayList<>();
    /**
     * Accumulated rows; the adapter is built over this same list object, and the code only changes
     * it in place (clear, addAll) followed by notifyDataSetChanged.
     */
    private List<QiYe_Entity.BodyBean> qyLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_yuan_bao_gao);
        context = this;
        initData();
        // initView comes before initWorlk, since the first load's callback needs the adapter and
        // the refresh layout created there.
        initView();
        initWorlk();
    }

    private void initData() {

    }

    private void initView() {
        //返回键
        mImg_back = (ImageView) findViewById(R.id.img_header_backs);
        mImg_back.setOnClickListener(this);
        //刷新
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mySwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The list is emptied and the adapter notified before the new request, so old rows
                // vanish at once and page 1 is appended to an empty list.
                qyLists.clear();
                wqhgAdapter.notifyDataSetChanged();
                footerSet = false;
                // Clearing loading after bumping the generation lets this refresh start even while
                // an earlier request is still pending; that earlier reply is then discarded.
                loadGeneration++;
                loading = false;
                getNetData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        wqhgAdapter = new SuYuan_Report_Adapter(context, qyLists);
        wqhgAdapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(wqhgAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more only applies once at least 10 rows are shown, so a shorter first page
                // never adds a footer or requests further pages from scrolling.
                if (qyLists.size() >= 10) {
                    if (!footerSet) {
                        setFooterView(mRecyclerView);
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // page already points at the next page after a successful load
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == linearLayoutManager.getItemCount()) {
                        // Repeated idle events at the bottom don't stack requests, because
                        // getNetData returns at once while loading is set.
                        getNetData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initWorlk() {
        getNetData();
    }

    /**
     * Builds the query map, wraps it with CJSON.toJSONS under the key App1016 and sends it as the
     * single "body" parameter of a GET request; the callback appends the parsed page to the list.
     */
    public void getNetData() {
        if (loading) return;
        loading = true;
        // Captured so the callback can tell whether a refresh happened after this request was
        // sent.
        final int generation = loadGeneration;
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // The user id comes from the cached user data under the key "id".
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("reportType", "4");
        map.put("versId", "1.6");
        GetRequest request = OkHttpUtils.get(url);
        request.params("body", CJSON.toJSONS("App1016", map)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // A reply to a load made before the last refresh is dropped. Otherwise the spinner
                // is stopped before parsing, so it also stops when the method returns early.
                if (generation != loadGeneration) return;
                loading = false;
                mySwipeRefreshLayout.stopRefreshing();
                // The raw reply is unwrapped by CJSON.getContent before Gson parsing; Gson yields
                // null for an empty reply, which is shown as a network failure.
                s = CJSON.getContent(s);
                QiYe_Entity qiYe_entity = new Gson().fromJson(s, QiYe_Entity.class);
                if (qiYe_entity == null) {
                    ToastUtils.show("请求网络失败");
                    return;
                }
                // Only a response with code "-1" supplies qyList; for any other code it is set to
                // null.
                if ("-1".equals(qiYe_entity.getCode())) {
                    qyList = qiYe_entity.getBody();
                } else {
                    qyList = null;
                }
                // An empty or missing page tells the handler to install the "nothing more" footer;
                // that also sets footerSet, so the scroll listener won't put the loading footer
                // back until a refresh.
                if (qyList == null || qyList.size() == 0) {
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                }
                if (qyList == null || qyList.isEmpty()) return;
                // Example: page 1 brings 10 rows, so page becomes 2 and the list holds 10; if page
                // 2 then comes back empty, page stays 2 and the list stays at 10.
                page++;
                qyLists.addAll(qyList);
                wqhgAdapter.notifyDataSetChanged();

                // The click listener is set again after each non-empty page; it reads qyLists by
                // position at click time, so it always sees the current rows.
                initOnclick();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Errors for a stale generation are ignored too, so they don't clear the loading
                // flag of a newer request.
                if (generation != loadGeneration) return;
                loading = false;
                mySwipeRefreshLayout.stopRefreshing();
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE) {
            // The toast shows when there is a result and the first permission is either not write
            // storage or was refused; nothing reopens the report, so the user must tap again.
            if (grantResults.length > 0 && (!(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) || !(grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                ToastUtils.show("请开启权限后重试！");
            }
        }
    }

    /**
     * Message 0, sent when a page comes back empty, swaps the footer for the "nothing more" view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    setFooterViewnothingf(mRecyclerView);
                    break;
            }
        }
    };


    /**
     * 列表项点击，打开报告
     */
    private void initOnclick() {

        wqhgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without write permission a tap only requests the permissions and opens nothing.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SuYuan_BaoGao_Activity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.INTERNET}, REQUEST_WRITE);
                } else {
                    // The file name is the text after the last '/'. Example: a path "/a/b/report
                    // 1.pdf" gives "report 1.pdf", which URLEncoder turns into "report+1.pdf", and
                    // replacing it in the raw path gives "/a/b/report+1.pdf".
                    String urls = url + qyLists.get(position).getReport_path();
                    String fileName = urls.substring(urls.lastIndexOf("/") + 1);
                    String file = null;
                    try {
                        file = URLEncoder.encode(fileName, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // String.replace swaps every occurrence of the file name in the report path,
                    // not only the trailing one.
                    String replace_url = qyLists.get(position).getReport_path().replace(fileName, file);
                    String cp_name = qyLists.get(position).getReType();
                    String baogao_name = qyLists.get(position).getReport_name();
                    Intent intent = new Intent(context, PDFWebViewActivity.class);
                    intent.putExtra("replace_url", replace_url);
                    intent.putExtra("cp_name", cp_name);
                    intent.putExtra("baogao_name", baogao_name);
                    intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                    // The report type is converted to a string by concatenation, since the extra
                    // is read as text.
                    intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                    intent.putExtra("uuId", qyLists.get(position).getUuId());
                    Logs.e("打印PDF地址", replace_url + "---");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the header back image is routed here, and it closes the activity.
        switch (view.getId()) {
            case R.id.img_header_backs:
                finish();
                break;
        }
    }

    /**
     * A footer view is inflated and set on a scroll state change while 10 or more items are
     * loaded and no footer is set yet.
     */
    private void setFooterView(RecyclerView view) {
        View headView = LayoutInflater.from(context).inflate(R.layout
                .item_foot, view, false);
        wqhgAdapter.setFooterView(headView);
        // Setting the flag stops the scroll listener from inflating a new footer on every scroll
        // state change.
        footerSet = true;

    }

    /**
     * Replaces whatever footer is set with the "nothing more" view and marks the footer as set, so
     * the scroll listener leaves it in place until a refresh clears the flag.
     */
    private void setFooterViewnothingf(RecyclerView view) {
        View headView = LayoutInflater.from(context).inflate(R.layout
                .item_foot_nothing, view, false);
        wqhgAdapter.setFooterView(headView);
        footerSet = true;
    }
}

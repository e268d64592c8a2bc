/*
 * Lists reports fetched from the server page by page in a RecyclerView, with pull-to-refresh and
 * load-more on scroll, and opens a tapped report in PDFWebViewActivity. The fields page, isLoading
 * and qyLists are shared by the refresh listener, the scroll listener and the network callback. A
 * request sets isLoading, and the callback clears it, appends rows to qyLists and advances page
 * only when rows arrived. An empty page posts a message to handler, which swaps in the end-of-list
 * footer. Taps first check the storage permission, then reject reports older than seven days
 * before building the viewer Intent.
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
import com.qr.code.adapter.YuQing_Report_Adapter;
import com.qr.code.bean.YuQingReporetBean;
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

public class YuQing_BaoGao_Activity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    //返回页面的按钮
    private ImageView mImg_back;
    //下拉刷新
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    /**
     * Built over qyLists itself, so the screen is updated by changing that list and then calling
     * notifyDataSetChanged.
     */
    private YuQing_Report_Adapter wqhgAdapter;//适配器
    //请求sd卡的权限请求码
    private final int REQUEST_WRITE = 1;
    //设置页面
    private int page = 1;
    //是否正在加载
    private boolean isLoading = false;

    //设置集合存放网络请求数据
    private List<YuQingReporetBean.BodyBean> qyList = new ArrayList<>();
    /**
     * qyList holds only the latest page, or null when the reply code is not "-1". qyLists
     * accumulates every page shown and backs the adapter.
     */
    private List<YuQingReporetBean.BodyBean> qyLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_qing_bao_gao);

        //初始化上下文
        context = this;
        // initView must run before initWorlk, because the first request's callback uses
        // mySwipeRefreshLayout and wqhgAdapter.
        initData();
        initView();
        initWorlk();

    }

    private void initData() {


    }

    private void initView() {
        //初始化控件
        mImg_back = (ImageView) findViewById(R.id.img_header_backs);
        mImg_back.setOnClickListener(this);

        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);

        mySwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and empties the shown list before reloading, so the
                // new first page is not appended after the old rows.
                page = 1;
                qyLists.clear();
                wqhgAdapter.notifyDataSetChanged();
                getNetData();

            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        //设置layout管理器
        manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);


        //设置适配器
        wqhgAdapter = new YuQing_Report_Adapter(context, qyLists);
        wqhgAdapter.openLoadAnimation(2);         //使用动画
        mRecyclerView.setAdapter(wqhgAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more is armed only once at least 10 rows are shown, so a shorter first page
                // never triggers it. Every scroll state change past that point inflates and sets a
                // loading footer.
                if (qyLists.size() >= 10) {

                    setFooterView(mRecyclerView);

                    // The request fires only when none is running, scrolling has stopped, and the
                    // last visible position is the adapter's last item. For example, if
                    // getItemCount() is 11, position 10 must be visible.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
//通过LayoutManager找到当前显示的最后的item的position
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
//判断是否滚动到底部
                    if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition + 1 == layoutManager.getItemCount()) {
                        //加载更多功能的代码(页码在上一页加载成功后已加一)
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


    public void getNetData() {

        Map<String, Object> map = new HashMap<>();
        // page is sent as a string. It starts at 1 and moves on only after a non-empty page
        // arrives, so a failed or empty reply asks for the same page again next time.
        map.put("page", page + "");
        map.put("versId", "1.6");
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("reportType", "3");
        Logs.e("打印舆情报告map参数", map.toString());
        // Set before the call and cleared in both callbacks, so the scroll listener cannot start a
        // second request while this one is running.
        isLoading = true;

        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1016", map))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        isLoading = false;
                        // Stops the refresh indicator for both pull-to-refresh and load-more
                        // replies.
                        mySwipeRefreshLayout.stopRefreshing();

                        String content = CJSON.getContent(s);
                        Logs.e("打印舆情报告数据：", content);

                        YuQingReporetBean jsonBean = new Gson().fromJson(content, YuQingReporetBean.class);
                        if (jsonBean == null) {
                            ToastUtils.show("请求网络失败");
                        } else {
                            //加载数据
                            qyList = null;
                            // qyList was reset just above, so a reply whose code is not "-1"
                            // leaves it null, neither branch below runs, and the shown list stays
                            // unchanged.
                            if ("-1".equals(jsonBean.getCode())) {

                                qyList = jsonBean.getBody();

                            }
                            // An empty body with code "-1" means there are no more rows, so the
                            // handler swaps in the end-of-list footer.
                            if (qyList != null && qyList.size() == 0) {
                                //页面加载到底了
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                handler.sendMessage(message);
                            }

                            // page advances only here. The item click listener is set again after
                            // each page, on the same adapter.
                            if (qyList != null && !qyList.isEmpty()) {
                                page++;
                                qyLists.addAll(qyList);
                                wqhgAdapter.notifyDataSetChanged();
                                //点击事件点击
                                initOnclick();

                            }

                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        isLoading = false;
                        mySwipeRefreshLayout.stopRefreshing();
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });


    }


    private void initOnclick() {


        //item的点击按钮事件
        wqhgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Without the write permission, a tap only starts a permission request. The report
                // is not opened, and the user has to tap again after granting it.
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(YuQing_BaoGao_Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET},
                            REQUEST_WRITE);

                } else {


                    // For type 3 the report path is encoded as it stands, and the category and
                    // name extras are sent. Other types take their file name from the path
                    // appended to the API address and omit those two extras.
                    if (String.valueOf(qyLists.get(position).getReport_type()).equals("3")) {

                        // Both times are in whole minutes: create_time is divided by 1000 and 60
                        // as milliseconds, and 60 * 24 * 7 = 10080 minutes is seven days. A report
                        // created 8 days ago gives 11520 minutes and is rejected as expired.
                        int nowTime = (int) (System.currentTimeMillis() / 1000 / 60);

                        if ((nowTime - qyLists.get(position).getCreate_time() / 1000 / 60) > (60 * 24 * 7)) {


                            ToastUtils.show("报告已过期！");
                            Logs.e("打印日期：", qyLists.get(position).getCreate_time() / 1000 / 60 + "=====" + nowTime);


                        } else {

                            // Encodes only the text after the last slash, or the whole path if it
                            // has no slash. URLEncoder turns spaces into + and non-ASCII
                            // characters into %XX bytes.
                            String path1 = qyLists.get(position).getReport_path();
                            int x = path1.lastIndexOf("/");
                            String fileName = path1.substring(x + 1);
                            String mytext = null;
                            //進行轉碼
                            try {
                                mytext = URLEncoder.encode(fileName, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String replace_url = qyLists.get(position).getReport_path().replace(fileName, mytext);

                            String cp_name = qyLists.get(position).getReType();
                            String baogao_name = qyLists.get(position).getReport_name();

                            Intent intent = new Intent(context, PDFWebViewActivity.class);
                            intent.putExtra("replace_url", replace_url);
                            intent.putExtra("cp_name", cp_name);
                            intent.putExtra("baogao_name", baogao_name);
                            intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                            intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                            intent.putExtra("uuId", qyLists.get(position).getEntId());

                            Logs.e("打印舆情报告在线浏览地址1", replace_url);
                            startActivity(intent);
                        }

                    } else {

                        int nowTime = (int) (System.currentTimeMillis() / 1000 / 60);

                        if ((nowTime - qyLists.get(position).getCreate_time() / 1000 / 60) > (60 * 24 * 7)) {

                            ToastUtils.show("报告已过期！");
                            Logs.e("打印日期：", qyLists.get(position).getCreate_time() / 1000 / 60 + "=====" + nowTime);

                        } else {


                            // The file name is the text after the last slash of the prefixed
                            // address, while the replacement below is applied to the plain report
                            // path.
                            String IP_PORT = "http://api.example/zxReqApi.do" + qyLists.get(position).getReport_path();

                            int x = IP_PORT.lastIndexOf("/");
                            String fileName = IP_PORT.substring(x + 1);
                            String mytext = null;
                            //進行轉碼
                            try {
                                mytext = URLEncoder.encode(fileName, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String replace_url = qyLists.get(position).getReport_path().replace(fileName, mytext);

                            Intent intent = new Intent(context, PDFWebViewActivity.class);
                            intent.putExtra("replace_url", replace_url);
                            intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                            intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                            intent.putExtra("uuId", qyLists.get(position).getEntId());

                            Logs.e("打印舆情报告在线浏览地址", replace_url);
                            startActivity(intent);
                        }
                    }


                }


            }
        });


    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread. A what of 0 is the only message handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case 0:
                    setFooterViewnothingf(mRecyclerView);
                    break;
            }
        }
    };

    //添加权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows a hint when the result is empty, the first entry is not the write permission, or
        // it was denied. A grant does not reopen the tapped report.
        if (requestCode == REQUEST_WRITE) {
            //判断permissions[0]与grantResults[0]
            if (grantResults.length == 0 || !permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //没权限
                ToastUtils.show("请开启权限后重试！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_header_backs:
                finish();
                break;
        }
    }


    //找到父容器添加子容器
    private void setFooterView(RecyclerView view) {

        // Inflates with attachToRoot false, so the view is not added to the RecyclerView directly
        // and is handed to the adapter as its footer instead.
        View footerview = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        wqhgAdapter.setFooterView(footerview);
    }

    //添加到达底端
    //找到父容器添加子容器
    private void setFooterViewnothingf(RecyclerView view) {

        // Same as setFooterView but with the end-of-list layout. It is used when the server
        // returns an empty page.
        View footerview = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        wqhgAdapter.setFooterView(footerview);

    }


}

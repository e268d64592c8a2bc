/*
 * Shows a paged list of consumption records fetched from a remote API and lets the user pick
 * records for an electronic invoice. Pull-to-refresh resets page to 1 and calls getNetDatas, which
 * clears and refills qyLists; pull-up increments page and calls getNetData, which appends to
 * qyLists and seeds the adapter's shared selection map for the new rows. qyLists is the list
 * handed to every adapter built here, while list holds only the latest response body. The invoice
 * button is a two-step control: its current label decides whether a tap enters checkbox selection
 * mode or joins the chosen ids and opens the invoice screen. A listener notification of type 11
 * starts a new refresh.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qr.code.R;
import com.qr.code.adapter.RecordOfConsumptionAdapter;
import com.qr.code.bean.RecordOfConsumptionBean;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc: 消费记录
 */
public class RecordsOfConsumptionActivity extends BaseFragmentActivity implements IListener {

    /**
     * Replaced by a new instance each time selection mode is entered or left in onViewClicked, so
     * other code must read the field rather than keep a reference.
     */
    private RecordOfConsumptionAdapter recordOfConsumptionAdapter;
    private static final String TAG = "rocActivity";
    /**
     * One-based page sent with each request; refresh sets it to 1, load-more increments it before
     * requesting, and getNetData's error path decrements it again.
     */
    private int page = 1;
    private RecordOfConsumptionAdapter.ViewHolder holder;
    /**
     * Body of the most recent successful response; its rows are copied into qyLists, and each
     * response replaces it.
     */
    private List<RecordOfConsumptionBean.BodyBean> list = new ArrayList<>();
    /**
     * Rows accumulated across pages; refresh clears and refills it, load-more appends to it.
     */
    private List<RecordOfConsumptionBean.BodyBean> qyLists = new ArrayList<>();
    /**
     * Page count from the last successful response; load-more requests another page only while
     * page is below it, e.g. page 2 of 3 loads page 3, while page 3 of 3 only shows the completed
     * toast.
     */
    private int count;
    /**
     * Number of rows ticked through item clicks; zero makes the next-step button grey and
     * unclickable, any other value makes it white and clickable.
     */
    private int checkNum = 0;
    /**
     * Reused to join selected ids; it is created in initData, so onViewClicked depends on onCreate
     * having run.
     */
    private StringBuffer buffer;
    //是否显示CheckBox
    private boolean isShowCheckBox = false;
    //订单是否是未开发票状态
    private boolean isInvoiceStatus = false;

    /**
     * These fields are assigned directly by the generated ViewBinder during ButterKnife.bind, so
     * they must stay accessible from that class in the same package.
     */
    @Bind(R.id.electronic_invoice_btn)
    TextView electronicInvoiceBtn;
    @Bind(R.id.roc_lv)
    ListView rocLv;
    @Bind(R.id.roc_swipe)
    PullToRefreshLayout rocSwipe;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.no_record_content)
    RelativeLayout noRecordContent;


    //下拉刷新，上拉加载
    public BaseRefreshListener refreslisiten = new BaseRefreshListener() {

        // Runs on pull-up; after a two-second delay it either fetches the next page or, once page
        // has reached count, just ends the loading indicator and shows the completed toast.
        @Override
        public void loadMore() {
            if (page < count) {
                rocLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // No request is sent when offline, so no callback would close the
                        // indicator; it is closed here instead.
                        if (!isNetworkConnected(RecordsOfConsumptionActivity.this)) {
                            ToastUtils.show(getResources().getString(R.string.network_fail));
                            rocSwipe.finishLoadMore();
                            return;
                        }
                        // Incremented before the request so getNetData sends the new page; on
                        // failure its onError rolls it back so the same page is retried.
                        page++;
                        getNetData("", "", "");
                    }
                }, 2000);
            } else {
                rocLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rocSwipe.finishLoadMore();
                        Toast.makeText(RecordsOfConsumptionActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                    }
                }, 2000);
            }
        }

        @Override
        public void refresh() {
            rocLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isNetworkConnected(RecordsOfConsumptionActivity.this)) {
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                        rocSwipe.finishRefresh();
                        return;
                    }
                    page = 1;
                    getNetDatas("", "", "");
                }
            }, 2000);
        }
    };


    /**
     * Resets both selection flags and shows list, the latest response body, rather than the
     * accumulated qyLists.
     */
    private void setAdapter() {
        isShowCheckBox = false;
        isInvoiceStatus = false;
        recordOfConsumptionAdapter.setDats(list);
        recordOfConsumptionAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after ButterKnife.bind because it writes to bound views; the button label set here
     * is the text onViewClicked compares against to detect browse mode.
     */
    private void initData() {
        list = new ArrayList<>();
        buffer = new StringBuffer();
        electronicInvoiceBtn.setText(getResources().getString(R.string.electronic_invoice_text));
        titleText.setText(getResources().getString(R.string.records_consumption_text));
    }

    /**
     * 消费记录
     */
    public void getNetData(String reportName, String beginTime, String endTime) {
        // The request body carries the page, version, cached user id and saved language preference
        // (empty string if unset), serialized by CJSON.toJSONS with the request code and sent as
        // the body parameter.
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("versId", "2.0");
        param.put("userId", UserCacheDataUtils.getData(this, "id"));
        param.put("overseasId", getSharedPreferences("language", 0).getString("language", ""));
        ((GetRequest) OkHttpUtils
                .get("http://api.example/reqApi.do")
                .connTimeOut(10000L).readTimeOut(10000L).writeTimeOut(10000L)    //超时时间读写链接
                .params("body", CJSON.toJSONS("App1017", param))
                .params("versId", "2.0"))
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        rocSwipe.finishLoadMore();
                        CustomDialog.dimiss();
                        page--;
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        String content = null;
                        try {
                            content = CJSON.getContent(s);
                            // The indicator is closed before any early return, so a null content
                            // or a null bean still ends loading.
                            rocSwipe.finishLoadMore();
                            if (content == null) return;
                            Gson gson = new Gson();
                            RecordOfConsumptionBean lBean = gson.fromJson(content, RecordOfConsumptionBean.class);
                            Log.e("AppConsumeList", content);
                            if (lBean == null) return;
                            // Code -1 marks success: count is updated from the page count and the
                            // empty view is hidden.
                            if (lBean.getCode().equals("-1")) {
                                list = lBean.getBody();
                                count = Integer.parseInt(lBean.getPageCount());
                                noRecordContent.setVisibility(View.GONE);
                                //上拉加载更多
                                if (list != null && !list.isEmpty()) {
                                    for (int i = 0; i < list.size(); i++) {
                                        RecordOfConsumptionBean.BodyBean bean = list.get(i);
                                        // 新行的勾选状态,选择开票订单时也要有
                                        RecordOfConsumptionAdapter.getIsSelected().put(qyLists.size(), bean.isChecked());
                                        qyLists.add(bean);
                                    }
                                    recordOfConsumptionAdapter.setDats(qyLists);
                                    recordOfConsumptionAdapter.notifyDataSetChanged();
                                }


                            } else if (lBean.getCode().equals("1")) {//暂无数据，返回1
                                noRecordContent.setVisibility(View.VISIBLE);
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    //下拉刷新,查询条件
    public void getNetDatas(String reportName, String beginTime, String endTime) {
        // Same endpoint and request code as getNetData, plus the filter fields, phone and fixed
        // isSecret and reportType values; the refresh listener passes empty strings for the
        // filters.
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("versId", "2.0");
        param.put("reportName", reportName);
        param.put("beginTime", beginTime);
        param.put("endTime", endTime);
        param.put("isSecret", "0");//0非隐私 1隐私
        param.put("phone", AppConfig.getInstance().getphone());
        param.put("userId", UserCacheDataUtils.getData(this, "id"));
        param.put("reportType", "5");
        param.put("overseasId", getSharedPreferences("language", 0).getString("language", ""));
        ((GetRequest) OkHttpUtils
                .get("http://api.example/reqApi.do")
                .connTimeOut(10000L).readTimeOut(10000L).writeTimeOut(10000L)    //超时时间读写链接
                .params("body", CJSON.toJSONS("App1017", param))
                .params("versId", "2.0"))
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        rocSwipe.finishRefresh();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        // Closed before parsing, so every response, including ones that fail to
                        // parse, ends the refresh indicator.
                        rocSwipe.finishRefresh();
                        String content = null;
                        try {
                            content = CJSON.getContent(s);
                            if (content == null) return;
                            Gson gson = new Gson();
                            RecordOfConsumptionBean bean = gson.fromJson(content, RecordOfConsumptionBean.class);
                            if (bean == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;
                            }

                            // Shown for any parsed response before the code is checked, so it also
                            // appears for error codes.
                            Toast.makeText(RecordsOfConsumptionActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                            if ("-1".equals(bean.getCode())) {
                                list = bean.getBody();
                                count = Integer.parseInt(bean.getPageCount());
                                // A successful refresh replaces qyLists wholesale; with an empty
                                // body the empty view shows and the adapter is still told about
                                // the now empty list.
                                qyLists.clear();
                                if (list != null && !list.isEmpty()) {
                                    noRecordContent.setVisibility(View.GONE);
                                    for (int i = 0; i < list.size(); i++) {
                                        RecordOfConsumptionBean.BodyBean bodyBean = list.get(i);
                                        qyLists.add(bodyBean);
                                    }
                                } else {
                                    noRecordContent.setVisibility(View.VISIBLE);
                                }
                                recordOfConsumptionAdapter.setDats(qyLists);
                                recordOfConsumptionAdapter.notifyDataSetChanged();
                            } else if ("1".equals(bean.getCode())) {//暂无数据，返回1
                                // Code 1 clears the rows and shows the server message; any other
                                // code keeps the current rows and only shows the message.
                                qyLists.clear();
                                recordOfConsumptionAdapter.setDats(qyLists);
                                recordOfConsumptionAdapter.notifyDataSetChanged();
                                noRecordContent.setVisibility(View.VISIBLE);
                                ToastUtils.show(bean.getMsg());
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 判断网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Required by IListener; this screen ignores these callbacks and reacts only in
     * notifyAllActivity.
     */
    @Override
    public void resultGameId(String s, String s1, String s2, String s3) {
    }

    @Override
    public void resultHintId(String s, String s1, String s2, String s3, String s4, String s5) {
    }

    @Override
    public void notifyAllActivity(int type, String s) {
        // Type 11 reloads the records. The listener is registered in onCreate before the adapter
        // is built, so the null checks skip notifications that arrive before both exist.
        if (type == 11) {
            if (rocSwipe == null || recordOfConsumptionAdapter == null)
                return;
            rocSwipe.autoRefresh();//重新刷新消费记录
            rocSwipe.setRefreshListener(refreslisiten);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_of_consumption);
        // Views must be bound before initData and the adapter setup touch them.
        ButterKnife.bind(this);
        initData();
        WxPayListenerManager.getInstance().registerListtener(this);
        isShowCheckBox = false;
        isInvoiceStatus = false;
        // The first adapter wraps the still empty qyLists with checkboxes hidden; later responses
        // fill the same list.
        recordOfConsumptionAdapter = new RecordOfConsumptionAdapter(RecordsOfConsumptionActivity.this, qyLists, isShowCheckBox, isInvoiceStatus);
        rocLv.setAdapter(recordOfConsumptionAdapter);
        rocSwipe.autoRefresh();
        rocSwipe.setRefreshListener(refreslisiten);
        rocLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap does something only in selection mode, where the checkbox is visible; the
                // position keys the shared selection map, matching the keys written in getNetData.
                RecordOfConsumptionAdapter.ViewHolder holder = (RecordOfConsumptionAdapter.ViewHolder) view.getTag();
                if (holder.invoicedCb.getVisibility() != View.VISIBLE)
                    return;
                holder.invoicedCb.toggle(); // 反选
                RecordOfConsumptionAdapter.getIsSelected().put(i, holder.invoicedCb.isChecked());
                if (holder.invoicedCb.isChecked()) {
                    // The running count sets the button state below, e.g. ticking two rows and
                    // unticking one leaves 1, so the button stays white and clickable.
                    checkNum++;
                } else {
                    checkNum--;
                }
                if (checkNum == 0) {
                    electronicInvoiceBtn.setTextColor(Color.parseColor("#777777"));
                    electronicInvoiceBtn.setClickable(false);
                } else {
                    electronicInvoiceBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    electronicInvoiceBtn.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.title_back, R.id.electronic_invoice_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.electronic_invoice_btn:
                //获取当前电子发票按钮的文字，在进行相应的操作
                String currentElectronic = electronicInvoiceBtn.getText().toString().trim();
                if (currentElectronic.equals(getResources().getString(R.string.electronic_invoice_text))) {
                    List<Integer> lists = new ArrayList<>();
                    //获取所有数据消费状态，并添加到集合中
                    for (int l = 0; l < qyLists.size(); l++) {
                        RecordOfConsumptionBean.BodyBean bodyBean = qyLists.get(l);
                        if (bodyBean.getInvoice_status() == 0) {
                            //1不显示，0显示
                            lists.add(bodyBean.getInvoice_status());
                        }
                    }
                    //集合没数据，说明所有记录都已开过发票
                    if (lists.size() == 0) {
                        ToastUtils.show(getResources().getString(R.string.no_record_of_consumption_text));
                        return;
                    }
                    Log.e(TAG, "" + lists.size());
                    //说明Onclick当前状态是可以开发票
                    titleText.setText(R.string.selecting_opening_order_text);
                    electronicInvoiceBtn.setText(R.string.next_text);
                    electronicInvoiceBtn.setTextColor(Color.parseColor("#777777"));
                    electronicInvoiceBtn.setClickable(false);
                    isShowCheckBox = true;
                    isInvoiceStatus = true;
                    //新的adapter数据
                    recordOfConsumptionAdapter = new RecordOfConsumptionAdapter(RecordsOfConsumptionActivity.this, qyLists, isShowCheckBox, isInvoiceStatus);
                    //将新的adapter数据设置到View上
                    rocLv.setAdapter(recordOfConsumptionAdapter);
                } else if (currentElectronic.equals(getResources().getString(R.string.next_text))) {
                    // Selected ids come from the adapter and are joined with commas and no
                    // trailing comma, e.g. a, b, c becomes "a,b,c".
                    List<String> listId = recordOfConsumptionAdapter.getListId();
                    buffer.setLength(0);
                    for (int i = 0; i < listId.size(); i++) {
                        if (i == listId.size() - 1) {
                            buffer.append(listId.get(i));
                        } else {
                            buffer.append(listId.get(i) + ",");
                        }
                    }
                    // Navigation happens only when FastUtils.isFastClick returns true; the joined
                    // ids go to ElectronicInvoiceActivity as consumeId.
                    if (FastUtils.isFastClick()) {
                        Intent intent = new Intent(RecordsOfConsumptionActivity.this, ElectronicInvoiceActivity.class);
                        intent.putExtra("consumeId", buffer.toString());
                        startActivity(intent);
                        // When at least one id was sent, the screen returns to browse mode: the
                        // tick count is reset, the labels are restored and a checkbox-free adapter
                        // is rebuilt. With no ids the invoice screen still opens, but selection
                        // mode stays.
                        if (recordOfConsumptionAdapter != null && buffer.length() > 0) {
                            checkNum = 0;
                            electronicInvoiceBtn.setText(getResources().getString(R.string.electronic_invoice_text));
                            titleText.setText(getResources().getString(R.string.records_consumption_text));
                            //恢复adapter数据到初始化状态
                            buffer.setLength(0);
                            isShowCheckBox = false;
                            isInvoiceStatus = false;
                            recordOfConsumptionAdapter = new RecordOfConsumptionAdapter(RecordsOfConsumptionActivity.this, qyLists, isShowCheckBox, isInvoiceStatus);
                            //将新的adapter数据设置到View上
                            rocLv.setAdapter(recordOfConsumptionAdapter);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the manager stops calling this activity after
        // it is destroyed.
        WxPayListenerManager.getInstance().unRegisterListener(this);
    }
}

/*
 * Shows a paged list of the user's report records fetched from one remote endpoint, with the
 * intent extra "id" choosing the screen title, the reportType sent and how a tapped row opens, and
 * the extra "type" choosing the mode ("0" plain, "1" selection with a privacy bar, "3" collection
 * with its own request codes). A first-page load (getNetDatas) replaces qyLists, while later pages
 * and searches (getNetData, getNetDatafind) append to it. Every ReportAdapter instance shares
 * qyLists and the selection list postsListData, and reports selection changes back through
 * checkNum. The selected ids are joined into buffer by initCount or checkNum and then sent for
 * batch delete or the privacy update. Filter text and dates live in trim, again and end, and
 * paging lives in page and count. EventBus is registered in onCreate and unregistered in
 * onDestroy, and a "restore" message triggers a fresh pull-to-refresh.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hankkin.library.RefreshSwipeMenuListView;
import com.hankkin.library.SwipeMenuItem;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.qr.code.R;
import com.qr.code.adapter.ReportAdapter;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.privacybox.PrivacyBoxActivity;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.Msg_Dialog;
import com.qr.code.utils.NoDoubleClickListener;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.interfaces.CleanData;
import com.qr.code.view.interfaces.FindInForme;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the click and list refresh callbacks, the activity receives adapter callbacks (checkNum,
 * PrivacyBox, DeleteItem, Detailitem) through ReportAdapter.ModifyCountInterface, plus CleanData
 * and FindInForme from the search popup interfaces.
 */
public class ReportActivity extends BaseFragmentActivity implements View.OnClickListener,
        RefreshSwipeMenuListView.OnRefreshListener, ReportAdapter.ModifyCountInterface, CleanData, FindInForme {
    private RecyclerView mRecyclerView;
    /**
     * Day of the chosen start date, set by showDatePickerDialogNormal and compared against tians
     * when a search is submitted.
     */
    int tian;
    /**
     * Year of the chosen start date. It is reset to 0 by CleanData, so an unset start always
     * compares as earlier than any chosen end year.
     */
    int nian;
    private SwipeMenuItem argeeItem;
    private String paths;
    private TextView mEdt_search;
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Year of the chosen end date, set by showDatePickerDialogNormals and compared with nian
     * before a search runs.
     */
    int nians;
    /**
     * Seed values for the framework date dialog with id DATE_DIALOGs (2). They are refreshed to
     * today each time the search popup opens and are overwritten by mdateListeners.
     */
    int mYears;
    int mMonths;
    int mDays;
    /**
     * Day of the chosen end date. CleanData resets it to 0.
     */
    int tians;
    /**
     * Month of the chosen start date exactly as the picker delivers it. This is the second
     * comparison key after the year.
     */
    int yue;
    int yues;
    private EditText address;
    private SwipeMenuItem argeeItem1;
    /**
     * Hour and minute parts reported by the start picker (no suffix) and the end picker (s
     * suffix).
     */
    int xiaoshi, xiaoshis, fen, fens;
    /**
     * True while the list is in selection/edit mode. In that mode a tapped row for id 0 opens
     * nothing, and subtitle clicks toggle it back.
     */
    private boolean tage;
    private Button find_text;
    private ImageView mImg_back;
    /**
     * Comma-joined ids of the selected rows, copied from buffer just before a batch delete or
     * privacy submit. An empty string means nothing is selected and both actions stop early.
     */
    private String imageurl="";
    /**
     * Replaced by a new instance whenever the mode changes. Every instance is built over the same
     * qyLists and postsListData objects, so the lists must be mutated in place rather than
     * reassigned.
     */
    private ReportAdapter wqhgAdapter;
    private String title;
    private Button rela;
    /**
     * Total page count parsed from the last successful response. Load-more requests another page
     * only while page is below it.
     */
    private int count;
    private LinearLayout search_line;
    private TextView bt_clean;
    private TextView bt_search;
    /**
     * One-based page number sent with every list request. Refresh and search reset it to 1, and
     * load-more increments it before fetching.
     */
    private int page = 1;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Holds only the body of the most recent response. Rows are copied from it into qyLists, which
     * is what the adapter displays.
     */
    private ArrayList<QiYe_Entity.BodyBean> qyList = new ArrayList<>();
    private Msg_Dialog selfDialog;
    /**
     * Accumulated rows currently displayed. Indexes into this list are what Detailitem, del and
     * the delete callbacks use.
     */
    private ArrayList<QiYe_Entity.BodyBean> qyLists = new ArrayList<QiYe_Entity.BodyBean>();
    /**
     * Rows the user has ticked, shared with the adapter. initCount turns it into the comma-joined
     * id string.
     */
    private ArrayList<QiYe_Entity.BodyBean> postsListData = new ArrayList<>();
    private Button tv_go_to_pay;
    private PopupWindow mPopBottom;
    private ListView swipe;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private final int REQUEST_WRITE = 1;
    private TextView title_refresh;
    private TextView subtitle;
    /**
     * Comma-joined selection ids, rebuilt from scratch by initCount or checkNum. It stays null
     * until one of them runs, which is why callers null-check it before copying it into imageurl.
     */
    private StringBuffer buffer;
    private RelativeLayout check_layout;
    /**
     * Dialog ids handled by onCreateDialog: 1 builds the start-date dialog and 2 builds the
     * end-date dialog.
     */
    final int DATE_DIALOG = 1;
    final int DATE_DIALOGs = 2;
    private RelativeLayout search_rea;
    /**
     * Start and end date filter strings sent as beginTime and endTime. They are set to "" when
     * either date label still shows its placeholder text.
     */
    private String again="";
    private String end="";
    /**
     * Mode extra from the launching intent. It is dereferenced with equals in many places, so the
     * caller must always supply it.
     */
    private String type = "";
    private Context context;

    String name = "temp";
    /**
     * Record-kind extra from the launching intent, defaulting to 0. It selects the reportType sent
     * to the server and the detail screen a row opens.
     */
    private int id;
    private CheckBox check;
    private TextView norl;
    private TextView data_agin;//开始
    private TextView data_end;//结束
    /**
     * Rows handed back by DeleteReportActivity in onActivityResult.
     */
    private ArrayList<QiYe_Entity.BodyBean> list = new ArrayList<>();
    private String reportsid;
    private Button all_chekbox;
    /**
     * Request body last built for a delete or privacy call. It is kept in a field so the
     * asynchronous call sends whatever was built just before it.
     */
    private String jsontype;
    /**
     * Raw page-count string from the server, parsed into count. A non-numeric value raises
     * NumberFormatException, which the response handlers catch, leaving count unchanged.
     */
    private String pageCount;
    private String date; // 记录日期
    /**
     * Passes every message straight to the base Handler without any handling of its own.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Seed values for the start-date framework dialog (id 1). They are set to today when the popup
     * opens and updated by mdateListener.
     */
    int mYear;
    int mMonth;
    int mDay;
    private TextView privacy_dismis, input_privacy;
    private RelativeLayout privacy_layout;
    /**
     * Privacy-box password read from AppConfig by PrivacyBox. An empty value sends the user to set
     * one first.
     */
    private String getpsd = "";
    /**
     * Listener attached to pullToRefreshLayout. A pull down reloads page 1 with the current
     * filters, and a pull up appends the next page until count is reached.
     */
    public BaseRefreshListener refreslisiten = new BaseRefreshListener() {
        @Override
        public void refresh() {
            // Hides the empty-list message so it does not stay visible under the refresh
            // indicator.
            norl.setVisibility(View.GONE);
            // The reload runs 2000 ms after the pull, so the refresh animation is visible for at
            // least that long before the request starts.
            swipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Starting again at page 1 also drops any selection. initCount then rebuilds
                    // buffer from the now empty list, giving "", so a later delete cannot send ids
                    // of rows that are about to be replaced.
                    page = 1;
                    postsListData.clear();
                    initCount();
                    // When offline, the error view (index 3) is shown and its retry button is
                    // wired. The request below is still issued and reports its own failure.
                    if (!isNetworkConnected(ReportActivity.this)) {
                        pullToRefreshLayout.showView(3);
                        initError();
                    }
                    // The filter fields start as "" but are guarded anyway. If any one is null,
                    // all three are reset to "" so the request carries no partial filter.
                    if (trim != null && again != null && end != null) {
                        getNetDatas(trim, again, end);
                    } else {
                        trim = "";
                        again = "";
                        end = "";
                        getNetDatas(trim, again, end);
                    }
                }
            }, 2000);
        }

        @Override
        public void loadMore() {
            // Offline pull-up shows a toast and ends the load animation immediately, without
            // changing page.
            if (!isNetworkConnected(ReportActivity.this)) {
                 ToastUtils.show(getResources().getString(R.string.network_fail));
                pullToRefreshLayout.finishLoadMore();
            } else {
                // More pages exist only while page < count. For example, with count 3 and page 2
                // the next pull fetches page 3, and once page is 3 the pull just ends with the
                // completed toast.
                if (page < count) {
                    swipe.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            // getNetData appends to qyLists rather than replacing it, which is why
                            // it is used here and not getNetDatas.
                            getNetData(trim, again, end);
                        }
                    }, 2000);
                } else {
                    swipe.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshLayout.finishLoadMore();
                            Toast.makeText(ReportActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                        }
                    }, 2000);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        // Locks the screen to portrait, so the activity is not recreated on rotation and the list
        // state is not lost.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context=this;
        // A fresh empty list is assigned here but nothing else in this class reads it.
        newlist =new ArrayList<>();
        // Defaults to 0 when the extra is missing, which selects the first record kind.
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        title_refresh = findViewById(R.id.title_refresh);
        subtitle = findViewById(R.id.subtitle);
        check_layout = findViewById(R.id.check_layout);
        swipe = findViewById(R.id.swipe);
        pullToRefreshLayout = findViewById(R.id.activity_list);
        all_chekbox = findViewById(R.id.all_chekbox);
        tv_go_to_pay = findViewById(R.id.tv_go_to_pay);
        norl = findViewById(R.id.norl);
        search_line = findViewById(R.id.search_line);
        rl_title = findViewById(R.id.rl_title);
        rela = findViewById(R.id.rela);
        search_rea = findViewById(R.id.search_rea);
        mEdt_search = findViewById(R.id.dt_search);
        find_text = findViewById(R.id.find_text);
        privacy_layout = findViewById(R.id.privacy_layout);
        privacy_dismis = findViewById(R.id.privacy_dismis);
        input_privacy = findViewById(R.id.input_privacy);
        privacy_dismis.setOnClickListener(this);
        input_privacy.setOnClickListener(this);
        // Leaves edit mode and rebuilds the adapter in mode 0 with type "H", then opens
        // DeleteReportActivity with request code 1. Rows it sends back arrive in onActivityResult
        // when the result code is 2.
        find_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imageurl="";
                    tage = false;
                    subtitle.setText(getResources().getString(R.string.edit));
                    check_layout.setVisibility(View.GONE);
                    wqhgAdapter = new ReportAdapter(ReportActivity.this, qyLists, postsListData, 0, id, "H",ReportActivity.this);
                    swipe.setAdapter(wqhgAdapter);
                    wqhgAdapter.setModifyCountInterface(ReportActivity.this);
                    Intent intent=new Intent(ReportActivity.this, DeleteReportActivity.class);
                    startActivityForResult(intent,1);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the search popup anchored to the title bar with an empty type, so a submitted
        // search goes through getNetData rather than getNetDatafind.
        mEdt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downPopwindow(rl_title, "");
            }
        });
        // Sets the visible title for each known id. For id 4 it also hides the edit toggle, and an
        // id outside 0 to 4 keeps the layout defaults.
        switch (id) {
            case 0:
                // Within id 0, type "3" is the collection list and every other type is the
                // certificate list. Both show the search bar.
                if (type.equals("3")) {
                    search_rea.setVisibility(View.VISIBLE);
                    title_refresh.setText(getResources().getString(R.string.collect));
                } else {
                    search_rea.setVisibility(View.VISIBLE);
                    title_refresh.setText(getResources().getString(R.string.certificate_report));
                }
                break;
            case 1:
                search_rea.setVisibility(View.VISIBLE);
                title_refresh.setText("企业综合查询报告");
                break;
            case 2:
                search_rea.setVisibility(View.VISIBLE);
                title_refresh.setText("舆情分析报告");
                break;
            case 3:
                search_rea.setVisibility(View.VISIBLE);
                title_refresh.setText("直拍存证记录");
                break;
            case 4:
                search_rea.setVisibility(View.VISIBLE);
                title_refresh.setText(getResources().getString(R.string.my_msg));
                subtitle.setVisibility(View.GONE);
                break;
        }
        // Registration happens before the first load so a "restore" event posted at any time after
        // this reaches receivedMessage. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initData();//数据
        // initView creates the first adapter, which the response callbacks of the load started on
        // the next line write into. For a type other than "0", "1" or "3" no adapter is created.
        initView();//视图
        // Starts the first-page request with no filters.
        initWorlk();
        // Select-all toggle. When every selectable row is already ticked it clears the selection,
        // and otherwise it ticks every selectable row that is not yet ticked.
        all_chekbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Counts the selectable rows. In type "0", rows whose report_type is 5 or 7
                    // cannot be ticked and are subtracted, so 10 rows with 2 such rows give 8.
                    int selectable = qyLists.size();
                    for (int i = 0; i <qyLists.size(); i++){
                        if(type.equals("0")){
                            if(qyLists.get(i).getReport_type() == 5 || qyLists.get(i).getReport_type() == 7){
                                selectable--;
                            }
                        }
                    }
                    // Comparing against the selectable count rather than qyLists.size() lets a
                    // fully ticked type "0" list be recognised as complete even though some rows
                    // are never tickable.
                    if (postsListData.size() == selectable) {
                        postsListData.clear();
                        imageurl="";
                        wqhgAdapter.settag(2, postsListData);
                        all_chekbox.setText(getResources().getString(R.string.total_selection));
                    } else if (postsListData.size() > 0) {
                        for (int i = 0; i < qyLists.size(); i++) {
                            if (!postsListData.contains(qyLists.get(i))) {
                                if(type.equals("0")){
                                    if(qyLists.get(i).getReport_type() != 5 && qyLists.get(i).getReport_type() != 7){
                                        postsListData.add(qyLists.get(i));
                                    }
                                }else{
                                    postsListData.add(qyLists.get(i));
                                }
                            }
                        }
                        wqhgAdapter.settag(1, postsListData);
                        all_chekbox.setText(getResources().getString(R.string.re_select_text));
                    } else {
                        for (int i = 0; i < qyLists.size(); i++) {
                            if(type.equals("0")){
                                if(qyLists.get(i).getReport_type() != 5 && qyLists.get(i).getReport_type() != 7){
                                    postsListData.add(qyLists.get(i));
                                }
                            }else{
                                postsListData.add(qyLists.get(i));
                            }
                        }
                        wqhgAdapter.settag(1, postsListData);
                        all_chekbox.setText(getResources().getString(R.string.re_select_text));
                    }
                    // The selection changed outside the adapter's checkNum callback, so buffer is
                    // rebuilt here. Without this the delete button would send the previous id
                    // string.
                    initCount();
                    wqhgAdapter.notifyDataSetChanged();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // Toggles edit mode by swapping in a new adapter (mode 1 when entering, 0 when leaving)
        // and showing or hiding the bottom bar with the select-all and delete buttons. The
        // selection list itself is kept.
        subtitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!tage) {
                    tage = true;
                    subtitle.setText(getResources().getString(R.string.finish));
                    check_layout.setVisibility(View.VISIBLE);
                    wqhgAdapter = new ReportAdapter(ReportActivity.this, qyLists, postsListData, 1, id, type,ReportActivity.this);
                    swipe.setAdapter(wqhgAdapter);
                    wqhgAdapter.setModifyCountInterface(ReportActivity.this);
                } else {
                    tage = false;
                    subtitle.setText(getResources().getString(R.string.edit));
                    check_layout.setVisibility(View.GONE);
                    wqhgAdapter = new ReportAdapter(ReportActivity.this, qyLists, postsListData, 0, id, type,ReportActivity.this);
                    swipe.setAdapter(wqhgAdapter);
                    wqhgAdapter.setModifyCountInterface(ReportActivity.this);
                }
            }
        });
        // Batch delete of every selected row, sent as one request with the comma-joined ids.
        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body runs only when FastUtils.isFastClick returns true, which gates repeated
                // taps.
                if(FastUtils.isFastClick()) {
                    Map<String, Object> map = new HashMap<>();
                    // buffer holds the latest selection from initCount or checkNum. If it was
                    // never built, imageurl keeps its previous value.
                    if(buffer!=null) {
                        imageurl = buffer.toString();
                    }
                    if(imageurl.equals("")){
                        ToastUtils.show(getResources().getString(R.string.dele_null));
                        return;
                    }
                    if (imageurl != null) {
                        // For id 3, records are addressed by getId and sent as "id" under request
                        // code App1032. The language switch copies only the listed codes, so any
                        // other stored language leaves overseasId out.
                        if (id == 3) {
                            map.put("id", imageurl);
                            map.put("versId", "2.0");
                            map.put("phone", AppConfig.getInstance().getphone());
                            map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
                            switch (getSharedPreferences("language",
                                    MODE_PRIVATE).getString("language", "")) {
                                case "zh":
                                    map.put("overseasId", "zh");
                                    break;
                                case "en":
                                    map.put("overseasId", "en");
                                    break;
                                case "ko":
                                    map.put("overseasId", "ko");
                                    break;
                                case "es":
                                    map.put("overseasId", "es");
                                    break;
                                case "zh-hant":
                                    map.put("overseasId", "zh-hant");
                                    break;
                            }
                            jsontype = CJSON.toJSONS("App1032", map);
                        } else {
                            // For the other ids, rows are addressed by reportsId. The language is
                            // sent unfiltered, and the request code is App1061 for the collection
                            // type ("3") and App1031 for every other type.
                            map.put("versId", "2.0");
                            map.put("reportsId", imageurl);
                            map.put("phone", AppConfig.getInstance().getphone());
                            map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
                            map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
                            if (type.equals("3")) {
                                jsontype = CJSON.toJSONS("App1061", map);
                            } else {
                                jsontype = CJSON.toJSONS("App1031", map);
                            }
                        }
                    }
                    // All calls go to the same endpoint as a GET, with the JSON body in the "body"
                    // query parameter alongside versId.
                    OkHttpUtils.get("http://api.example/zxReqApi.do")
                            .params("body", jsontype)
                            .params("versId", "2.0")
                            .execute(new StringCallback() {
                                @Override
                                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                    super.onError(isFromCache, call, response, e);
                                    ToastUtils.show(getResources().getString(R.string.network_fail));
                                }

                                @Override
                                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                    QiYe_Entity qiYe_entity;
                                    try {
                                        String getdata = CJSON.getContent(s);//得到解析数据
                                        Logs.e("打印个人报告数据", getdata);
                                        qiYe_entity = new Gson().fromJson(getdata, QiYe_Entity.class);
                                        if (qiYe_entity == null) {
                                            ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                            return;

                                        }
                                        try {
                                            // Only code "-1" takes the success path here. Any
                                            // other code falls through silently with no toast.
                                            if ("-1".equals(qiYe_entity.getCode())) {
                                                List<QiYe_Entity.BodyBean> dellist=new ArrayList<>();
                                                WxPayListenerManager.getInstance().sendBroadCastpay(0,"success");
                                                if(id==3){
                                                    // Walks both lists from the end so that removing an
                                                    // entry from postsListData by index never shifts an
                                                    // entry still to be visited. Each matched displayed
                                                    // row is collected in dellist, matched by getId for
                                                    // id 3 and by getReportsId otherwise.
                                                    for(int i=qyLists.size()-1;i>-1;i--){
                                                        for(int j=postsListData.size()-1;j>-1;j--){
                                                            if(qyLists.get(i).getId().equals(postsListData.get(j).getId())){
                                                                dellist.add(qyLists.get(i));
                                                                postsListData.remove(j);
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    for(int i=qyLists.size()-1;i>-1;i--){
                                                        for(int j=postsListData.size()-1;j>-1;j--){
                                                            if(qyLists.get(i).getReportsId().equals(postsListData.get(j).getReportsId())){
                                                                dellist.add(qyLists.get(i));
                                                                postsListData.remove(j);
                                                            }
                                                        }
                                                    }
                                                }
                                                // Removes collected rows from qyLists by forward
                                                // index. A removal shifts the next row into the
                                                // current index, and the outer loop repeats the pass
                                                // once per deleted row, so rows passed over in one
                                                // pass are caught in a later one.
                                                for(int i=0;i<dellist.size();i++){
                                                    for(int k=0;k<qyLists.size();k++){
                                                        if(dellist.contains(qyLists.get(k))){
                                                            qyLists.remove(k);
                                                        }
                                                    }
                                                }
                                                // An emptied list triggers a loading dialog and a
                                                // fresh unfiltered page 1. On an empty list the
                                                // get(0) below throws, and the catch that follows
                                                // swallows it, so setDats is skipped.
                                                if(qyLists.size()==0||qyLists == null){
                                                    CustomDialog.show(ReportActivity.this);
                                                    page=1;
                                                    getNetData("","","");
                                                }
                                                // Hands the adapter the reduced list together with
                                                // the first row's recover image.
                                                wqhgAdapter.setDats(qyLists, qyLists.get(0).getRecoverImage());
                                                wqhgAdapter.notifyDataSetChanged();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        // List-row tap. This listener indexes qyLists at position-1, whereas Detailitem receives a
        // direct qyLists index. Apart from that offset, both apply the same rules for each id.
        swipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without storage permission the tap only requests it, and the row is not opened.
                // The user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(ReportActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET
                    }, REQUEST_WRITE);
                } else {
                    // For id 0, a row opens the HTML viewer with its html path unless selection
                    // mode is on, in which case the tap is ignored.
                    if(ReportActivity.this.id==0){
                        if (tage) {
                        } else {
                                final String cp_name = qyLists.get(position-1).getReType();
                                final String baogao_name = qyLists.get(position-1).getReport_name();
                                final Intent intent = new Intent(context, htmlWebViewActivity.class);
                                intent.putExtra("replace_url", qyLists.get(position-1).getReport_html_path());
                                intent.putExtra("cp_name", cp_name);
                                intent.putExtra("baogao_name", baogao_name);
                                intent.putExtra("reportType", qyLists.get(position-1).getReport_type() + "");
                                intent.putExtra("uuId", qyLists.get(position-1).getUuId());
                                intent.putExtra("htmlpath", qyLists.get(position-1).getReport_html_path());
                                intent.putExtra("name", "");
                                startActivity(intent);
                        }
                    }
                    // For id 2, only rows with report_type 3 open. A row counts as expired when
                    // more than 7*24*60 = 10080 minutes have passed since create_time
                    // (milliseconds converted to minutes), so a row created 8 days ago (11520
                    // minutes) only shows the expired toast.
                    if(ReportActivity.this.id==2){
                        if(String.valueOf(qyLists.get(position-1).getReport_type()).equals("3")){
                            int nowMinutes = (int) (System.currentTimeMillis() / 1000 / 60);
                            if(nowMinutes - (qyLists.get(position-1).getCreate_time()/1000/60)>7*24*60){
                                ToastUtils.show(getResources().getString(R.string.report_expired));
                                Logs.e("打印日期：",(qyLists.get(position-1).getCreate_time()/1000/60)+"====="+nowMinutes);
                            }else{
                                // Only the file name after the last "/" is URL-encoded as UTF-8
                                // and substituted back into the full path. For example "…/a b.pdf"
                                // becomes "…/a+b.pdf", and the directories stay untouched.
                                String baogao_path = qyLists.get(position-1).getReport_path();
                                final String encode_baogaoPath = baogao_path.substring(baogao_path.lastIndexOf("/") + 1);
                                String replace_url = null;
                                try {
                                    replace_url = URLEncoder.encode(encode_baogaoPath, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                replace_url = qyLists.get(position-1).getReport_path().replace(encode_baogaoPath, replace_url);
                                final String cp_name = qyLists.get(position-1).getReType();
                                final String baogao_name = qyLists.get(position-1).getReport_name();
                                final Intent intent = new Intent(context, PDFWebViewActivity.class);
                                intent.putExtra("replace_url", replace_url);
                                intent.putExtra("cp_name", cp_name);
                                intent.putExtra("baogao_name", baogao_name);
                                intent.putExtra("reportType", qyLists.get(position-1).getReport_type() + "");
                                intent.putExtra("uuId", qyLists.get(position-1).getEntId());
                                intent.putExtra("htmlpath", qyLists.get(position-1).getReport_html_path());
                                startActivity(intent);
                            }
                        }
                    }
                    // For id 1, the same 10080-minute expiry applies to every row, whatever its
                    // report type.
                    if(ReportActivity.this.id==1){
                        int nowMinutes = (int) (System.currentTimeMillis() / 1000 / 60);
                        if(nowMinutes - (qyLists.get(position-1).getCreate_time()/1000/60)>7*24*60){
                            ToastUtils.show(getResources().getString(R.string.report_expired));
                            Logs.e("打印日期：",(qyLists.get(position-1).getCreate_time()/1000/60)+"====="+nowMinutes);
                        }else{
                            // The endpoint prefix only feeds the lastIndexOf split. The
                            // replacement is applied to the bare report path, so the intent
                            // carries the path without the prefix.
                            String baogao_path = "http://api.example/zxReqApi.do"+qyLists.get(position-1).getReport_path();
                            final String encode_baogaoPath = baogao_path.substring(baogao_path.lastIndexOf("/") + 1);
                            String replace_url = null;
                            try {
                                replace_url = URLEncoder.encode(encode_baogaoPath, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            replace_url = qyLists.get(position-1).getReport_path().replace(encode_baogaoPath, replace_url);
                            final String cp_name = qyLists.get(position-1).getReType();
                            final String baogao_name = qyLists.get(position-1).getReport_name();
                            final Intent intent = new Intent(context, PDFWebViewActivity.class);
                            intent.putExtra("replace_url", replace_url);
                            intent.putExtra("cp_name", cp_name);
                            intent.putExtra("baogao_name", baogao_name);
                            intent.putExtra("reportType", qyLists.get(position-1).getReport_type() + "");
                            intent.putExtra("uuId", qyLists.get(position-1).getEntId());
                            intent.putExtra("htmlpath", qyLists.get(position-1).getReport_html_path());
                            startActivity(intent);
                        }
                    }
                    // For id 3, the row's code and uuId are shown in ShowWebActivity with a fixed
                    // title, and no expiry is checked.
                    if(ReportActivity.this.id==3){
                        ShowWebActivity.startActivity(ReportActivity.this,qyLists.get(position-1).getCode(),qyLists.get(position-1).getUuId(),"扫描结果");

                    }
                    // For id 4, the PDF viewer opens without any expiry check, and uuId comes from
                    // getUuId instead of getEntId.
                    if(ReportActivity.this.id==4){
                        String baogao_path = "http://api.example/zxReqApi.do"+qyLists.get(position-1).getReport_path();
                        final String encode_baogaoPath = baogao_path.substring(baogao_path.lastIndexOf("/") + 1);
                        String replace_url = null;
                        try {
                            replace_url = URLEncoder.encode(encode_baogaoPath, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        replace_url = qyLists.get(position-1).getReport_path().replace(encode_baogaoPath, replace_url);
                        final String cp_name = qyLists.get(position-1).getReType();
                        final String baogao_name = qyLists.get(position-1).getReport_name();
                        final Intent intent = new Intent(context, PDFWebViewActivity.class);
                        intent.putExtra("replace_url", replace_url);
                        intent.putExtra("cp_name", cp_name);
                        intent.putExtra("baogao_name", baogao_name);
                        intent.putExtra("reportType", qyLists.get(position-1).getReport_type() + "");
                        intent.putExtra("uuId", qyLists.get(position-1).getUuId());
                        intent.putExtra("htmlpath", qyLists.get(position-1).getReport_html_path());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private ArrayList<QiYe_Entity.BodyBean> newlist;
    /**
     *适配器接口实现
     */
    @Override
    public void checkNum(ArrayList<QiYe_Entity.BodyBean> list) {
        buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (id == 3) {
                paths = list.get(i).getId();
            } else {
                paths = list.get(i).getReportsId();
            }
            if (i == list.size() - 1) {
                buffer.append(paths);
            } else {
                buffer.append(paths + ",");
            }
        }
        // In privacy mode (type "1"), the submit button's background reflects whether anything is
        // selected: the btn_load_check drawable when the id string is empty, and the
        // btn_report_shape drawable otherwise.
        if (type.equals("1")) {
            if (buffer.toString().equals("")) {
                input_privacy.setBackgroundResource(R.drawable.btn_load_check);
            }else{
                input_privacy.setBackgroundResource(R.drawable.btn_report_shape);
            }

        }

    }

    /**
     * 隐私盒子：未设置密码时进入设置页，否则提交报告
     * @param reportsId
     */
    @Override
    public void PrivacyBox(String reportsId) {
        getpsd = AppConfig.getInstance().getpsd();
        if (getpsd.equals("")) {
            Intent intent = new Intent(this, PrivacyBoxActivity.class);
            intent.putExtra("type", "5");
            intent.putExtra("reposid", reportsId);
            startActivity(intent);
        } else {
            CustomDialog.show(ReportActivity.this);
            inputReport(reportsId);
        }
        // Closes any swiped-open row menu so it does not stay open over the list.
        SwipeMenuLayout.getViewCache().quickClose();

    }

    /**
     * 删除报告
     */
    @Override
    public void DeleteItem(final int position) {
        MsgDialog(position);
    }

    /**
     * 查看报告详情
     *
     * @param position
     */
    @Override
    public void Detailitem(final int position) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(ReportActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET
            }, REQUEST_WRITE);
        } else {
            if(ReportActivity.this.id==0){
                if (tage) {
                } else {
                    final String cp_name = qyLists.get(position).getReType();
                    final String baogao_name = qyLists.get(position).getReport_name();
                    final Intent intent = new Intent(context, htmlWebViewActivity.class);
                    intent.putExtra("replace_url", qyLists.get(position).getReport_html_path());
                    intent.putExtra("cp_name", cp_name);
                    intent.putExtra("baogao_name", baogao_name);
                    intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                    intent.putExtra("uuId", qyLists.get(position).getUuId());
                    intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                    intent.putExtra("name", "");
                    startActivity(intent);
                }
            }
            if(ReportActivity.this.id==2){
                if(String.valueOf(qyLists.get(position).getReport_type()).equals("3")){
                    int nowMinutes = (int) (System.currentTimeMillis() / 1000 / 60);
                    if(nowMinutes - (qyLists.get(position).getCreate_time()/1000/60)>7*24*60){
                        ToastUtils.show(getResources().getString(R.string.report_expired));
                        Logs.e("打印日期：",(qyLists.get(position).getCreate_time()/1000/60)+"====="+nowMinutes);
                    }else{
                        String baogao_path = qyLists.get(position).getReport_path();
                        final String encode_baogaoPath = baogao_path.substring(baogao_path.lastIndexOf("/") + 1);
                        String replace_url = null;
                        try {
                            replace_url = URLEncoder.encode(encode_baogaoPath, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        replace_url = qyLists.get(position).getReport_path().replace(encode_baogaoPath, replace_url);
                        final String cp_name = qyLists.get(position).getReType();
                        final String baogao_name = qyLists.get(position).getReport_name();
                        final Intent intent = new Intent(context, PDFWebViewActivity.class);
                        intent.putExtra("replace_url", replace_url);
                        intent.putExtra("cp_name", cp_name);
                        intent.putExtra("baogao_name", baogao_name);
                        intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                        intent.putExtra("uuId", qyLists.get(position).getEntId());
                        intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                        startActivity(intent);
                    }
                }
            }
            if(ReportActivity.this.id==1){
                int nowMinutes = (int) (System.currentTimeMillis() / 1000 / 60);
                if(nowMinutes - (qyLists.get(position).getCreate_time()/1000/60)>7*24*60){
                    ToastUtils.show(getResources().getString(R.string.report_expired));
                    Logs.e("打印日期：",(qyLists.get(position).getCreate_time()/1000/60)+"====="+nowMinutes);
                }else{
                    String baogao_path = "http://api.example/zxReqApi.do"+qyLists.get(position).getReport_path();
                    final String encode_baogaoPath = baogao_path.substring(baogao_path.lastIndexOf("/") + 1);
                    String replace_url = null;
                    try {
                        replace_url = URLEncoder.encode(encode_baogaoPath, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    replace_url = qyLists.get(position).getReport_path().replace(encode_baogaoPath, replace_url);
                    final String cp_name = qyLists.get(position).getReType();
                    final String baogao_name = qyLists.get(position).getReport_name();
                    final Intent intent = new Intent(context, PDFWebViewActivity.class);
                    intent.putExtra("replace_url", replace_url);
                    intent.putExtra("cp_name", cp_name);
                    intent.putExtra("baogao_name", baogao_name);
                    intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                    intent.putExtra("uuId", qyLists.get(position).getEntId());
                    intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                    startActivity(intent);
                }
            }
            if(ReportActivity.this.id==3){
                ShowWebActivity.startActivity(ReportActivity.this,qyLists.get(position).getCode(),qyLists.get(position).getUuId(),"扫描结果");

            }
            if(ReportActivity.this.id==4){
                String baogao_path = "http://api.example/zxReqApi.do"+qyLists.get(position).getReport_path();
                final String encode_baogaoPath = baogao_path.substring(baogao_path.lastIndexOf("/") + 1);
                String replace_url = null;
                try {
                    replace_url = URLEncoder.encode(encode_baogaoPath, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                replace_url = qyLists.get(position).getReport_path().replace(encode_baogaoPath, replace_url);
                final String cp_name = qyLists.get(position).getReType();
                final String baogao_name = qyLists.get(position).getReport_name();
                final Intent intent = new Intent(context, PDFWebViewActivity.class);
                intent.putExtra("replace_url", replace_url);
                intent.putExtra("cp_name", cp_name);
                intent.putExtra("baogao_name", baogao_name);
                intent.putExtra("reportType", qyLists.get(position).getReport_type() + "");
                intent.putExtra("uuId", qyLists.get(position).getUuId());
                intent.putExtra("htmlpath", qyLists.get(position).getReport_html_path());
                startActivity(intent);
            }
        }
    }

    /**
     * 首页筛选接口实现
     */

    private String trim = "";
    private LinearLayout rl_title;

    /**
     * Builds a full-screen search popup each time it is called, with a keyword field, start and
     * end date pickers, search and clear buttons. The parameter type shadows the field, and only
     * the value "10" sends the search through getNetDatafind.
     */
    private void downPopwindow(View view, final String type) {
        View pop = LayoutInflater.from(this).inflate(R.layout.search_pop, null);
        address = pop.findViewById(R.id.address);
        data_agin = pop.findViewById(R.id.data_agin);
        data_end = pop.findViewById(R.id.data_end);
        bt_clean = pop.findViewById(R.id.bt_clean);
        bt_search = pop.findViewById(R.id.bt_search);
        final LinearLayout data = pop.findViewById(R.id.line_data);
        // Tapping the date area hides the soft keyboard opened by the keyword field.
        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) ReportActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏
            }
        });
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logs.e("xy", "");
            }
        });
        data_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialogNormals();
            }
        });
        data_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialogNormal();
            }
        });
        // ***********************  For the Date Picker Dialog
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        Calendar s = Calendar.getInstance();
        mYears = s.get(Calendar.YEAR);
        mMonths = s.get(Calendar.MONTH);
        mDays = s.get(Calendar.DAY_OF_MONTH);
        // ***********************  end  ***********************
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trim = address.getText().toString().trim();
                if(data_agin.getText().toString().trim().equals(getResources().getString(R.string.input_againtime))||data_end.getText().toString().trim().equals(getResources().getString(R.string.input_endtime))){
                    again = "";
                    end = "";
                }else{
                    again = data_agin.getText().toString().trim();
                    end = data_end.getText().toString().trim();
                }
                // With no end date the search runs directly. Otherwise the year, then the month,
                // then the day are compared. For example, start 5/10 and end 5/03 in the same year
                // give tian 10 > tians 3, which shows the end-before-start toast and keeps the
                // popup open. Equal dates pass.
                if(end.equals("")){
                    searchcont(type);
                }else if(nian>nians){
                    ToastUtils.show(getResources().getString(R.string.end_start));
                }else if(nian==nians){
                    if (yue>yues) {
                        ToastUtils.show(getResources().getString(R.string.end_start));
                    } else if(yue==yues){
                        if(tian>tians){
                            ToastUtils.show(getResources().getString(R.string.end_start));
                        }else if(tian==tians){
                            searchcont(type);
                        }else{
                            searchcont(type);
                        }
                    }else {
                        searchcont(type);
                    }
                } else{
                    searchcont(type);
                }
            }
        });
        bt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanData();
            }
        });
        // The popup fills the screen and takes focus. A non-null background together with
        // outside-touchable lets a tap outside dismiss it.
        mPopBottom = new PopupWindow(pop);
        mPopBottom.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopBottom.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mPopBottom.setTouchable(true);
        mPopBottom.setFocusable(true);
        mPopBottom.setBackgroundDrawable(new BitmapDrawable());
        mPopBottom.setOutsideTouchable(true);
        int[] wh = new int[2];
        view.getLocationOnScreen(wh);
        // On API 24 and above the height is recomputed as screen height minus the anchor's visible
        // bottom, so the popup fits below the title bar. For example a 1920 px screen with the
        // anchor ending at 200 px gives 1720.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopBottom.setHeight(h);
            mPopBottom.showAsDropDown(view);
        } else {
            mPopBottom.showAsDropDown(view);
        }
    }

    /**
     * 显示日期选择对话框
     */
    private void showDatePickerDialogNormal() {
        date = new SimpleDateFormat("yyyy.MM.dd HH.mm").format(new java.util.Date()); // 记录日期
        String time = date;//"2014.01.05 13.14"
        DateTimePickerDialog timePickerDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(ReportActivity.this,
                new DatePickerDialog.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    }
                    @Override
                    public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute) {
                        String temp_month = month + "";
                        String temp_day = day + "";
                        xiaoshi = hour;
                        nian=year;
                        yue=month;
                        tian=day;
                        fen=minute;
                        // The four branches pad a one-digit month and/or day with a leading "0",
                        // so the label always has the form year-MM-dd.
                        if (temp_month.length() == 1 && temp_day.length() == 1) {
                            data_agin.setText(year + "-" + "0" + month + "-" + "0" + day);
                        } else if (temp_month.length() == 2 && temp_day.length() == 1) {
                            data_agin.setText(year + "-" + month + "-" + "0" + day);
                        } else if (temp_month.length() == 1 && temp_day.length() == 2) {
                            data_agin.setText(year + "-" + "0" + month + "-" + day);
                        } else {
                            data_agin.setText(year + "-" + month + "-" + day);
                        }
                    }
                }).textTitle(getResources().getString(R.string.select_date))
                .minYear(2003) // 最小年份
                .maxYear(2050) // 最大年份
                .minDay(1)     //  从几号开始
                .minMonth(1)
                .setMode(DatePickerDialog.DatePickerMode.DAY) //年月日模式
                .dateChose(time) // 初始化时间
                .textCancel(getResources().getString(R.string.cancel))
                .textConfirm(getResources().getString(R.string.okay))
                .Timebuild();
        timePickerDialog.showDialog(ReportActivity.this);
    }

    /**
     * 显示日期选择对话框
     */
    private void showDatePickerDialogNormals() {
        date = new SimpleDateFormat("yyyy.MM.dd HH.mm").format(new java.util.Date()); // 记录日期
        String time = date;//"2014.01.05 13.14"
        DateTimePickerDialog timePickerDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(ReportActivity.this,
                new DatePickerDialog.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    }
                    @Override
                    public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute) {
                        String temp_month = month + "";
                        String temp_day = day + "";
                        xiaoshis = hour;
                        nians=year;
                        yues=month;
                        tians=day;
                        fens=minute;
                        if (temp_month.length() == 1 && temp_day.length() == 1) {
                            data_end.setText(year + "-" + "0" + month + "-" + "0" + day);
                        } else if (temp_month.length() == 2 && temp_day.length() == 1) {
                            data_end.setText(year + "-" + month + "-" + "0" + day);
                        } else if (temp_month.length() == 1 && temp_day.length() == 2) {
                            data_end.setText(year + "-" + "0" + month + "-" + day);
                        } else {
                            data_end.setText(year + "-" + month + "-" + day);
                        }
                    }
                }).textTitle(getResources().getString(R.string.select_date))
                .minYear(2003) // 最小年份
                .maxYear(2050) // 最大年份
                .minDay(1)     //  从几号开始
                .minMonth(1)
                .setMode(DatePickerDialog.DatePickerMode.DAY) //年月日模式
                .dateChose(time) // 初始化时间
                .Timebuild();
        timePickerDialog.showDialog(ReportActivity.this);
    }

    /**
     * Builds the framework date dialogs for ids 1 (start) and 2 (end) from the stored seeds. Any
     * other id returns null, so no dialog is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return new android.app.DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
            case 2:
                return new android.app.DatePickerDialog(this, mdateListeners, mYears, mMonths, mDays);
        }
        return null;
    }

    //**********************  Button pick date Listener***********************//
    private android.app.DatePickerDialog.OnDateSetListener mdateListener = new android.app.DatePickerDialog.OnDateSetListener() {
        // Stores the picked start date in the seeds, so the dialog reopens on it, and writes the
        // label.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();//显示时间
        }
    };// *******************  display date pick  ********************

    private android.app.DatePickerDialog.OnDateSetListener mdateListeners = new android.app.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYears = year;
            mMonths = monthOfYear;
            mDays = dayOfMonth;
            displays();
        }
    };

    /**
     * Framework months are zero-based, hence the +1. No padding is added, so month 0 and day 5
     * show as "Y-1-5".
     */
    public void display() {
        data_agin.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
    }

    public void displays() {
        data_end.setText(new StringBuffer().append(mYears).append("-").append(mMonths + 1).append("-").append(mDays));
    }

    /**
     * 拼接选中报告的id
     */
    public void initCount() {
        buffer = new StringBuffer();
        for (int i = 0; i < postsListData.size(); i++) {
            if (id == 3) {
                paths = postsListData.get(i).getId();
            } else {
                paths = postsListData.get(i).getReportsId();
            }
            if (i == postsListData.size() - 1) {
                buffer.append(paths);
            } else {
                buffer.append(paths + ",");
            }
        }
    }

    /**
     * 初始化视图与适配器
     */
    private void initView() {
        mImg_back = (ImageView) findViewById(R.id.img_header_backs);
        mImg_back.setOnClickListener(this);
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if (type.equals("0")) {
            wqhgAdapter = new ReportAdapter(ReportActivity.this, qyLists, postsListData, 0, id, type,ReportActivity.this);
            swipe.setAdapter(wqhgAdapter);
            pullToRefreshLayout.autoRefresh();
            pullToRefreshLayout.setRefreshListener(refreslisiten);
            wqhgAdapter.setModifyCountInterface(this);
        } else if (type.equals("1")) {
            tage = true;
            search_rea.setVisibility(View.GONE);
            wqhgAdapter = new ReportAdapter(ReportActivity.this, qyLists, postsListData, 1, id, type,ReportActivity.this);
            swipe.setAdapter(wqhgAdapter);
            pullToRefreshLayout.autoRefresh();
            pullToRefreshLayout.setRefreshListener(refreslisiten);
            wqhgAdapter.setModifyCountInterface(this);
        } else if (type.equals("3")) {
            wqhgAdapter = new ReportAdapter(ReportActivity.this, qyLists, postsListData, 0, id, "Collect",ReportActivity.this);
            swipe.setAdapter(wqhgAdapter);
            pullToRefreshLayout.autoRefresh();
            pullToRefreshLayout.setRefreshListener(refreslisiten);
            wqhgAdapter.setModifyCountInterface(this);
        }
    }

    private void initData() {
    }

    /**
     * Unfiltered first-page load, sent alongside the automatic refresh that initView starts.
     */
    private void initWorlk() {
        getNetDatas("", "", "");
    }
    /**
     * Starts a new search from page 1. Both the latest-page list and the displayed rows are
     * cleared before the request, so the results replace the old rows, while the current selection
     * in postsListData is kept.
     */
    private void searchcont(String type) {
        page = 1;
        qyList.clear();
        qyLists.clear();
        wqhgAdapter.notifyDataSetChanged();
        CustomDialog.show(ReportActivity.this);
        // Type "10" leaves edit mode with a fresh adapter of type "H" and queries with that type
        // as reportType. Every other value goes through getNetData with the id-based reportType.
        if(type.equals("10")){
            check_layout.setVisibility(View.GONE);
            wqhgAdapter = new ReportAdapter(ReportActivity.this, qyLists, postsListData, 0, id, "H",ReportActivity.this);
            swipe.setAdapter(wqhgAdapter);
            wqhgAdapter.setModifyCountInterface(this);
            getNetDatafind(trim, again, end,type);
        }else{
            getNetData(trim, again, end);
        }
        // The popup closes as soon as the request is sent. Result toasts appear over the list.
        mPopBottom.dismiss();
    }

    /**
     * 清楚数据
     */
    @Override
    public void CleanData() {
        address.setText("");
        data_agin.setText(getResources().getString(R.string.input_againtime));
        data_end.setText(getResources().getString(R.string.input_endtime));
        nian=0;
        nians=0;
        yue=0;
        yues=0;
        tian=0;
        tians=0;
    }

    @Override
    public void FindInForme(String error) {
    }

    /**
     * Load-more callback of the swipe-menu list, with the same page < count rule as refreslisiten
     * but without the offline check.
     */
    @Override
    public void onLoadMore() {
        if (page < count) {
            swipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    getNetData(trim, again, end);
                    Toast.makeText(ReportActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        } else {
            swipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ReportActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        }
    }

    @Override
    public void onRefresh() {
        norl.setVisibility(View.GONE);
        swipe.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                postsListData.clear();
                initCount();
                if (trim != null && again != null && end != null) {
                    getNetDatas(trim, again, end);
                } else {
                    trim = "";
                    again = "";
                    end = "";
                    getNetDatas(trim, again, end);
                }
                Toast.makeText(ReportActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_header_backs:
                finish();
                break;
            // Submits the current selection to the privacy update. With nothing selected the click
            // does nothing.
            case R.id.input_privacy:
                if(buffer!=null){
                    imageurl = buffer.toString();
                }
                if(imageurl.equals("")){
                    return;
                }else{
                    CustomDialog.show(ReportActivity.this);
                    inputReport(imageurl);
                }

                break;
            case R.id.privacy_dismis:
                finish();
                break;
        }
    }

    //删除报告
    private void del(int position) {
        if (id == 3) {
            reportsid = qyLists.get(position).getId();
        } else {
            if(AppConfig.getInstance().gettype().equals("1")){
                reportsid = qyLists.get(position).getId();
            }else{
                reportsid = qyLists.get(position).getReportsId();
            }

        }
        getdel(reportsid, position);
    }

    //更新报告的隐私状态
    private void inputReport(String ids) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (ids != null) {
            map.put("versId", "2.0");
            map.put("ids", ids);
            map.put("isSecret", "0");
            map.put("phone", AppConfig.getInstance().getphone());
            map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
            map.put("overseasId",getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
            jsontype = CJSON.toJSONS("App1047", map);
        }
        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", jsontype)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);

                        CustomDialog.dimiss();
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            CustomDialog.dimiss();
                            String getdata = CJSON.getContent(s);//得到解析数据
                            Logs.e("打印个人报告数据", getdata);
                            // This response is parsed with fastjson rather than Gson, so a
                            // malformed body raises fastjson's own exception, which is not among
                            // the exceptions caught below.
                            JSONObject json = JSON.parseObject(getdata);
                            if (json == null) {
                                CustomDialog.dimiss();
                            } else {
                                if (json.getString("code").equals("-1")) {
                                    CustomDialog.dimiss();
                                    pullToRefreshLayout.autoRefresh();
                                    pullToRefreshLayout.setRefreshListener(refreslisiten);
                                    wqhgAdapter.setModifyCountInterface(ReportActivity.this);
                                    ToastUtils.show(json.getString("msg"));
                                    if(type.equals("1")){
                                        Intent intent=new Intent(ReportActivity.this,PrivacyBoxActivity.class);
                                        intent.putExtra("type","2");
                                        startActivity(intent);
                                        finish();
                                    }

                                } else {
                                    CustomDialog.dimiss();
                                    ToastUtils.show(json.getString("msg"));
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 数据模块访问数据
     *
     * @param query        报告名称关键字
     * @param applicatName 开始时间
     * @param applicantNo  结束时间
     */
    public void getNetData(String query, String applicatName, String applicantNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("versId", "2.0");
        map.put("reportName", query);
        map.put("beginTime", applicatName);
        map.put("endTime", applicantNo);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
        switch (id) {
            case 0:
                map.put("reportType", "5");
                break;
            case 1:
                map.put("reportType", "1");
                break;
            case 2:
                map.put("reportType", "3");
                break;
            case 3:
                map.put("reportType", "8");
                break;
            case 4:
                map.put("reportType", "9");
                break;
        }
        map.put("overseasId",getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        String json = null;
        if (type.equals("3")) {
            json = CJSON.toJSONS("App1060", map);
        } else {
            json = CJSON.toJSONS("App1016", map);
        }
        OkHttpUtils.get("http://api.example/zxReqApi.do")//请求地址
                .connTimeOut(1000 * 10L)
                .readTimeOut(1000 * 10L)
                .writeTimeOut(1000 * 10L)
                .params("body", json)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        pullToRefreshLayout.finishLoadMore();
                        CustomDialog.dimiss();
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        QiYe_Entity qiYe_entity;
                        try {
                            CustomDialog.dimiss();
                            String getdata = CJSON.getContent(s);//得到解析数据
                            Logs.e("打印个人报告数据1", getdata);
                            qiYe_entity = new Gson().fromJson(getdata, QiYe_Entity.class);
                            if (qiYe_entity == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                pullToRefreshLayout.finishLoadMore();
                                return;

                            }
                            pullToRefreshLayout.finishLoadMore();
                            // On success the page count is parsed first. A non-numeric count
                            // throws and skips the whole append, leaving count and qyLists
                            // unchanged.
                            if ("-1".equals(qiYe_entity.getCode())) {
                                pageCount = qiYe_entity.getPageCount();
                                count = Integer.parseInt(pageCount);
                                norl.setVisibility(View.GONE);
                                qyList = qiYe_entity.getBody();
                                if (qyList == null) {
                                    qyList = new ArrayList<>();
                                }
                                wqhgAdapter.notifyDataSetChanged();
                                if (qyList != null && !qyList.isEmpty()) {
                                    for (int i = 0; i < qyList.size(); i++) {
                                        QiYe_Entity.BodyBean bodyBean = qyList.get(i);
                                        if (id == 3) {
                                            title = hashMap.get(bodyBean.getId());
                                        } else {
                                            title = hashMap.get(bodyBean.getReportsId());
                                        }
                                        // Each new row is appended, then qyLists is scanned and
                                        // any report_type 1 row with a null or empty report path,
                                        // or one containing ".com.cn/0", is removed so it never
                                        // shows as an openable report.
                                        qyLists.add(bodyBean);
                                        for(int j =0;j<qyLists.size();j++){
                                            if(qyLists.get(j).getReport_type()==1){
                                                if(qyLists.get(j).getReport_path()==null||qyLists.get(j).getReport_path().contains(".com.cn/0")||qyLists.get(j).getReport_path().equals("")){
                                                    qyLists.remove(j);
                                                }
                                            }
                                        }
                                        // hashMap records every identifier already seen. The
                                        // lookup into title just above reads it before the new key
                                        // is added.
                                        if (id == 3) {
                                            hashMap.put(bodyBean.getId(), bodyBean.getId());
                                        } else {
                                            hashMap.put(bodyBean.getReportsId(), bodyBean.getReportsId());
                                        }
                                    }
                                    wqhgAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.show(qiYe_entity.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Search variant used for type "10": the passed type is sent directly as reportType, the
     * request code is always App1016, and rows are appended with the same filtering as getNetData.
     * Unlike getNetData it does not end the load-more animation.
     */
    public void getNetDatafind(String query, String applicatName, String applicantNo,String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("versId", "2.0");
        map.put("reportName", query);
        map.put("beginTime", applicatName);
        map.put("endTime", applicantNo);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
        map.put("reportType", type);
        map.put("overseasId",getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        Logs.e("打印个人报告数据111",page+"  "+"2.0"+"  "+UserCacheDataUtils.getData(ReportActivity.this, "id")+query+applicatName+applicantNo);
        String json = CJSON.toJSONS("App1016", map);
        OkHttpUtils.get("http://api.example/zxReqApi.do")//请求地址
                .connTimeOut(1000 * 10L)
                .readTimeOut(1000 * 10L)
                .writeTimeOut(1000 * 10L)
                .params("body", json)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        CustomDialog.dimiss();
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        QiYe_Entity qiYe_entity;
                        try {
                            CustomDialog.dimiss();
                            String getdata = CJSON.getContent(s);//得到解析数据
                            Logs.e("打印个人报告数据", getdata);
                            qiYe_entity = new Gson().fromJson(getdata, QiYe_Entity.class);
                            if (qiYe_entity == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;

                            }
                            if ("-1".equals(qiYe_entity.getCode())) {
                                pageCount = qiYe_entity.getPageCount();
                                count = Integer.parseInt(pageCount);
                                norl.setVisibility(View.GONE);
                                qyList = qiYe_entity.getBody();
                                if (qyList == null) {
                                    qyList = new ArrayList<>();
                                }
                                wqhgAdapter.notifyDataSetChanged();
                                qyList.size();
                                if (qyList != null && !qyList.isEmpty()) {
                                    for (int i = 0; i < qyList.size(); i++) {
                                        QiYe_Entity.BodyBean bodyBean = qyList.get(i);
                                        if (id == 3) {
                                            title = hashMap.get(bodyBean.getId());
                                        } else {
                                            title = hashMap.get(bodyBean.getReportsId());
                                        }
                                        qyLists.add(bodyBean);
                                        for(int j =0;j<qyLists.size();j++){
                                            if(qyLists.get(j).getReport_type()==1){
                                                if(qyLists.get(j).getReport_path()==null||qyLists.get(j).getReport_path().contains(".com.cn/0")||qyLists.get(j).getReport_path().equals("")){
                                                    qyLists.remove(j);
                                                }
                                            }
                                        }
                                        if (id == 3) {
                                            hashMap.put(bodyBean.getId(), bodyBean.getId());
                                        } else {
                                            hashMap.put(bodyBean.getReportsId(), bodyBean.getReportsId());
                                        }
                                    }
                                    wqhgAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.show(qiYe_entity.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 数据模块访问数据
     *
     * @param query        报告名称关键字
     * @param applicatName 开始时间
     * @param applicantNo  结束时间
     */

    public void getNetDatas(String query, String applicatName, String applicantNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("versId", "2.0");
        map.put("reportName", query);
        map.put("beginTime", applicatName);
        map.put("endTime", applicantNo);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
        switch (id) {
            case 0:
                map.put("reportType", "5");
                break;
            case 1:
                map.put("reportType", "1");
                break;
            case 2:
                map.put("reportType", "3");
                break;
            case 3:
                map.put("reportType", "8");
                break;
            case 4:
                map.put("reportType", "9");
                break;
        }
        map.put("overseasId",getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        String json = null;
        if (type.equals("3")) {
            json = CJSON.toJSONS("App1060", map);
        } else {
            json = CJSON.toJSONS("App1016", map);
        }
        OkHttpUtils.get("http://api.example/zxReqApi.do")//请求地址
                .connTimeOut(1000 * 10L)
                .readTimeOut(1000 * 10L)
                .writeTimeOut(1000 * 10L)
                .params("body", json)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.showView(3);
                        initError();
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        QiYe_Entity qiYe_entity;
                        try {
                            String getdata = CJSON.getContent(s);
                            // A response with no extractable content just ends the refresh and
                            // leaves the current rows in place.
                            if(getdata == null){
                                pullToRefreshLayout.finishRefresh();
                                return;
                            }
                            qiYe_entity = new Gson().fromJson(getdata, QiYe_Entity.class);
                            if (qiYe_entity == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                pullToRefreshLayout.finishRefresh();
                                return;

                            }
                            pullToRefreshLayout.finishRefresh();
                            if ("-1".equals(qiYe_entity.getCode())) {
                                pageCount = qiYe_entity.getPageCount();
                                count = Integer.parseInt(pageCount);
                                norl.setVisibility(View.GONE);
                                qyList = qiYe_entity.getBody();
                                if (qyList == null) {
                                    qyList = new ArrayList<>();
                                }
                                // An empty body is passed to the adapter through setDat, so the
                                // list visibly empties rather than keeping stale rows.
                                if(qyList.size()==0){
                                    wqhgAdapter.setDat(qyList);
                                    wqhgAdapter.notifyDataSetChanged();
                                }

                                if(qyList.size()>0&&qyList!=null){
                                    // In privacy mode, a non-empty result hides the edit toggle
                                    // and bottom bar and shows the privacy bar with its submit and
                                    // dismiss buttons.
                                    if(type.equals("1")){
                                        subtitle.setVisibility(View.GONE);
                                        check_layout.setVisibility(View.GONE);
                                        privacy_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                ToastUtils.show(qiYe_entity.getMsg());
                            }
                            // The empty message appears whenever the last body is empty. On a non
                            // "-1" code, qyList still holds the previous response, so the earlier
                            // rows decide visibility.
                            if(qyList==null||qyList.size()<=0){
                                norl.setVisibility(View.VISIBLE);
                            }
                            if (qyList != null && !qyList.isEmpty()) {
                                // The displayed list is cleared only when the new page has rows,
                                // so an empty response never wipes it at this point. The same
                                // report_type 1 filtering as in getNetData is applied while
                                // copying.
                                qyLists.clear();
                                for (int i = 0; i < qyList.size(); i++) {
                                    QiYe_Entity.BodyBean bodyBean = qyList.get(i);
                                    if (id == 3) {
                                        title = hashMap.get(bodyBean.getId());
                                    } else {
                                        title = hashMap.get(bodyBean.getReportsId());
                                    }
                                    qyLists.add(bodyBean);
                                    for(int j =0;j<qyLists.size();j++){
                                        if(qyLists.get(j).getReport_type()==1){
                                            if(qyLists.get(j).getReport_path()==null||qyLists.get(j).getReport_path().contains(".com.cn/0")||qyLists.get(j).getReport_path().equals("")){
                                                qyLists.remove(j);
                                            }
                                        }
                                    }
                                    if (id == 3) {
                                        hashMap.put(bodyBean.getId(), bodyBean.getId());
                                    } else {
                                        hashMap.put(bodyBean.getReportsId(), bodyBean.getReportsId());
                                    }
                                }
                                // The first row's recover image is passed to the adapter with the
                                // rebuilt list. The list is non-empty here unless the filtering
                                // removed every row.
                                wqhgAdapter.setDats(qyLists,qyLists.get(0).getRecoverImage());
                                wqhgAdapter.notifyDataSetChanged();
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
     * 删除报告
     */
    public void getdel(String reportsid, final int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (id==3) {
            map.put("versId", "2.0");
            map.put("id", reportsid);
            map.put("phone", AppConfig.getInstance().getphone());
            map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
            switch (getSharedPreferences("language",
                    MODE_PRIVATE).getString("language", "")) {
                case "zh":
                    map.put("overseasId","zh");
                    break;
                case "en":
                    map.put("overseasId","en");
                    break;
                case "ko":
                    map.put("overseasId","ko");
                    break;
                case "es":
                    map.put("overseasId","es");
                    break;
            }
            jsontype = CJSON.toJSONS("App1032", map);
        } else {
            map.put("versId", "2.0");
            map.put("reportsId", reportsid);
            map.put("phone", AppConfig.getInstance().getphone());
            map.put("userId", UserCacheDataUtils.getData(ReportActivity.this, "id"));
            map.put("overseasId",getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
            if (type.equals("3")) {
                jsontype = CJSON.toJSONS("App1061", map);
            } else {
                jsontype = CJSON.toJSONS("App1031", map);
            }

        }

        OkHttpUtils.get("http://api.example/zxReqApi.do")
                .params("body", jsontype)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        String getdata = CJSON.getContent(s);//得到解析数据
                        Logs.e("打印个人报告数据", getdata);
                        QiYe_Entity qiYe_entity = new Gson().fromJson(getdata, QiYe_Entity.class);
                        if (qiYe_entity == null) {
                            ToastUtils.show(getResources().getString(R.string.request_network_fail));
                            return;
                        }
                        try {
                            if ("-1".equals(qiYe_entity.getCode())) {
                                // On success it closes the swipe menu, broadcasts the event,
                                // starts an automatic refresh and reattaches its listener, then
                                // removes the row locally so it disappears before the reload
                                // returns.
                                SwipeMenuLayout.getViewCache().quickClose();
                                WxPayListenerManager.getInstance().sendBroadCastpay(0, "success");
                                pullToRefreshLayout.autoRefresh();
                                pullToRefreshLayout.setRefreshListener(refreslisiten);
                                wqhgAdapter.setModifyCountInterface(ReportActivity.this);
                                // If position equals the list size, the row before it is removed
                                // first. Any index or empty-list exception from these removals or
                                // the get(0) below is caught by the surrounding catch.
                                if(qyLists!=null){
                                    if(qyLists.size()==position){
                                        qyLists.remove(position-1);
                                    }
                                    qyLists.remove(position);

                                }
                                wqhgAdapter.setDats(qyLists, qyLists.get(0).getRecoverImage());
                                wqhgAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show(qiYe_entity.getMsg());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whether the active network reports itself available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts density-independent pixels using the current display metrics, truncating the
     * result. For example, 16 dp at density 2.0 gives 32 px.
     */
    public int dp2px(int dips, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics());
    }

    /**
     * 提示删除
     */
    public void MsgDialog(final int position) {
        if (selfDialog == null) {
            selfDialog = new Msg_Dialog(this);
        }
        selfDialog.setTitle(getResources().getString(R.string.msg));
        selfDialog.setMessage(getResources().getString(R.string.delete_all));
        selfDialog.setYesOnclickListener(getResources().getString(R.string.confirm_del), new Msg_Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                del(position);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener(getResources().getString(R.string.cancel), new Msg_Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.setdismis(1);
        selfDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 2:
                list = (ArrayList<QiYe_Entity.BodyBean>) data.getSerializableExtra("list");
                // Each returned row is inserted at index 0, so their order ends up reversed ahead
                // of the existing rows. For example, [A, B] yields B, A, then the old rows.
                for (int i = 0; i < list.size(); i++) {
                    QiYe_Entity.BodyBean bodyBean = list.get(i);
                    qyLists.add(0,bodyBean);
                }
                wqhgAdapter.setDats(qyLists,qyLists.get(0).getRecoverImage());
                wqhgAdapter.notifyDataSetChanged();
                break;
        }
    }

    //请求权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //接着判断申请状态
            case REQUEST_WRITE: {
                // An empty result array, which occurs when the prompt is interrupted, shows no
                // toast.
                if (grantResults.length > 0 && !(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtils.show(getResources().getString(R.string.open_per));
                }
                break;
            }
        }
    }

    private void setFooterViewnothingf(RefreshSwipeMenuListView lv) {
    }

    /**
     * Wires the retry button on error view 3. When offline, a tap only repeats the toast, and
     * otherwise it switches back to content view 0 and starts an automatic refresh.
     */
    private void initError() {
        pullToRefreshLayout.getView(3).findViewById(R.id.error_refresh).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isNetworkConnected(ReportActivity.this)) {
                     ToastUtils.show(getResources().getString(R.string.network_fail));
                } else {
                    pullToRefreshLayout.showView(0);
                    pullToRefreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the refresh calls can touch views directly. Only the string
     * "restore" reloads the list, and it also reattaches refreslisiten in case another listener
     * replaced it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedMessage(String message) {
        if(message.equals("restore")){
            Log.e("restore","restorerestorerestore");
            if(pullToRefreshLayout!=null){
                pullToRefreshLayout.autoRefresh();
                pullToRefreshLayout.setRefreshListener(refreslisiten);
            }
        }
    }
}

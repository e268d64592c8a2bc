/*
 * Shows the user's report list from a paged report API, lets the user filter it by name and a date
 * range, open a report, and delete one or many reports. Each request packs a map of fields into a
 * body string with CJSON.toJSONS and sends it with OkHttpUtils; responses are parsed with Gson
 * into QiYe_Entity, and the handlers act on a code of "-1" as success. The rows shown live in
 * qyLists, which ReportAdapter renders, while postsListData holds the rows ticked in edit mode and
 * buffer carries their keys joined by commas for the delete request. The search popup keeps its
 * name and date filters in trim, again and end, so pull-to-refresh and load-more repeat the same
 * query page by page. The id field picks the key that names a row (getId when it is 3,
 * getReportsId otherwise) and which viewer a tap opens.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hankkin.library.RefreshSwipeMenuListView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.ReportAdapter;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.custom.MySwipeRefreshLayout;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.interfaces.CleanData;
import com.qr.code.view.interfaces.FindInForme;

import java.io.Serializable;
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

/**
 * 搜索报告的页面
 *
 */

public class DeleteReportActivity extends BaseFragmentActivity implements View.OnClickListener, RefreshSwipeMenuListView.OnRefreshListener, ReportAdapter.ModifyCountInterface, CleanData, FindInForme {
    /**
     * Header action that switches between edit mode, with check_layout and its select-all and
     * delete buttons shown, and normal mode; flag records which mode is active.
     */
    private TextView subtitle;
    private Context context;
    /*---------------------------------------------------头部*/
    private ImageView mImg_back;
    /**
     * Records each row key already received, mapped to itself, so a later response can read back
     * whether the same key arrived before; the value read goes into title.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();
    private TextView title_refresh;
    ProgressDialog downPDF;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    /*------------------------------------------*/
    private PopupWindow mPopBottom;
    private Button find_text;
    private TextView data_agin, data_end, bt_clean;
    private EditText address;
    /**
     * Date parts for the platform date dialogs built in onCreateDialog: mYear, mMonth and mDay for
     * the start date, mYears, mMonths and mDays for the end date. Months here are zero-based, as
     * the platform DatePicker reports them.
     */
    int mYear;
    int mMonth;
    int mDay;
    int mYears;
    int mMonths;
    int mDays;
    /**
     * Start date and time chosen in the custom start picker. nian, yue and tian feed the
     * start-versus-end check on the search button, and CleanData sets them back to 0.
     */
    int xiaoshi;
    int nian;
    int yue;
    int tian;
    int fen;
    private LinearLayoutManager manager;
    private RecyclerView mRecyclerView;
    /**
     * Current time text handed to the custom pickers as their preselected value, in the pattern
     * yyyy.MM.dd HH.mm.
     */
    private String date;
    private TextView bt_search;
    /**
     * End date and time chosen in the custom end picker; nians, yues and tians are compared with
     * nian, yue and tian before a dated search is sent.
     */
    int xiaoshis;
    int nians;
    int yues;
    int tians;
    int fens;
    /**
     * Page number sent as "page" in every list request. It goes back to 1 on refresh, on a new
     * search and when a delete empties the list, and load-more raises it while it is below count.
     */
    private int page = 1;
    private String pageCount;
    /**
     * Total page count parsed from the last successful list response; load-more asks for another
     * page only while page is below this value.
     */
    private int count;
    /**
     * Body of the batch delete request, built when the delete button is tapped from the keys in
     * imageurl.
     */
    private String jsontype;
    private String jsons;
    /**
     * Rows of the most recent list response only; each successful response replaces it rather than
     * adding to it.
     */
    private List<QiYe_Entity.BodyBean> qyList = new ArrayList<QiYe_Entity.BodyBean>();
    /**
     * Rows currently shown, the list passed to every ReportAdapter built here. A refresh replaces
     * its contents, a search or load-more appends to it, and deletes remove from it.
     */
    private ArrayList<QiYe_Entity.BodyBean> qyLists = new ArrayList<>();
    private ListView swipe;
    /**
     * Selects the report kind being handled: 3 makes getId the row key and sends App1032 delete
     * bodies, other values use getReportsId and App1031. The row tap handler also branches on 0,
     * 1, 2, 3 and 4 to choose which viewer opens.
     */
    private int id;
    private int po;
    /**
     * Current list adapter. It is replaced whenever edit mode is toggled or a search starts, and
     * each new instance is given this activity through setModifyCountInterface.
     */
    private ReportAdapter wqhgAdapter;
    /**
     * Empty-list view, shown by a refresh whose page comes back empty and hidden again by each
     * successful list response.
     */
    private TextView norl;
    private Button rela;
    /**
     * Value read from hashMap for each received row: the key recorded by an earlier response, or
     * null the first time that key is seen.
     */
    private String title;
    /**
     * 0 while the list is in normal mode and 1 while it is in edit mode; the subtitle listener
     * flips it with (flag + 1) % 2 after swapping the adapter.
     */
    private int flag = 0;
    /**
     * Key of the row currently being appended to buffer by initCount or checkNum.
     */
    private String paths;
    /**
     * Body of the last single-row delete sent by getdel.
     */
    private String tojson;
    /**
     * Key of the row chosen for a single delete in del.
     */
    private String reportsid;
    private PullToRefreshLayout pullToRefreshLayout;
    private LinearLayout search_line;
    /**
     * Bottom bar holding the select-all and delete buttons; shown only in edit mode and hidden
     * again when a search rebuilds the adapter.
     */
    private RelativeLayout check_layout;
    /**
     * Comma-joined keys of the selected rows, rebuilt by initCount and checkNum; the delete button
     * copies it into imageurl before building the request.
     */
    private StringBuffer buffer;
    /**
     * Key list sent in the delete request; it starts empty and takes the text of buffer on each
     * delete tap once buffer exists.
     */
    private String imageurl = "";
    private int tempPage;
    private Button all_chekbox;
    private List<String> mSelect = new ArrayList<>();
    /**
     * Rows ticked for deletion. It is handed to each adapter together with qyLists, and is changed
     * by the select-all button, by refresh, which clears it, and by a successful batch delete,
     * which removes the deleted rows.
     */
    private ArrayList<QiYe_Entity.BodyBean> postsListData = new ArrayList<>();
    private Button tv_go_to_pay;
    private Map<String, List<QiYe_Entity.BodyBean>> children = new HashMap<>();
    private String replace_url;
    private CheckBox check;
    private TextView mEdt_search;
    private RelativeLayout search_rea;
    private LinearLayout rl_title;
    /*------------------------------------------------------搜索文字*/
    private String trim = "";
    /**
     * Dialog ids handled by onCreateDialog: 1 builds the platform start-date dialog and 2 the
     * end-date dialog.
     */
    final int DATE_DIALOG = 1;
    final int DATE_DIALOGs = 2;
    /**
     * Search filters kept from the last search, with trim as the name and again and end as the
     * dates. Refresh and load-more resend them, and empty strings mean the request carries no
     * filter.
     */
    private String again = "";
    private String end = "";
    String name = "temp";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * Binds the header, list, search bar and bottom bar, then runs initData, initView and
     * initWorlk before the select-all, edit, delete and row-tap listeners are registered. swipe
     * and pullToRefreshLayout are looked up before initView runs, because initView sets the
     * adapter on the first and a refresh listener on the second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        title_refresh = (TextView) findViewById(R.id.title_refresh);
        subtitle = (TextView) findViewById(R.id.subtitle);
        title_refresh.setText(getResources().getString(R.string.find_del));
        check_layout = (RelativeLayout) findViewById(R.id.check_layout);
        swipe = (ListView) findViewById(R.id.swipe);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_list);
        all_chekbox = (Button) findViewById(R.id.all_chekbox);
        tv_go_to_pay = (Button) findViewById(R.id.tv_go_to_pay);
        norl = (TextView) findViewById(R.id.norl);
        search_line = (LinearLayout) findViewById(R.id.search_line);
        rl_title = (LinearLayout) findViewById(R.id.rl_title);
        rela = (Button) findViewById(R.id.rela);
        search_rea = (RelativeLayout) findViewById(R.id.search_rea);
        mEdt_search = (TextView) findViewById(R.id.dt_search);
        find_text = (Button) findViewById(R.id.find_text);
        subtitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        find_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both search triggers open the same popup below the title bar with the report
                // type "10", which downPopwindow passes on to searchcont.
                downPopwindow(rl_title, "10");

            }
        });
        mEdt_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                downPopwindow(rl_title, "10");
            }
        });
        search_rea.setVisibility(View.VISIBLE);
        // initView creates wqhgAdapter, which the listeners below and the response of the first
        // fetch started by initWorlk both notify, so it has to run before them.
        initData();
        initView();
        initWorlk();
        all_chekbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Works as a toggle: when every shown row is already selected it clears the
                // selection, otherwise it adds each shown row that is not yet selected. Example:
                // with 5 rows and 2 ticked, one tap adds the other 3, and a second tap clears all
                // 5.
                if (postsListData.size() == qyLists.size()) {//全部选中
                    postsListData.clear();
                    wqhgAdapter.notifyDataSetChanged();
                } else {//没有全部选择
                    if (postsListData.size() > 0) {
                        for (int i = 0; i <qyLists.size(); i++) {
                            if (!postsListData.contains(qyLists.get(i))) {
                                postsListData.add(qyLists.get(i));
                            }
                        }
                    } else {
                        for (int j = 0; j < qyLists.size(); j++) {
                            postsListData.add(qyLists.get(j));
                        }
                    }
                }
                if (postsListData.size() == qyLists.size()) {//全部选中
                    all_chekbox.setText(getResources().getString(R.string.total_selection));
                } else {//没有全部选择
                    all_chekbox.setText(getResources().getString(R.string.total_selection));
                }
                // initCount rebuilds buffer from the changed selection, so the delete button sends
                // the keys that are now ticked.
                initCount();
                wqhgAdapter.notifyDataSetChanged();

            }
        });
        subtitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode rebuilds the adapter with the arguments 1, 1 and shows
                // check_layout; leaving it rebuilds with 0, 0 and hides check_layout.
                // postsListData is passed both ways and is not cleared here, so a selection
                // outlives the switch.
                if (flag == 0) {
                    subtitle.setText(getResources().getString(R.string.finish));
                    //全选操作
                    check_layout.setVisibility(View.VISIBLE);
                    wqhgAdapter = new ReportAdapter(DeleteReportActivity.this, qyLists, postsListData, 1, 1, "F", DeleteReportActivity.this);
                    swipe.setAdapter(wqhgAdapter);
                    wqhgAdapter.setModifyCountInterface(DeleteReportActivity.this);
                } else if (flag == 1) {
                    subtitle.setText(getResources().getString(R.string.edit));
                    check_layout.setVisibility(View.GONE);
                    wqhgAdapter = new ReportAdapter(DeleteReportActivity.this, qyLists, postsListData, 0, 0, "F", DeleteReportActivity.this);
                    swipe.setAdapter(wqhgAdapter);
                    wqhgAdapter.setModifyCountInterface(DeleteReportActivity.this);
                }
                flag = (flag + 1) % 2;
            }
        });
        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete request is built and sent only when FastUtils.isFastClick() returns
                // true; otherwise the tap does nothing.
                if (FastUtils.isFastClick()) {
                    // If neither a selection callback nor a refresh has run yet, buffer is null and
                    // imageurl keeps its previous value, which starts as "".
                    if (buffer != null) {
                        imageurl = buffer.toString();
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    if (imageurl != null) {
                        // With id 3 the keys go under "id" in an App1032 body, otherwise under
                        // "reportsId" in an App1031 body. The version, phone, user id and saved
                        // language fields are the same in both. imageurl may carry several keys at
                        // once, such as "k1,k2,k3", so a single request covers the whole
                        // selection.
                        if (id == 3) {
                            map.put("id", imageurl);
                            map.put("versId", "2.0");
                            map.put("phone", AppConfig.getInstance().getphone());
                            map.put("userId", UserCacheDataUtils.getData(DeleteReportActivity.this, "id"));
                            map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
                            jsontype = CJSON.toJSONS("App1032", map);
                        } else {
                            map.put("versId", "2.0");
                            map.put("reportsId", imageurl);
                            map.put("phone", AppConfig.getInstance().getphone());
                            map.put("userId", UserCacheDataUtils.getData(DeleteReportActivity.this, "id"));
                            map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
                            jsontype = CJSON.toJSONS("App1031", map);
                        }

                    }
                    // The body is sent as the "body" query parameter of a GET, with versId
                    // repeated as its own parameter; a network error only shows the failure toast
                    // and leaves both lists as they were.
                    OkHttpUtils.get("http://reports.example/zxReqApi.do")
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
                                    QiYe_Entity qiye_entity;
                                    // A parse failure or a missing string resource returns without
                                    // any message; a null entity, which Gson gives for empty
                                    // content, shows the request-failed toast instead.
                                    try {
                                        String content = CJSON.getContent(s);
                                        Logs.e("打印个人报告数据", content);
                                        Gson gson = new Gson();
                                        qiye_entity = gson.fromJson(content, QiYe_Entity.class);
                                        if (qiye_entity == null) {
                                            ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                            return;
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        return;
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    // On a "-1" code the deleted rows leave both lists in two
                                    // passes. First, every shown row whose key matches a selected
                                    // row is copied to postsListData1 and that selection entry is
                                    // removed; both loops walk from the end, so removing index j
                                    // does not move the entries still to be visited. Then the rows
                                    // collected in postsListData1 are removed from qyLists. Any
                                    // other code leaves the lists untouched.
                                    try {
                                        if ("-1".equals(qiye_entity.getCode())) {
                                            List<QiYe_Entity.BodyBean> postsListData1 = new ArrayList<>();
                                            if (id == 3) {
                                                for (int i = qyLists.size() - 1; i > -1; i--) {
                                                    for (int j = postsListData.size() - 1; j > -1; j--) {
                                                        if (qyLists.get(i).getId().equals(postsListData.get(j).getId())) {
                                                            postsListData1.add(qyLists.get(i));
                                                            postsListData.remove(j);
                                                        }
                                                    }
                                                }
                                            } else {
                                                for (int i = qyLists.size() - 1; i > -1; i--) {
                                                    for (int j = postsListData.size() - 1; j > -1; j--) {
                                                        if (qyLists.get(i).getReportsId().equals(postsListData.get(j).getReportsId())) {
                                                            postsListData1.add(qyLists.get(i));
                                                            postsListData.remove(j);
                                                        }
                                                    }
                                                }
                                            }
                                            for (int i = 0; i < postsListData1.size(); i++) {
                                                for (int j = 0; j < qyLists.size(); j++) {
                                                    if (postsListData1.contains(qyLists.get(j))) {
                                                        qyLists.remove(j);
                                                    }
                                                }
                                            }
                                            // When the deletion leaves no rows, page returns to 1
                                            // and the first page is fetched with no filters; the
                                            // loading dialog shown here is dismissed by that
                                            // response.
                                            if (qyLists.size() == 0||qyLists==null) {
                                                CustomDialog.show(DeleteReportActivity.this);
                                                page = 1;
                                                getNetDatafind("", "", "", "10");
                                            }
                                            wqhgAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        // Row taps open the report viewer that fits the kind in id; every branch reads the tapped
        // row as positon - 1.
        swipe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                String reType;
                // position=0 占用头部空间
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Without write-storage permission the tap only requests permissions with the
                    // code REQUEST_WRITE and opens nothing, so the user has to tap the row again
                    // once permission is granted.
                    ActivityCompat.requestPermissions(DeleteReportActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, REQUEST_WRITE);
                } else {
                    // id 0 opens htmlWebViewActivity and hands it the row's HTML path both as
                    // replace_url and as htmlpath, along with its type, name and uuId.
                    if (DeleteReportActivity.this.id == 0) {
                        // Only the last path segment is percent-encoded: s2 is the text after the
                        // final '/', it is encoded as UTF-8, and every occurrence of it in the
                        // report path is replaced by the encoded form. Example: a path ending in
                        // /a b.pdf gives s2 "a b.pdf" and the encoded segment "a+b.pdf".
                        String s1 = "http://reports.example/zxReqApi.do" + qyLists.get(positon - 1).getReport_path();
                        int i = s1.lastIndexOf("/");
                        String s2 = s1.substring(i + 1);

                        String encode = null;
                        try {
                            encode = URLEncoder.encode(s2, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String replace = qyLists.get(positon - 1).getReport_path().replace(s2, encode);
                        reType = qyLists.get(positon - 1).getReType();
                        String reportName = qyLists.get(positon - 1).getReport_name();
                        Intent intent = new Intent(context, htmlWebViewActivity.class);
                        intent.putExtra("replace_url", qyLists.get(positon - 1).getReport_html_path());
                        intent.putExtra("cp_name", reType);
                        intent.putExtra("baogao_name", reportName);
                        intent.putExtra("reportType", qyLists.get(positon - 1).getReport_type() + "");
                        intent.putExtra("uuId", qyLists.get(positon - 1).getUuId());
                        intent.putExtra("htmlpath", qyLists.get(positon - 1).getReport_html_path());
                        Logs.e("打印个人报告在线浏览地址", replace);
                        startActivity(intent);

                    } else if (DeleteReportActivity.this.id == 2) {
                        //pdf
                        if (String.valueOf(qyLists.get(positon - 1).getReport_type()).equals("3")) {
                            // Only rows whose report_type prints as "3" open in this branch.
                            // Reports older than seven days are refused: the clock is reduced to
                            // whole minutes, create_time is divided the same way, and 7 * 24 * 60
                            // = 10080 minutes is the limit. Example: a report created 10081
                            // minutes ago shows the expired toast, while one created 10080 minutes
                            // ago still opens.
                            int reportTime = (int) (System.currentTimeMillis() / 1000 / 60);
                            if ((reportTime - qyLists.get(positon - 1).getCreate_time() / 1000 / 60) > 7 * 24 * 60) {
                                ToastUtils.show(getResources().getString(R.string.report_expired));
                                Logs.e("打印日期：", qyLists.get(positon - 1).getCreate_time() / 1000 / 60 + "=====" + reportTime);
                            } else {

                                // Here s1 is the report path itself with no prefix, so a path
                                // without any '/' gives lastIndexOf -1 and s2 becomes the whole
                                // path, which is then encoded as one segment.
                                String s1 = qyLists.get(positon - 1).getReport_path();
                                int i = s1.lastIndexOf("/");
                                String s2 = s1.substring(i + 1);

                                String encode = null;
                                try {
                                    encode = URLEncoder.encode(s2, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String replace = qyLists.get(positon - 1).getReport_path().replace(s2, encode);
                                reType = qyLists.get(positon - 1).getReType();
                                String reportName = qyLists.get(positon - 1).getReport_name();
                                Intent intent = new Intent(context, PDFWebViewActivity.class);
                                intent.putExtra("replace_url", replace);
                                intent.putExtra("cp_name", reType);
                                intent.putExtra("baogao_name", reportName);
                                intent.putExtra("reportType", qyLists.get(positon - 1).getReport_type() + "");
                                // For id 1 and 2 the uuId extra carries the row's entity id from
                                // getEntId, while the id 0 and 4 branches pass getUuId.
                                intent.putExtra("uuId", qyLists.get(positon - 1).getEntId());
                                intent.putExtra("htmlpath", qyLists.get(positon - 1).getReport_html_path());
                                Logs.e("打印舆情报告在线浏览地址1", replace);
                                startActivity(intent);
                            }

                        }
                    } else if (DeleteReportActivity.this.id == 1) {
                        // Same seven-day limit as the id 2 branch, but applied to every report
                        // type, with the same encoded path handed to PDFWebViewActivity.
                        int reportTime = (int) (System.currentTimeMillis() / 1000 / 60);
                        if ((reportTime - qyLists.get(positon - 1).getCreate_time() / 1000 / 60) > 7 * 24 * 60) {
                            ToastUtils.show(getResources().getString(R.string.report_expired));
                            Logs.e("打印日期：", qyLists.get(positon - 1).getCreate_time() / 1000 / 60 + "=====" + reportTime);
                        } else {

                            //个人报告
                            String s1 = "http://reports.example/zxReqApi.do" + qyLists.get(positon - 1).getReport_path();
                            int i = s1.lastIndexOf("/");
                            String s2 = s1.substring(i + 1);

                            String encode = null;
                            try {
                                encode = URLEncoder.encode(s2, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String replace = qyLists.get(positon - 1).getReport_path().replace(s2, encode);
                            reType = qyLists.get(positon - 1).getReType();
                            String reportName = qyLists.get(positon - 1).getReport_name();
                            Intent intent = new Intent(context, PDFWebViewActivity.class);
                            intent.putExtra("replace_url", replace);
                            intent.putExtra("cp_name", reType);
                            intent.putExtra("baogao_name", reportName);
                            intent.putExtra("reportType", qyLists.get(positon - 1).getReport_type() + "");
                            intent.putExtra("uuId", qyLists.get(positon - 1).getEntId());
                            intent.putExtra("htmlpath", qyLists.get(positon - 1).getReport_html_path());
                            Logs.e("打印个人报告在线浏览地址", replace);
                            startActivity(intent);
                        }
                    } else if (DeleteReportActivity.this.id == 3) {//扫描结果
                        // Scan results open in ShowWebActivity with the row's code and uuId rather
                        // than a report file. This branch also sits inside the permission else, so
                        // it too waits for storage permission.
                        ShowWebActivity.startActivity(DeleteReportActivity.this,
                                qyLists.get(positon - 1).getCode(),
                                qyLists.get(positon - 1).getUuId(),
                                "扫描结果");
                    } else if (DeleteReportActivity.this.id == 4) {
                        // Opens PDFWebViewActivity like the id 1 branch, but with no age limit and
                        // with getUuId as the uuId extra.
                        String s1 = "http://reports.example/zxReqApi.do" + qyLists.get(positon - 1).getReport_path();
                        int i = s1.lastIndexOf("/");
                        String s2 = s1.substring(i + 1);

                        String encode = null;
                        try {
                            encode = URLEncoder.encode(s2, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String replace = qyLists.get(positon - 1).getReport_path().replace(s2, encode);
                        reType = qyLists.get(positon - 1).getReType();
                        String reportName = qyLists.get(positon - 1).getReport_name();
                        Intent intent = new Intent(context, PDFWebViewActivity.class);
                        intent.putExtra("replace_url", replace);
                        intent.putExtra("cp_name", reType);
                        intent.putExtra("baogao_name", reportName);
                        intent.putExtra("reportType", qyLists.get(positon - 1).getReport_type() + "");
                        intent.putExtra("uuId", qyLists.get(positon - 1).getUuId());
                        intent.putExtra("htmlpath", qyLists.get(positon - 1).getReport_html_path());
                        Logs.e("打印个人报告在线浏览地址", replace);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initData() {

    }

    /*-----------------------------------------------------------------搜索*/
    private void downPopwindow(View view, final String type) {
        // 将布局文件转化为View对象
        View contentView = LayoutInflater.from(this).inflate(R.layout.search_pop, null);
        // Inflates a fresh popup on every call and rebinds address, the date labels and both
        // buttons to its views. The labels therefore start from the layout's text, while nian,
        // nians and the other date fields keep their old values until a date is picked again or
        // CleanData runs.
        address = (EditText) contentView.findViewById(R.id.address);
        data_agin = (TextView) contentView.findViewById(R.id.data_agin);
        data_end = (TextView) contentView.findViewById(R.id.data_end);
        bt_clean = (TextView) contentView.findViewById(R.id.bt_clean);
        bt_search = (TextView) contentView.findViewById(R.id.bt_search);
        LinearLayout lineData = (LinearLayout) contentView.findViewById(R.id.line_data);
        // Tapping the date area hides the soft keyboard that the name field opened.
        lineData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int before) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString() != null && !"".equals(charSequence.toString())) {


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logs.e("xy", "");
            }
        });
        data_end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialogNormals();
            }
        });
        data_agin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialogNormal();
            }
        });
        // The platform dialog date fields are reset to today each time the popup opens; only
        // onCreateDialog reads them.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        Calendar cs = Calendar.getInstance();
        mYears = cs.get(Calendar.YEAR);
        mMonths = cs.get(Calendar.MONTH);
        mDays = cs.get(Calendar.DAY_OF_MONTH);

        bt_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates count only as a pair: if either label still shows its placeholder
                // text, both again and end are sent empty, and the search filters by name alone.
                trim = address.getText().toString().trim();
                if (data_agin.getText().toString().trim().equals(getResources().getString(R.string.input_againtime))
                        || data_end.getText().toString().trim().equals(getResources().getString(R.string.input_endtime))) {
                    again = "";
                    end = "";
                } else {
                    again = data_agin.getText().toString().trim();
                    end = data_end.getText().toString().trim();
                }
                // Compares the start day (nian/yue/tian) with the end day (nians/yues/tians). A
                // start on the same day as the end is allowed. With either date unset the search
                // runs without dates.
                if (end.equals("")) {
                    searchcont(type);
                } else if (nian > nians) {
                    ToastUtils.show(getResources().getString(R.string.end_start));
                } else if (nian == nians) {
                    if (yue > yues) {
                        ToastUtils.show(getResources().getString(R.string.end_start));
                    } else if (yue == yues) {
                        if (tian > tians) {
                            ToastUtils.show(getResources().getString(R.string.end_start));
                        } else if (tian == tians) {
                            searchcont(type);
                        } else {
                            searchcont(type);
                        }
                    } else {
                        searchcont(type);
                    }
                } else {
                    searchcont(type);

                }

            }
        });

        // Clearing only resets the popup's fields through CleanData; it sends no request and
        // leaves the popup open.
        bt_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanData();
            }
        });
        // 创建一个PopuWidow对象
        mPopBottom = new PopupWindow(contentView);
        // 宽高
        mPopBottom.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // This full-screen height is kept on older platform versions; on API 24 and above it is
        // replaced below by the space under the anchor.
        mPopBottom.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 使其聚集
        mPopBottom.setTouchable(true);
        mPopBottom.setFocusable(true);
        // The background drawable together with the outside-touchable flag lets a tap outside the
        // popup dismiss it, and setFocusable lets the name field take keyboard input.
        mPopBottom.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        mPopBottom.setOutsideTouchable(true);
        //声明一个int类型的数组
        int[] location = new int[2];
        //得到view在屏幕的位置，返回的是x、y的绝对坐标
        view.getLocationOnScreen(location);//View为控件

        //android7.0及其以上版本使用下面的展示方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //得到view在屏幕的可视区域，返回值为Rect
            Rect visibleFrame = new Rect();
            // On API 24 and above the popup height becomes the screen height minus the anchor's
            // visible bottom edge, so it fills only the area under the title bar. Example: a
            // 1920-pixel-high screen with the title bar ending at 210 gives a popup 1710 pixels
            // high.
            view.getGlobalVisibleRect(visibleFrame);
            //手动计算控件高度
            int height = view.getResources().getDisplayMetrics().heightPixels - (visibleFrame.bottom);
            //设置popwindow的高度
            mPopBottom.setHeight(height);
            //最后在show到窗口上，相对于anchor ，无偏移
            mPopBottom.showAsDropDown(view);
        } else {
            //低版本采用以前的方案
            mPopBottom.showAsDropDown(view);
        }

    }

    /**
     * Resets the name field and both date labels to their placeholders and zeroes the start and
     * end day parts. It works on the views bound by the last downPopwindow call, so the popup must
     * have been opened at least once before it runs, or address is still null.
     */
    @Override
    public void CleanData() {
        address.setText("");
        data_agin.setText(getResources().getString(R.string.input_againtime));
        data_end.setText(getResources().getString(R.string.input_endtime));
        nian = 0;
        nians = 0;
        yue = 0;
        yues = 0;
        tian = 0;
        tians = 0;

    }

    /**
     * Callback that looks up one report by id through getNetData. On success getNetData passes the
     * result list back to the calling activity and closes this one.
     */
    @Override
    public void FindInForme(String reportId) {
        getNetData(reportId);
    }

    /**
     * Starts a fresh search: page returns to 1 and both row lists are emptied before the request,
     * because getNetDatafind appends to qyLists instead of replacing it.
     */
    private void searchcont(String type) {
        page = 1;
        qyList.clear();
        qyLists.clear();
        wqhgAdapter.notifyDataSetChanged();
        CustomDialog.show(DeleteReportActivity.this);
        // Both search triggers in downPopwindow pass "10", so for them the adapter is rebuilt with
        // 0, 0 and check_layout hidden, which leaves edit mode before the results arrive.
        if (type.equals("10")) {
            check_layout.setVisibility(View.GONE);
            wqhgAdapter = new ReportAdapter(DeleteReportActivity.this, qyLists, postsListData, 0, 0, "F", this);
            swipe.setAdapter(wqhgAdapter);
            wqhgAdapter.setModifyCountInterface(DeleteReportActivity.this);
            getNetDatafind(trim, again, end, type);

        } else {
            getNetDatafind(trim, again, end, "10");
        }
        // The popup closes as soon as the request is sent, not when its response arrives.
        mPopBottom.dismiss();
    }

    /**
     * 选择器
     */
    private void showDatePickerDialogNormal() {
        // Opens the custom picker in day mode, preset to the current time, with years from 2003 to
        // 2050. The picked values go into the start-date fields and the data_agin label.
        date = new SimpleDateFormat("yyyy.MM.dd HH.mm").format(new Date());
        String startTime = date;
        DateTimePickerDialog datePickerDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(DeleteReportActivity.this, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute) {
                String hours = "" + hour;
                String minutes = "" + minute;
                String monthOfYear = "" + month;
                String dayOfMonth = "" + day;
                xiaoshi = hour;
                nian = year;
                yue = month;
                tian = day;
                fen = minute;
                // Single-digit month and day get a leading zero so the label reads year-MM-DD.
                // Example: month 3 and day 7 are written as 03 and 07, while month 11 and day 5
                // are written as 11 and 05.
                if (monthOfYear.length() == 1 && dayOfMonth.length() == 1) {
                    monthOfYear = "0" + monthOfYear;
                    dayOfMonth = "0" + dayOfMonth;
                    String s = year + "-" + monthOfYear + "-" + dayOfMonth;
                    data_agin.setText(s);
                } else if (monthOfYear.length() == 2 && dayOfMonth.length() == 1) {
                    dayOfMonth = "0" + dayOfMonth;
                    String s = year + "-" + month + "-" + dayOfMonth;
                    data_agin.setText(s);
                } else if (monthOfYear.length() == 1 && dayOfMonth.length() == 2) {
                    monthOfYear = "0" + monthOfYear;
                    String s = year + "-" + monthOfYear + "-" + day;
                    data_agin.setText(s);
                } else {
                    String s = year + "-" + month + "-" + day;
                    data_agin.setText(s);
                }
            }

            @Override
            public void onDatePickCompleted(int year, int monthOfYear, int dayOfMonth, String dateDesc) {

            }
        }).textTitle(getResources().getString(R.string.select_date)).minYear(2003).maxYear(2050).minDay(1).minMonth(1).setMode(DatePickerDialog.DatePickerMode.DAY).dateChose(startTime).textCancel(getResources().getString(R.string.cancel)).textConfirm(getResources().getString(R.string.okay)).Timebuild();
        datePickerDialog.showDialog(DeleteReportActivity.this);
    }

    /**
     * 选择器
     */
    private void showDatePickerDialogNormals() {
        // Same picker for the end date, filling nians, yues, tians and the data_end label; unlike
        // the start picker it sets no cancel or confirm text, so the builder's own labels are
        // used.
        date = new SimpleDateFormat("yyyy.MM.dd HH.mm").format(new Date());
        String startTime = date;
        DateTimePickerDialog datePickerDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(DeleteReportActivity.this, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute) {
                String hours = "" + hour;
                String minutes = "" + minute;
                String monthOfYear = "" + month;
                String dayOfMonth = "" + day;
                xiaoshis = hour;
                nians = year;
                yues = month;
                tians = day;
                fens = minute;
                if (monthOfYear.length() == 1 && dayOfMonth.length() == 1) {
                    monthOfYear = "0" + monthOfYear;
                    dayOfMonth = "0" + dayOfMonth;
                    String s = year + "-" + monthOfYear + "-" + dayOfMonth;
                    data_end.setText(s);
                } else if (monthOfYear.length() == 2 && dayOfMonth.length() == 1) {
                    dayOfMonth = "0" + dayOfMonth;
                    String s = year + "-" + month + "-" + dayOfMonth;
                    data_end.setText(s);
                } else if (monthOfYear.length() == 1 && dayOfMonth.length() == 2) {
                    monthOfYear = "0" + monthOfYear;
                    String s = year + "-" + monthOfYear + "-" + day;
                    data_end.setText(s);
                } else {
                    String s = year + "-" + month + "-" + day;
                    data_end.setText(s);
                }
            }

            @Override
            public void onDatePickCompleted(int year, int monthOfYear, int dayOfMonth, String dateDesc) {

            }
        }).textTitle(getResources().getString(R.string.select_date)).minYear(2003).maxYear(2050).minDay(1).minMonth(1).setMode(DatePickerDialog.DatePickerMode.DAY).dateChose(startTime).Timebuild();
        datePickerDialog.showDialog(DeleteReportActivity.this);
    }

    /**
     * Builds the platform date dialog for DATE_DIALOG (1, the start date) or DATE_DIALOGs (2, the
     * end date), each preset from its own group of m fields; any other id gets null.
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

    /**
     * Stores the start date picked in the platform dialog, then writes it to data_agin through
     * display().
     */
    private android.app.DatePickerDialog.OnDateSetListener mdateListener = new android.app.DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            /*
             * 在这里将value绑定到TextView上，这里的value已经是选择后的值。
             */
            mYear = year;
            mMonth = month;
            mDay = day;
            display();
        }
    };
    /**
     * Stores the end date picked in the platform dialog, then writes it to data_end through
     * displays().
     */
    private android.app.DatePickerDialog.OnDateSetListener mdateListeners = new android.app.DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            /*
             * 在这里将value绑定到TextView上，这里的value已经是选择后的值。
             */
            mYears = year;
            mMonths = month;
            mDays = day;
            displays();
        }
    };

    /**
     * 在Activity上显示出时间
     */
    public void display() {
        // The platform dialog counts months from 0, so 1 is added for the label: month 0 is shown
        // as 1. Parts are not zero-padded here, unlike the labels written by the custom picker.
        data_agin.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
    }

    /**
     * 在Activity上显示出时间
     */
    public void displays() {
        // Same as display, for the end label, built from mYears, mMonths and mDays.
        data_end.setText(new StringBuffer().append(mYears).append("-").append(mMonths + 1).append("-").append(mDays));
    }

    /**
     * Joins the keys of postsListData with commas into a new buffer, leaving no trailing comma:
     * the keys k1, k2 and k3 give "k1,k2,k3", and an empty selection gives an empty string. The
     * key is getId when id is 3 and getReportsId otherwise, matching the field the delete request
     * uses for that id.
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
     * Creates the first adapter over qyLists and postsListData in normal mode, starts the
     * pull-to-refresh layout's automatic refresh, sets refreslisiten as its listener, and makes
     * this activity the adapter's selection callback.
     */
    private void initView() {
        mImg_back = (ImageView) findViewById(R.id.img_header_backs);
        mImg_back.setOnClickListener(this);
        // 下拉刷新组件
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // 用于显示数据的RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        wqhgAdapter = new ReportAdapter(this, qyLists, postsListData, 0, 0, "F", this);
        swipe.setAdapter(wqhgAdapter);
        pullToRefreshLayout.autoRefresh();
        pullToRefreshLayout.setRefreshListener(refreslisiten);
        wqhgAdapter.setModifyCountInterface(DeleteReportActivity.this);

    }

    // 设置footerView
    private void setFooterView(RecyclerView mRecyclerView) {
        View mFooterView = LayoutInflater.from(context).inflate(
                R.layout.item_foot, mRecyclerView, false);
    }

    private void setFooterViewnothingf(RefreshSwipeMenuListView hRecycleview) {
    }

    /**
     * Shows the loading dialog and fetches page 1 with no filters; the response handler in
     * getNetDatas dismisses the dialog, whether the call succeeds or fails.
     */
    private void initWorlk() {
        // 进来加载数据
        CustomDialog.show(this);
        getNetDatas("", "", "", "10");
    }

    /**
     * Returns true when every shown row reports isChoosed, and also when the list is empty, since
     * the loop then has nothing to reject.
     */
    private boolean isAllCheck() {
        for (QiYe_Entity.BodyBean group : qyLists) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void DeleteItem(int position) {

    }

    @Override
    public void PrivacyBox(String positon) {

    }

    @Override
    public void Detailitem(int position) {

    }

    /**
     * 修改数量的回调函数
     */
    @Override
    public void checkNum(ArrayList<QiYe_Entity.BodyBean> datas) {
        // Called with the rows the adapter reports as selected; builds buffer exactly as initCount
        // does, but from the list passed in instead of postsListData, so the delete button sends
        // whatever was reported last.
        buffer = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            if (id == 3) {
                paths = datas.get(i).getId();
            } else {
                paths = datas.get(i).getReportsId();
            }
            if (i == datas.size() - 1) {
                buffer.append(paths);
            } else {
                buffer.append(paths + ",");
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels using the screen's display metrics,
     * truncating the result: 16 dp at density 2.75 is 44.0 and gives 44, while 15 dp is 41.25 and
     * gives 41.
     */
    public int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * Requests one report by id with an App1043 body and the current page. On a "-1" code the body
     * list is passed back as the serializable extra "list" with result code 2, and this activity
     * finishes; any other code shows the server message and stays. A page count that is not a
     * number throws NumberFormatException, which is caught before any result is set.
     */
    public void getNetData(String one) {
        CustomDialog.show(this);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("versId", "2.0");
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("id", one);
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        OkHttpUtils.get("http://reports.example/zxReqApi.do")
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .params("body", CJSON.toJSONS("App1043", map))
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
                            String content = CJSON.getContent(s);
                            Logs.e("打印报告数据", content);
                            Gson gson = new Gson();
                            QiYe_Entity qiye_entity = gson.fromJson(content, QiYe_Entity.class);
                            if (qiye_entity == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;
                            }
                            if ("-1".equals(qiye_entity.getCode())) {
                                pageCount = qiye_entity.getPageCount();
                                count = Integer.parseInt(pageCount);
                                norl.setVisibility(View.GONE);
                                qyList = qiye_entity.getBody();
                            } else {
                                ToastUtils.show(qiye_entity.getMsg());
                                return;
                            }
                            qyList.size();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) qyList);//往Bundle中存放数据
                            intent.putExtras(bundle);//mBundle数据存放到Intent中
                            setResult(2, intent);
                            finish();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Takes the key of the row at positon, using getId for id 3 or when AppConfig's type is "1"
     * and getReportsId otherwise, and deletes that one row through getdel.
     */
    private void del(final int positon, View view) {
        if (id == 3) {
            reportsid = qyLists.get(positon).getId();
        } else if (AppConfig.getInstance().gettype().equals("1")) {
            reportsid = qyLists.get(positon).getId();
        } else {
            reportsid = qyLists.get(positon).getReportsId();
        }
        getdel(reportsid,positon);
    }

    /**
     * Sends a single-row delete built like the batch delete, with App1032 and "id" for id 3 and
     * App1031 and "reportsId" otherwise. On a "-1" code the row is removed from qyLists by
     * position, and an emptied list triggers a reload of page 1 with no filters; exceptions in
     * that step are caught and printed.
     */
    public void getdel(String url,final int position) {
        Map<String, Object> map = new HashMap<>();
        if (id == 3) {
            map.put("versId", "2.0");
            map.put("id", url);
            map.put("phone", AppConfig.getInstance().getphone());
            map.put("userId", UserCacheDataUtils.getData(this, "id"));
            map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
            tojson = CJSON.toJSONS("App1032", map);
        } else {
            map.put("versId", "2.0");
            map.put("reportsId", url);
            map.put("phone", AppConfig.getInstance().getphone());
            map.put("userId", UserCacheDataUtils.getData(this, "id"));
            map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
            tojson = CJSON.toJSONS("App1031", map);
        }
        Logs.e("打印个人报告数据111", page + "  " + "2.0" + "  " + UserCacheDataUtils.getData(this, "id"));
        OkHttpUtils.get("http://reports.example/zxReqApi.do")

                .params("body", tojson)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        String content = CJSON.getContent(s);
                        Logs.e("打印个人报告数据", content);
                        Gson gson = new Gson();
                        QiYe_Entity qiye_entity = gson.fromJson(content, QiYe_Entity.class);
                        if (qiye_entity == null) {
                            ToastUtils.show(getResources().getString(R.string.request_network_fail));
                            return;
                        }
                        try {
                            if ("-1".equals(qiye_entity.getCode())) {
                                if (qyLists != null) {
                                    if (qyLists.size() == position) {
                                        qyLists.remove(position - 1);
                                    }
                                    qyLists.remove(position);
                                }

                                if (qyLists.size() == 0||qyLists==null) {
                                    CustomDialog.show(DeleteReportActivity.this);
                                    page = 1;
                                    getNetDatafind("", "", "", "10");
                                }
                                wqhgAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * For REQUEST_WRITE, shows the open-permission toast when the first entry is not write-storage
     * or was denied. An empty grant array, which is what a cancelled request returns, shows
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE) {
            if (grantResults.length > 0 && (!permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                // 申请失败
                ToastUtils.show(getResources().getString(R.string.open_per));
            }
        }
    }

    /**
     * Request code that links the storage permission request made on a row tap to its result here.
     */
    private final int REQUEST_WRITE = 1;

    /**
     * Closes the activity when the header back button is tapped; clicks from any other view routed
     * here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_header_backs:
                finish();

                break;
        }
    }

    /**
     * List refresh callback with the same steps as refreslisiten.refresh, but without ending a
     * refresh indicator. After 2 seconds it sets page back to 1, clears the selection, empties
     * buffer through initCount, and reloads page 1 with the kept filters.
     */
    @Override
    public void onRefresh() {

        norl.setVisibility(View.GONE);
        // The task runs on the main thread 2 seconds later through the list view's message queue,
        // and the completed toast appears as soon as the request is sent, before its result.
        swipe.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                postsListData.clear();
                initCount();
                if (trim != null&&again!=null&&end!=null) {
                    getNetDatas(trim, again, end, "10");
                }else {
                    trim="";
                    again="";
                    end="";
                    getNetDatas(trim, again, end, "10");
                }

                String msg = getResources().getString(R.string.completed);
                Toast.makeText(DeleteReportActivity.this, msg, Toast.LENGTH_SHORT).show();


            }
        }, 2000);
    }

    /**
     * Loads the next page 2 seconds later, but only while page is below count. Example: with count
     * 3 and page 1, two calls fetch pages 2 and 3, and a third call only shows the completed
     * toast.
     */
    @Override
    public void onLoadMore() {
        if (page < count) {
            swipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    getNetDataes(trim, again, end, "10");
                    String msg = getResources().getString(R.string.completed);
                    Toast.makeText(DeleteReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        } else {
            swipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String msg = getResources().getString(R.string.completed);
                    Toast.makeText(DeleteReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        }
    }

    /**
     * Fetches one page of the list with an App1016 body carrying the page, name, date range and
     * type. Unlike getNetDatafind and getNetDataes, it replaces the shown rows instead of
     * appending to them; it serves the first load and every refresh.
     */
    public void getNetDatas(String reportName, String beginTime, String endTime, String reportType) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("versId", "2.0");
        map.put("reportName", reportName);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("reportType", reportType);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        Logs.e("打印个人报告数据111", page + "  " + "2.0" + "  " + UserCacheDataUtils.getData(this, "id") + reportName + beginTime + endTime);
        OkHttpUtils.get("http://reports.example/zxReqApi.do")
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .params("body", CJSON.toJSONS("App1016", map))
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
                            // The loading dialog is dismissed first, so it closes even when the
                            // content then fails to parse.
                            CustomDialog.dimiss();
                            String content = CJSON.getContent(s);
                            Logs.e("打印个人报告数据", content);
                            Gson gson = new Gson();
                            QiYe_Entity qiye_entity = gson.fromJson(content, QiYe_Entity.class);
                            if (qiye_entity == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;
                            }
                            if ("-1".equals(qiye_entity.getCode())) {
                                pageCount = qiye_entity.getPageCount();
                                // A missing or non-numeric page count throws
                                // NumberFormatException, which is caught below; the rest of this
                                // handler is then skipped, and the shown rows stay as they were.
                                count = Integer.parseInt(pageCount);
                                norl.setVisibility(View.GONE);
                                // A null body is treated as an empty page, so the size checks
                                // below can run on it.
                                qyList = qiye_entity.getBody() != null ? qiye_entity.getBody() : new ArrayList<QiYe_Entity.BodyBean>();
                                wqhgAdapter.notifyDataSetChanged();
                            }
                            // An empty page shows the norl view and empties the shown rows, so a
                            // refresh that finds nothing clears the old list.
                            if (qyList.size() == 0) {
                                CustomDialog.dimiss();
                                norl.setVisibility(View.VISIBLE);
                                qyLists.clear();
                                wqhgAdapter.notifyDataSetChanged();


                            }
                            if (qyList != null && !qyList.isEmpty()) {
                                // qyLists is cleared before the rows that arrived are added.
                                qyLists.clear();
                                CustomDialog.dimiss();
                                for (int i = 0; i < qyList.size(); i++) {

                                    QiYe_Entity.BodyBean qyData = qyList.get(i);
                                    if (id == 3) {
                                        // title receives the value recorded for this key by an
                                        // earlier response, or null the first time; the key itself
                                        // is recorded just below.
                                        title = hashMap.get(qyData.getId());
                                    } else {
                                        title = hashMap.get(qyData.getReportsId());
                                    }
                                    qyLists.add(qyData);
                                    // 去掉没有有效报告路径的条目
                                    for (int b = 0; b < qyLists.size(); b++) {
                                        // Only rows of report_type 1 are checked: they are dropped
                                        // when their path is null, empty, or contains ".com.cn/0",
                                        // and rows of other types stay whatever their path. The
                                        // null test comes first, so contains and equals are never
                                        // called on a null path.
                                        if (qyLists.get(b).getReport_type() == 1 && (qyLists.get(b).getReport_path() == null || qyLists.get(b).getReport_path().contains(".com.cn/0") || qyLists.get(b).getReport_path().equals(""))) {
                                            qyLists.remove(b);
                                        }
                                    }

                                    if (id == 3) {
                                        // hashMap maps each key to itself, and it keeps growing
                                        // across responses as new keys arrive.
                                        hashMap.put(qyData.getId(), qyData.getId());
                                    } else {
                                        hashMap.put(qyData.getReportsId(), qyData.getReportsId());
                                    }

                                }
                                wqhgAdapter.notifyDataSetChanged();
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
     * Same request as getNetDatas, used by searches and after a delete empties the list, but it
     * appends the page to qyLists, so callers empty qyLists first when they want a fresh list. A
     * code other than "-1" shows the server message and leaves the rows alone.
     */
    public void getNetDatafind(String reportName, String beginTime, String endTime, String reportType) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("versId", "2.0");
        map.put("reportName", reportName);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("reportType", reportType);
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        Logs.e("打印个人报告数据111", page + "  " + "2.0" + "  " + UserCacheDataUtils.getData(this, "id") + reportName + beginTime + endTime);
        OkHttpUtils.get("http://reports.example/zxReqApi.do")
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .params("body", CJSON.toJSONS("App1016", map))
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
                            String content = CJSON.getContent(s);
                            Logs.e("打印个人报告数据", content);
                            Gson gson = new Gson();
                            QiYe_Entity qiye_entity = gson.fromJson(content, QiYe_Entity.class);
                            if (qiye_entity == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;
                            }
                            if ("-1".equals(qiye_entity.getCode())) {
                                pageCount = qiye_entity.getPageCount();
                                count = Integer.parseInt(pageCount);
                                norl.setVisibility(View.GONE);
                                qyList = qiye_entity.getBody() != null ? qiye_entity.getBody() : new ArrayList<QiYe_Entity.BodyBean>();
                                wqhgAdapter.notifyDataSetChanged();
                                qyList.size();
                                // An empty page adds nothing and, unlike getNetDatas, does not
                                // show norl, which the success branch above has just hidden.
                                if (qyList != null && !qyList.isEmpty()) {
                                    for (int i = 0; i < qyList.size(); i++) {

                                        QiYe_Entity.BodyBean qyData = qyList.get(i);
                                        if (id == 3) {
                                            title = hashMap.get(qyData.getId());
                                        } else {
                                            title = hashMap.get(qyData.getReportsId());
                                        }
                                        qyLists.add(qyData);
                                        // 去掉没有有效报告路径的条目
                                        for (int b = 0; b < qyLists.size(); b++) {
                                            // Same report_type 1 path filter as in getNetDatas,
                                            // applied to the whole list after each appended row.
                                            if (qyLists.get(b).getReport_type() == 1 && (qyLists.get(b).getReport_path() == null || qyLists.get(b).getReport_path().contains(".com.cn/0") || qyLists.get(b).getReport_path().equals(""))) {
                                                qyLists.remove(b);
                                            }
                                        }

                                        if (id == 3) {
                                            hashMap.put(qyData.getId(), qyData.getId());
                                        } else {
                                            hashMap.put(qyData.getReportsId(), qyData.getReportsId());
                                        }

                                    }
                                    wqhgAdapter.notifyDataSetChanged();
                                }

                            } else {
                                ToastUtils.show(qiye_entity.getMsg());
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
     * Listener for the pull-to-refresh layout. refresh reloads page 1 with the kept filters after
     * 2 seconds, and loadMore fetches the next page while page is below count. Each delayed task
     * ends the layout's refresh or load-more state as soon as its request is sent, not when the
     * response arrives.
     */
    public BaseRefreshListener refreslisiten = new BaseRefreshListener() {
        @Override
        public void refresh() {
            norl.setVisibility(View.GONE);
            swipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    postsListData.clear();
                    initCount();
                    // If any filter is null, all three are reset to empty strings before the
                    // request, so a refresh does not send a null filter and falls back to the
                    // unfiltered list.
                    if (trim != null&&again!=null&&end!=null) {
                        getNetDatas(trim, again, end, "10");
                    }else {
                        trim="";
                        again="";
                        end="";
                        getNetDatas(trim, again, end, "10");
                    }
                    pullToRefreshLayout.finishRefresh();
                    String msg = getResources().getString(R.string.completed);
                    Toast.makeText(DeleteReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        }

        @Override
        public void loadMore() {
            // Example: with count 4 and page 4 no request is made, but the load-more state is
            // still ended after 2 seconds, and the completed toast still shows.
            if (page < count) {

                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is raised before the request, so the new page number is the one
                        // sent; getNetDataes appends that page to the rows already shown.
                        page++;
                        getNetDataes(trim, again, end, "10");
                        String msg = getResources().getString(R.string.completed);
                        pullToRefreshLayout.finishLoadMore();
                        Toast.makeText(DeleteReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }, 2000);

            } else {
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                        String msg = getResources().getString(R.string.completed);
                        Toast.makeText(DeleteReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }, 2000);
            }
        }
    };

    /**
     * Load-more request: the same App1016 body as the other list fetches, using the page that was
     * just raised. The returned rows are appended to qyLists and pass through the same path
     * filter, and each row's key is recorded in hashMap.
     */
    public void getNetDataes(String reportName, String beginTime, String endTime, String reportType) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("versId", "2.0");
        map.put("reportName", reportName);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("reportType", reportType);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        Logs.e("打印个人报告数据111", page + "  " + "2.0" + "  " + UserCacheDataUtils.getData(this, "id") + reportName + beginTime + endTime);
        OkHttpUtils.get("http://reports.example/zxReqApi.do")
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .params("body", CJSON.toJSONS("App1016", map))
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
                            String content = CJSON.getContent(s);
                            Logs.e("打印个人报告数据1", content);
                            Gson gson = new Gson();
                            QiYe_Entity qiye_entity = gson.fromJson(content, QiYe_Entity.class);
                            if (qiye_entity == null) {
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;
                            }
                            if ("-1".equals(qiye_entity.getCode())) {
                                pageCount = qiye_entity.getPageCount();
                                // count is reread from every page that arrives, so if the server's
                                // total changes, the load-more limit moves with it.
                                count = Integer.parseInt(pageCount);
                                norl.setVisibility(View.GONE);
                                qyList = qiye_entity.getBody() != null ? qiye_entity.getBody() : new ArrayList<QiYe_Entity.BodyBean>();
                                wqhgAdapter.notifyDataSetChanged();
                                qyList.size();
                                if (qyList != null && !qyList.isEmpty()) {
                                    for (int i = 0; i < qyList.size(); i++) {

                                        QiYe_Entity.BodyBean qyData = qyList.get(i);
                                        if (id == 3) {
                                            title = hashMap.get(qyData.getId());
                                        } else {
                                            title = hashMap.get(qyData.getReportsId());
                                        }
                                        qyLists.add(qyData);
                                        // 去掉没有有效报告路径的条目
                                        for (int b = 0; b < qyLists.size(); b++) {
                                            // Same report_type 1 path filter, rescanning the whole
                                            // accumulated list after each appended row, so rows
                                            // from earlier pages are tested again.
                                            if (qyLists.get(b).getReport_type() == 1 && (qyLists.get(b).getReport_path() == null || qyLists.get(b).getReport_path().contains(".com.cn/0") || qyLists.get(b).getReport_path().equals(""))) {
                                                qyLists.remove(b);
                                            }
                                        }

                                        if (id == 3) {
                                            hashMap.put(qyData.getId(), qyData.getId());
                                        } else {
                                            hashMap.put(qyData.getReportsId(), qyData.getReportsId());
                                        }

                                    }
                                    wqhgAdapter.notifyDataSetChanged();
                                }

                            } else {
                                ToastUtils.show(qiye_entity.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

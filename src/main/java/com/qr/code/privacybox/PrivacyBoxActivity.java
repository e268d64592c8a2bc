/*
 * Shows a password gate in front of the user's report list and, once the gate is passed or
 * skipped, a pull-to-refresh list backed by ReportAdapter with a search popup. onCreate and
 * onNewIntent both run PrivacyCreat, which reads the "type" and "reposid" extras and picks which
 * views to show. Submitting a 6 to 16 character password calls getpsd. A "-1" reply posts message
 * 1 to handler, which loads the list or calls inputReport, and inputReport's "-1" reply posts
 * message 2, which rebuilds the list. qyLists is shared by the adapter, the page loaders, the
 * delete path and the item callbacks, while page and count track paging.
 */
package com.qr.code.privacybox;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.qr.code.R;
import com.qr.code.adapter.ReportAdapter;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.KeyboardUtil;
import com.qr.code.utils.Logs;
import com.qr.code.utils.Msg_Dialog;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.utils.WordReplacement;
import com.qr.code.view.activity.DatePickerDialog;
import com.qr.code.view.activity.DateTimePickerDialog;
import com.qr.code.view.activity.ReportActivity;
import com.qr.code.view.activity.WxPayListenerManager;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.activity.htmlWebViewActivity;
import com.qr.code.view.interfaces.FindInForme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 私密报告，私密盒子
 */

public class PrivacyBoxActivity extends BaseFragmentActivity implements KeyboardUtil.OnSoftKeyboardChangeListener, FindInForme {
    @Bind(R.id.privacy_back)        ImageView mPrivacyBack;  //返回按钮
    @Bind(R.id.privacy_head)        RelativeLayout mPrivacyHead;   //顶部栏，搜索弹窗锚点
    @Bind(R.id.privacy_no)          TextView mPrivacyNo; //密保号名称
    @Bind(R.id.privacy_start)       TextView mPrivacyStart;  //点击查看说明
    @Bind(R.id.privacy_title)       TextView mPrivacyTitle;  //设置安全密码请输入登录密码
    @Bind(R.id.pwd_editext)         EditText mPwdEditext;  //摘要密保输入框
    @Bind(R.id.togglePwd)           ToggleButton mTogglePwd;  //是否显示密保
    @Bind(R.id.privacy_forget)      TextView mPrivacyForget;  //忘记密码
    @Bind(R.id.privacy_dismis)      TextView mPrivacyDismis; //隐藏软键盘
    @Bind(R.id.privacy_finish)      TextView mPrivacyFinish; //完成
    @Bind(R.id.line_bord)           LinearLayout mLineBord; //输入密保根线
    @Bind(R.id.privacy_input)       TextView mPrivacyInput; //点击录入私密盒子
    @Bind(R.id.swipe)               ListView mSwipe; //listview列表显示
    @Bind(R.id.activity_list)       PullToRefreshLayout mActivityList; //刷新加载
    @Bind(R.id.search_rea)          RelativeLayout mSearchRea; //搜索框
    @Bind(R.id.privacy_line)     LinearLayout mPrivacyLine; //列表区域
    /**
     * Request body built by inputReport. It is overwritten on each call that gets past the
     * empty-id check.
     */
    private String jsontype;
    private String content = "";
    /**
     * Body of the latest page response. The loaders replace it with the parsed list and then copy
     * its items into qyLists, which is what the adapter shows.
     */
    private ArrayList<QiYe_Entity.BodyBean> qyList = new ArrayList<>();
    /**
     * List that every ReportAdapter here is built with. The item callbacks index into it by
     * position. getNetDatas clears and refills it, getNetData appends to it, and getdel removes
     * from it.
     */
    private ArrayList<QiYe_Entity.BodyBean> qyLists = new ArrayList<>();
    private ArrayList<QiYe_Entity.BodyBean> list = new ArrayList<>();
    /**
     * Second list handed to each ReportAdapter. It is cleared on every pull-to-refresh.
     */
    private ArrayList<QiYe_Entity.BodyBean> postsListData = new ArrayList<>();
    private String tojson;
    /**
     * Start and end dates from the search popup, written by the pickers as year-MM-dd, or empty
     * when either date label still shows its placeholder. They are sent as beginTime and endTime.
     */
    private String again = "";
    private String end = "";
    /**
     * Raw total-page text from the last "-1" list reply. It is parsed into count.
     */
    private String pageCount;
    private ReportAdapter wqhgAdapter;
    private String date; //当前时间
    private TextView data_agin;
    private TextView data_end;
    private TextView bt_clean;
    private TextView bt_search;
    private PopupWindow mPopBottom;
    private EditText address;
    /**
     * 1-based page number sent with each list request. Refresh, search and the reload after a
     * delete reset it to 1, and loadMore increments it.
     */
    private int page = 1;
    /**
     * Total pages parsed from pageCount. loadMore fetches another page only while page < count,
     * and count stays 0 until the first "-1" list reply arrives.
     */
    private int count;
    /**
     * Report-name filter typed in the search popup. It is sent as reportName.
     */
    private String trim="";
    /**
     * Read from AppConfig.getpsd() in PrivacyCreat. Handler message 1 writes "1" back to
     * AppConfig, not to this field.
     */
    private String getpsd="";
    /**
     * Mode extra from the launching Intent. PrivacyCreat turns null into "", so the later equals
     * checks always have a non-null receiver.
     */
    private String type="";
    /**
     * nian, yue and tian hold the start date picked in showDatePickerDialogNormal. The search
     * button compares them with the end-date parts, and CleanData sets them to 0.
     */
    int nian;
    int yue;
    int tian;
    private Msg_Dialog selfDialog;
    int fen;
    public boolean isKeyboardVisible;
    /**
     * Stays true until handler message 1 runs. While it is true, the mLineBord strip appears with
     * the keyboard; after that the strip stays hidden.
     */
    boolean flag = true;
    /**
     * Extra passed on to PrivacyActivity and, for types other than "1" and "2", submitted through
     * inputReport after the password is accepted.
     */
    private String reposid="";
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    int xiaoshi; //选择时间
    int xiaoshis; //选择时间
    /**
     * nians, yues and tians hold the end date picked in showDatePickerDialogNormals, in the same
     * form as the start-date parts.
     */
    int nians, yues, tians,fens;

    int mDay;
    int mMonth;
    int mYear;
    int mDays;
    int mMonths;
    int mYears;
    /**
     * Runs from onCreate and onNewIntent: it binds views, reads the extras, registers the keyboard
     * observer and the password listeners, then picks the layout by type. Types "1", "3" and any
     * unmatched value show the password prompt. "0" and "5" show the info panel with the
     * privacy_no icon and the encryption_report text. "2" skips the password and shows the list
     * directly.
     */
    private void PrivacyCreat() {
        ButterKnife.bind(this);
        getpsd = AppConfig.getInstance().getpsd();
        reposid = getIntent().getStringExtra("reposid");  //获取前台是否传递数据
        type=getIntent().getStringExtra("type");  //获取前台是否传递数据
        // The returned layout listener is kept. Keyboard show and hide events arrive in
        // onSoftKeyBoardChange.
        mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(PrivacyBoxActivity.this, PrivacyBoxActivity.this);
        //切换密码隐藏显示
        mTogglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cursor is hidden on every toggle. The click listener set on the field below
                // shows it again.
                mPwdEditext.setCursorVisible(false);//隐藏光标
                // PasswordTransformationMethod 和密码输入框的一样，密码 藏起来
                // 隐藏和可见之间切换
                if (isChecked) {
                    mPwdEditext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPwdEditext.setTransformationMethod(new WordReplacement());
                }

            }
        });
        //设置点击输入框显示光标
        mPwdEditext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwdEditext.setCursorVisible(true);
            }
        });
        /**
         * 密码监听
         */
        mPwdEditext.setText("");  //每次advity回来时候清空一下
        // Registered on each PrivacyCreat call. It restyles the finish button whenever the field's
        // text changes.
        mPwdEditext.addTextChangedListener(mTextWatcher); //监听密码器
        if(type==null){  //非空
            type="";
        }
        if(type.equals("1")||type.equals("3")){
            mPrivacyNo.setVisibility(View.GONE);
            mPrivacyStart.setVisibility(View.GONE);
            mPrivacyTitle.setVisibility(View.VISIBLE);
            mPwdEditext.setVisibility(View.VISIBLE);
            mTogglePwd.setVisibility(View.VISIBLE);
            mPrivacyForget.setVisibility(View.VISIBLE);
        }else if(type.equals("0")||type.equals("5")){
            Drawable icon3 = getResources().getDrawable(R.mipmap.privacy_no);
            icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3.getMinimumHeight());
            mPrivacyNo.setCompoundDrawables(null, icon3, null, null);
            mPrivacyNo.setVisibility(View.VISIBLE);
            mPrivacyNo.setText(getResources().getString(R.string.encryption_report));
            mPrivacyStart.setVisibility(View.VISIBLE);
            mPrivacyTitle.setVisibility(View.GONE);
            mPwdEditext.setVisibility(View.GONE);
            mTogglePwd.setVisibility(View.GONE);
            mPrivacyForget.setVisibility(View.GONE);
        }else if(type.equals("2")){
            trim="";
            again="";
            end="";
            mPrivacyStart.setVisibility(View.GONE);
            mPrivacyTitle.setVisibility(View.GONE);
            mPwdEditext.setVisibility(View.GONE);
            mTogglePwd.setVisibility(View.GONE);
            mPrivacyForget.setVisibility(View.GONE);
            mPrivacyLine.setVisibility(View.VISIBLE);
            mPrivacyInput.setVisibility(View.VISIBLE);
            // The activity is passed both as Context and as the FindInForme callback that receives
            // the adapter's delete, detail and PrivacyBox events.
            wqhgAdapter = new ReportAdapter(PrivacyBoxActivity.this, qyLists, postsListData,0,0,"2",PrivacyBoxActivity.this);
            mSwipe.setAdapter(wqhgAdapter);
            mActivityList.autoRefresh();
            mActivityList.setRefreshListener(refreslisiten); //加载刷新事件
        }else{
            mPrivacyNo.setVisibility(View.GONE);
            mPrivacyStart.setVisibility(View.GONE);
            mPrivacyTitle.setVisibility(View.VISIBLE);
            mPwdEditext.setVisibility(View.VISIBLE);
            mTogglePwd.setVisibility(View.VISIBLE);
            mPrivacyForget.setVisibility(View.VISIBLE);
        }
    }

    //监听
    private TextWatcher mTextWatcher = new TextWatcher() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check reads the field's current text rather than s. Any non-empty text, even
            // spaces, gives the weites colour with the pwd_dismis background, and empty text
            // restores color_ff_50 with pwd_submit.
            Log.i("CharSequence------>", String.valueOf(s.length()));
            if (!mPwdEditext.getText().toString().equals("")) {
                mPrivacyFinish.setTextColor(getResources().getColor(R.color.weites));
                mPrivacyFinish.setBackgroundResource(R.drawable.pwd_dismis);

            } else {
                mPrivacyFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                mPrivacyFinish.setBackgroundResource(R.drawable.pwd_submit);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    private String reportsid;

    /**
     * Both callbacks wait 2000 ms through mSwipe.postDelayed, so their work runs on the main
     * thread after the delay.
     */
    public BaseRefreshListener refreslisiten = new BaseRefreshListener() {
        @Override
        public void refresh() {
            mSwipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A refresh always restarts at page 1 with the current filters. If any filter
                    // is null, all three are reset to empty before the request.
                    page = 1;
                    postsListData.clear();
                    if (trim != null && again != null && end != null) {
                        getNetDatas(trim, again, end);
                    } else {
                        trim = "";
                        again = "";
                        end = "";
                        getNetDatas(trim, again, end);
                    }
                }
                //下拉刷新数据请求
            }, 2000);

        }
        @Override
        public void loadMore() {
            // Example: with count 3 and page 1, two more pulls load pages 2 and 3. A pull at page
            // 3 only ends the load-more state and shows the completed toast.
            if (page < count) {  //判断页面
                mSwipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is incremented before the request so that getNetData sends the next
                        // page number.
                        page++;
                        getNetData(trim, again, end);
                    }
                }, 2000);//上拉加载数据请求
            } else {
                mSwipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivityList.finishLoadMore();
                        Toast.makeText(PrivacyBoxActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                    }
                }, 2000);
            }
        }
    };
    /**
     * Receives clicks forwarded by the binder's listeners and branches on the view id. Several ids
     * have empty cases, so those clicks are taken and nothing happens.
     */
    @OnClick({R.id.privacy_back, R.id.privacy_start, R.id.privacy_input, R.id.privacy_forget, R.id.privacy_no,
            R.id.pwd_editext, R.id.togglePwd, R.id.privacy_head, R.id.privacy_dismis, R.id.privacy_finish,
            R.id.line_bord, R.id.search_rea, R.id.privacy_title})
    //点击事件
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_back:   //返回按钮
                finish();
                break;
            case R.id.privacy_no:  //密保号码
                break;
            case R.id.privacy_start:  //点击查看
                Intent intent1 = new Intent(PrivacyBoxActivity.this, PrivacyActivity.class);
                intent1.putExtra("type", type);  //类型
                intent1.putExtra("reposid", reposid);
                startActivity(intent1);  //查看功能详解
                break;
            case R.id.pwd_editext: //请输入密码
                break;
            case R.id.togglePwd:
                break;
            case R.id.privacy_forget:  //忘记密码
                Intent intent = new Intent(PrivacyBoxActivity.this, ForgetActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.privacy_head:
                break;
            case R.id.privacy_dismis: //点击文字隐藏软键盘
                KeyboardUtil.hintKeyBoard(PrivacyBoxActivity.this);
                break;
            case R.id.privacy_finish:  //点击完成
                // The trimmed text must be 6 to 16 characters. Example: "abc12" (5) shows
                // pwd_detail, while "abcdef" (6) calls getpsd with the current type and shows the
                // loading dialog, which getpsd's callbacks dismiss.
                if (!mPwdEditext.getText().toString().trim().equals("")) {
                    String psd = mPwdEditext.getText().toString().trim();
                    if (psd.length() > 5 && psd.length() < 17) {
                        getpsd(psd,type);
                        CustomDialog.show(PrivacyBoxActivity.this);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.pwd_detail));
                    }
                }
                //提交数据请求
                break;
            case R.id.line_bord:
                //根线部分
                break;
            case R.id.privacy_input://点击录入私密盒子
                Intent intent4 = new Intent(this, ReportActivity.class);  //数据跳转
                // ReportActivity is opened with id 0 and type "1".
                intent4.putExtra("id", 0);
                intent4.putExtra("type", "1");
                startActivity(intent4);
                break;
            case R.id.search_rea://点击搜索
                // Passes "" as the popup's type, so its search button reaches searchcont with ""
                // and takes the getNetData branch.
                downPopwindow(mPrivacyHead,"");

                break;
        }
    }

    //密码校验成功或录入成功后刷新界面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by getpsd on a "-1" reply. It records "1" in AppConfig, hides the prompt
                // and turns off the keyboard strip through flag. Types "1" and "2" then show the
                // list; any other type submits reposid through inputReport with isSecret "0", and
                // a "-1" reply to that leads to message 2.
                case 1:
                    flag = false;
                    AppConfig.getInstance().setpsd("1"); //只记下已设密码
                    mPrivacyStart.setVisibility(View.GONE);
                    mPrivacyTitle.setVisibility(View.GONE);
                    mPwdEditext.setVisibility(View.GONE);
                    mTogglePwd.setVisibility(View.GONE);
                    mPrivacyForget.setVisibility(View.GONE);
                    mPrivacyLine.setVisibility(View.VISIBLE);
                    mPrivacyInput.setVisibility(View.VISIBLE);
                    if(type.equals("1")||type.equals("2")){
                        wqhgAdapter = new ReportAdapter(PrivacyBoxActivity.this, qyLists, postsListData,0,0,"2",PrivacyBoxActivity.this);
                        mSwipe.setAdapter(wqhgAdapter);
                        mActivityList.autoRefresh();
                        mActivityList.setRefreshListener(refreslisiten); //加载刷新事件
                    }else{
                        inputReport(reposid, "0");
                    }
                    break;
                case 2: //录入成功，刷新列表
                    trim="";
                    again="";
                    end="";
                    // "restore" is posted on the default EventBus from a new thread. The list is
                    // then rebuilt with all filters cleared and refreshed from page 1.
                    Runnable aCopy = new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("restore"); //通知更新页面
                        }
                    };
                    (new Thread(aCopy)).start();
                    wqhgAdapter = new ReportAdapter(PrivacyBoxActivity.this, qyLists, postsListData,0,0,"2",PrivacyBoxActivity.this);
                    mSwipe.setAdapter(wqhgAdapter);
                    mActivityList.autoRefresh();
                    mActivityList.setRefreshListener(refreslisiten); //加载刷新事件
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacybox);
        ButterKnife.bind(this);
        // flag is set back to true, so the keyboard strip is enabled again until a password is
        // accepted.
        flag = true;
        PrivacyCreat();//监听页面
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes PrivacyCreat read the new extras instead of the ones that first started
        // the activity.
        setIntent(intent);
        PrivacyCreat();
    }
    //刷新页面
    public void getNetDatas(final String reportName, final String beginTime, final String endTime) {
        Map<String, Object> map = new HashMap<>();
        // All values go into one map. CJSON.toJSONS serialises it under the request code, and the
        // result is sent as the "body" query parameter. isSecret "0" and reportType "5" are fixed
        // here.
        map.put("page", "" + page);
        map.put("versId", "2.0");
        map.put("reportName", reportName);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("isSecret", "0");
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("reportType", "5");
        // The language is read from the "language" preferences and is "" if it was never saved.
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        String tojson = CJSON.toJSONS("App1016", map);
        GetRequest request = OkHttpUtils.get("http://api.example/reqApi.do");
        // Connect, read and write timeouts are each 1000 * 10 ms, so 10 seconds.
        request.connTimeOut(1000 * 10)
                .readTimeOut(1000 * 10)
                .writeTimeOut(1000 * 10);
        request.params("body", tojson)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A failed request only stops the refresh spinner and leaves the current
                        // list as it is.
                        mActivityList.finishRefresh();//刷新
                    }
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            mActivityList.finishRefresh();
                            // CJSON.getContent unwraps the reply. A null result ends here, with
                            // the spinner already stopped and no change to the list.
                            String res = CJSON.getContent(s);// 处理返回加密结果
                            if (res == null) {  //请求失败
                                return;
                            }
                            QiYe_Entity patent = new Gson().fromJson(res, QiYe_Entity.class);
                            if(patent==null){
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;
                            }
                            if ("-1".equals(patent.getCode())) {
                                mSearchRea.setVisibility(View.VISIBLE);
                                pageCount = patent.getPageCount(); //总页数
                                // If pageCount is missing or not numeric, parseInt throws
                                // NumberFormatException. The catch below then ends the method
                                // before qyLists is touched.
                                count = Integer.parseInt(pageCount);
                                qyList = patent.getBody();
                                if(qyList.size()==0){
                                    wqhgAdapter.setDat(qyList);
                                    wqhgAdapter.notifyDataSetChanged();
                                }
                                wqhgAdapter.notifyDataSetChanged();
                                if (qyList.size() > 0 && qyList != null) {
                                mActivityList.setVisibility(View.VISIBLE);
                                mPrivacyNo.setVisibility(View.GONE);
                                mPrivacyLine.setVisibility(View.VISIBLE);
                                } else {
                                mActivityList.setVisibility(View.GONE);  //列表
                                mSearchRea.setVisibility(View.GONE);  //搜索框
                                mPrivacyNo.setVisibility(View.VISIBLE);  //暂无私密报告
                                mPrivacyNo.setText(getResources().getString(R.string.input_report_title));
                                Drawable icon3 = getResources().getDrawable(R.mipmap.lock_privacy);
                                icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3.getMinimumHeight());
                                mPrivacyNo.setCompoundDrawables(null, icon3, null, null);
                                }
                            } else {
                                mActivityList.setVisibility(View.GONE);  //列表
                                mSearchRea.setVisibility(View.GONE);  //搜索框
                                mPrivacyNo.setVisibility(View.VISIBLE);  //暂无私密报告
                                mPrivacyNo.setText(getResources().getString(R.string.input_report_title));
                                Drawable icon3 = getResources().getDrawable(R.mipmap.lock_privacy);
                                icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3.getMinimumHeight());
                                mPrivacyNo.setCompoundDrawables(null, icon3, null, null);
                                ToastUtils.show(patent.getMsg());
                            }
                            if (qyList.size() > 0) {
                                ArrayList<QiYe_Entity.BodyBean> list = qyList;
                            }
                            // qyLists is cleared and refilled in place, keeping the same list
                            // object that each ReportAdapter in this class was built with.
                            if (qyList != null && !qyList.isEmpty()) {
                                qyLists.clear();
                                for (int i = 0; i < qyList.size(); i++) {
                                    QiYe_Entity.BodyBean qiYeEntity = qyList.get(i);
                                    qyLists.add(qiYeEntity); //查询到数据加到qyList内部
                                }
                                // The first report's recover image is passed together with the
                                // list, so this needs at least one element, which the isEmpty
                                // check above ensures.
                                wqhgAdapter.setDats(qyLists,qyLists.get(0).getRecoverImage());//查询数据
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
    //加载页面
    public void getNetData(String reportName, String beginTime, String endTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("versId", "2.0");
        map.put("reportName", reportName);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("isSecret", "0");
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("reportType", "5");
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        String tojson = CJSON.toJSONS("App1016", map);
        GetRequest request = OkHttpUtils.get("http://api.example/reqApi.do");
        request.connTimeOut(1000 * 10)
                .readTimeOut(1000 * 10)
                .writeTimeOut(1000 * 10);
        request.params("body", tojson)
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mActivityList.finishLoadMore();  //上拉加载
                        CustomDialog.dimiss();
                    }
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            CustomDialog.dimiss();
                            mActivityList.finishLoadMore();  //上拉加载
                            String res = CJSON.getContent(s);// 处理返回加密结果
                            Logs.e("打印个人报告数据1", res);
                            QiYe_Entity patent = new Gson().fromJson(res, QiYe_Entity.class);
                            if(patent==null){
                                ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                return;
                            }
                            if ("-1".equals(patent.getCode())) {
                                pageCount = patent.getPageCount();
                                count = Integer.parseInt(pageCount);
                                qyList = patent.getBody();
                                // An empty body switches to the empty-state view even when earlier
                                // pages are still held in qyLists.
                                if (qyList.size() == 0) {  //查询结果为空
                                    mActivityList.setVisibility(View.GONE);  //列表
                                    mSearchRea.setVisibility(View.GONE);  //搜索框
                                    mPrivacyNo.setVisibility(View.VISIBLE);  //暂无私密报告
                                    mPrivacyNo.setText(getResources().getString(R.string.input_report_title));
                                    Drawable icon3 = getResources().getDrawable(R.mipmap.lock_privacy);
                                    icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3.getMinimumHeight());
                                    mPrivacyNo.setCompoundDrawables(null, icon3, null, null);
                                }
                                if (qyList != null && !qyList.isEmpty()) {
                                    for (int i = 0; i < qyList.size(); i++) {
                                        QiYe_Entity.BodyBean qiYeEntity = qyList.get(i);
                                        qyLists.add(qiYeEntity); //查询到数据加到qyList内部
                                    }
                                    wqhgAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.show(patent.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //查询框显示
    private void downPopwindow(View view, String type) {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.search_pop, null);
        address = (EditText) popLayout.findViewById(R.id.address);
        data_agin = (TextView) popLayout.findViewById(R.id.data_agin);
        data_end = (TextView) popLayout.findViewById(R.id.data_end);
        bt_clean = (TextView) popLayout.findViewById(R.id.bt_clean);
        bt_search = (TextView) popLayout.findViewById(R.id.bt_search);
        LinearLayout line_data = (LinearLayout) popLayout.findViewById(R.id.line_data);
        // Tapping the date row hides the soft keyboard before a picker opens.
        line_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        address.addTextChangedListener(new TextWatcher() {  //号码变化监听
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
            public void onClick(View v) {
                showDatePickerDialogNormals();
            }
        });
        data_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialogNormal();  //弹窗
            }
        });
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendars = Calendar.getInstance();
        mYears = calendars.get(Calendar.YEAR);
        mMonths = calendars.get(Calendar.MONTH);
        mDays = calendars.get(Calendar.DAY_OF_MONTH);
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If either date label still shows its placeholder, both dates are dropped and
                // only the name filter is used. Otherwise both labels are sent as shown.
                trim = address.getText().toString().trim();
                if(data_agin.getText().toString().trim().equals(getResources().getString(R.string.input_againtime)) ||
                        data_end.getText().toString().trim().equals(getResources().getString(R.string.input_endtime))){
                    again="";
                    end="";
                }else{
                    again = data_agin.getText().toString().trim();
                    end = data_end.getText().toString().trim();
                }
                // With dates set, the end (nians, yues, tians) must not be earlier than the start
                // (nian, yue, tian), comparing year, then month, then day. Example: 2021-05-10 to
                // 2021-05-09 has equal year and month and 10 > 9, so end_start is shown and
                // nothing is searched; equal dates do search.
                if (again.equals("")) {
                    searchcont(type);
                } else if (nian > nians) {
                    ToastUtils.show(getResources().getString(R.string.end_start));
                } else {
                    if (nian == nians) {
                        if (yue > yues) {
                            ToastUtils.show(getResources().getString(R.string.end_start));
                        } else {
                            if (yue == yues) {
                                if (tian > tians) {
                                    ToastUtils.show(getResources().getString(R.string.end_start));
                                } else {
                                    if (tian == tians) {
                                        searchcont(type);
                                    } else {
                                        searchcont(type);
                                    }
                                }

                            } else {
                                searchcont(type);
                            }
                        }
                    } else {
                        searchcont(type);
                    }

                }
            }
        });
        bt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanData();
            }
        });
        //新建popwindow
        mPopBottom = new PopupWindow(popLayout);
        // -1 for width and height means MATCH_PARENT, so the popup first fills the window.
        mPopBottom.setWidth(-1);
        mPopBottom.setHeight(-1);
        mPopBottom.setTouchable(true);
        //使其聚集
        mPopBottom.setFocusable(true);
        // A background drawable is set so that outside touches and the back key dismiss the popup
        // on older platform versions.
        mPopBottom.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击其他地方消失
        mPopBottom.setOutsideTouchable(true);
        int window[] = new int[2];
        view.getLocationOnScreen(window);
        // On API 24 and later the height becomes the space below the anchor. Example: a 1920 px
        // screen with the header's visible bottom at 210 px gives a 1710 px popup.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopBottom.setHeight(height);
            mPopBottom.showAsDropDown(view);

        } else {
            mPopBottom.showAsDropDown(view);
        }

    }

    /**
     * Clears the name field and puts the placeholder labels back, which makes the next search drop
     * both dates. It also sets all start and end date parts to 0.
     */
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
    //执行搜索
    private void searchcont(String t) {
        page = 1;
        qyList.clear();
        qyLists.clear();
        wqhgAdapter.notifyDataSetChanged();
        CustomDialog.show(PrivacyBoxActivity.this);
        if (t.equals("10")) {
            wqhgAdapter = new ReportAdapter(PrivacyBoxActivity.this, qyLists, postsListData,0,0,"1",PrivacyBoxActivity.this);
            mSwipe.setAdapter(wqhgAdapter);
            mActivityList.autoRefresh();
            mActivityList.setRefreshListener(refreslisiten); //加载刷新事件
        } else {
            getNetData(trim, again, end);
        }
        mPopBottom.dismiss();
    }

    //开始日期
    private void showDatePickerDialogNormal() {
        // Today's date in this pattern is passed to dateChose as the picker's starting value.
        date = new SimpleDateFormat("yyyy.MM.dd HH.mm").format(new Date());
        DateTimePickerDialog test = (DateTimePickerDialog) new DatePickerDialog.Builder(this, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int datePickerMinYear, int datePickerMaxYear, int datePickerMinDay, String time) {
            }
            //yue要传递过去的月份，tian需要天数都在这里截取
            @Override
            public void onDateTimePickCompleted(int nian, int yue, int tian, int xiaoshi, int fen) {

                String choseYue = yue + "";
                String choseTian = tian + "";
                PrivacyBoxActivity.this.xiaoshi = xiaoshi;
                PrivacyBoxActivity.this.nian = nian;
                PrivacyBoxActivity.this.yue = yue;
                PrivacyBoxActivity.this.tian = tian;
                PrivacyBoxActivity.this.fen = fen;

                if (choseYue.length() == 1 && choseTian.length() == 1) {
                    choseYue = "0" + yue;
                    choseTian = "0" + tian;
                    String time = nian + "-" + choseYue + "-" + choseTian;
                    data_agin.setText(time);
                } else if (choseYue.length() == 2 && choseTian.length() == 1) {
                    choseTian = "0" + tian;
                    String time = nian + "-" + yue + "-" + choseTian;
                    data_agin.setText(time);
                } else if (choseYue.length() == 1 && choseTian.length() == 2) {
                    choseYue = "0" + yue;
                    String time = nian + "-" + choseYue + "-" + tian;
                    data_agin.setText(time);
                } else {
                    String time = nian + "-" + yue + "-" + tian;
                    data_agin.setText(time);
                }
            }
        })
                //设置标题
                .textTitle(getResources().getString(R.string.select_date))
                //设置最小年份
                .minYear(2003)
                .maxYear(2050)
                //设置最小日
                .minDay(1)
                //设置最小月
                .minMonth(1)
                //设置显示模式
                .setMode(DatePickerDialog.DatePickerMode.DAY)
                //默认今天
                .dateChose(date)
                //设置取消、确定按钮文字
                .textCancel(getResources().getString(R.string.cancel))
                .textConfirm(getResources().getString(R.string.okay))
                .Timebuild();
        //调用弹出方法
        test.showDialog(this);
    }

    /**
     * End-date counterpart of showDatePickerDialogNormal. It writes nians, yues and tians and
     * data_end with the same padding, and leaves the cancel and confirm texts at the builder's
     * defaults.
     */
    private void showDatePickerDialogNormals() {
        date = new SimpleDateFormat("yyyy.MM.dd HH.mm").format(new Date());
        DateTimePickerDialog test = (DateTimePickerDialog) new DatePickerDialog.Builder(this, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int datePickerMinYear, int datePickerMaxYear, int datePickerMinDay, String time) {
            }
            //yue要传递过去的月份，tian需要天数都在这里截取
            @Override
            public void onDateTimePickCompleted(int nians, int yues, int tians, int xiaoshis, int fens) {
                String choseYue = yues + "";
                String choseTian = tians + "";
                PrivacyBoxActivity.this.xiaoshis = xiaoshis;
                PrivacyBoxActivity.this.nians = nians;
                PrivacyBoxActivity.this.yues = yues;
                PrivacyBoxActivity.this.tians = tians;
                PrivacyBoxActivity.this.fens = fens;

                if (choseYue.length() == 1 && choseTian.length() == 1) {
                    choseYue = "0" + yues;
                    choseTian = "0" + tians;
                    String time = nians + "-" + choseYue + "-" + choseTian;
                    data_end.setText(time);
                } else if (choseYue.length() == 2 && choseTian.length() == 1) {
                    choseTian = "0" + tians;
                    String time = nians + "-" + yues + "-" + choseTian;
                    data_end.setText(time);
                } else if (choseYue.length() == 1 && choseTian.length() == 2) {
                    choseYue = "0" + yues;
                    String time = nians + "-" + choseYue + "-" + tians;
                    data_end.setText(time);
                } else {
                    String time = nians + "-" + yues + "-" + tians;
                    data_end.setText(time);
                }
            }
        })
                //设置标题
                .textTitle(getResources().getString(R.string.select_date))
                //设置最小年份
                .minYear(2003)
                .maxYear(2050)
                //设置最小日
                .minDay(1)
                //设置最小月
                .minMonth(1)
                //设置显示模式
                .setMode(DatePickerDialog.DatePickerMode.DAY)
                //默认今天
                .dateChose(date)
                .Timebuild();
        test.showDialog(this);//调用弹出方法
    }

    @Override
    public void FindInForme(String id) {
    }

    //删除条目
    @Override
    public void DeleteItem(int id) {
        MsgDialog(id);
    }

    /**
     * One Msg_Dialog is reused. Title, message and both listeners are set again on each call, so
     * the yes button deletes the position passed this time.
     */
    public void MsgDialog(final int id){
        if(selfDialog==null){
            selfDialog = new Msg_Dialog(this);
        }
        selfDialog.setTitle(getResources().getString(R.string.msg));
        selfDialog.setMessage(getResources().getString(R.string.delete_all));
        selfDialog.setYesOnclickListener(getResources().getString(R.string.confirm_del), new Msg_Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                del(id);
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
    //item点击事件
    @Override
    public void Detailitem(int id) {
        String name = qyLists.get(id).getReType();  //类型
        String text = qyLists.get(id).getReport_name(); //报告名称
        Intent it = new Intent(PrivacyBoxActivity.this, htmlWebViewActivity.class);
        it.putExtra("replace_url", qyLists.get(id).getReport_html_path());  //接收网址
        it.putExtra("cp_name", name);
        it.putExtra("baogao_name", text);
        it.putExtra("reportType",""+qyLists.get(id).getReport_type());
        it.putExtra("uuId", qyLists.get(id).getUuId());
        it.putExtra("htmlpath",qyLists.get(id).getReport_html_path());
        it.putExtra("name","");
        startActivity(it);
    }
    //录入数据接口
    @Override
    public void PrivacyBox(String getdata) {
        inputReport(getdata,"1"); //走接口
        SwipeMenuLayout.getViewCache().quickClose();  //关闭侧滑菜单
    }

    //删除
    private void del(int id) {
        // Turns the list position into the server's reportsId before sending the delete request.
        reportsid = qyLists.get(id).getReportsId();
        getdel(reportsid,id);
    }
    //删除请求
    public void getdel(String repoId, final int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("versId", "2.0");
        map.put("reportsId",repoId);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        tojson = CJSON.toJSONS("App1031", map);
        GetRequest request = OkHttpUtils.get("http://api.example/reqApi.do");
        request.params("body", tojson)
                .params("versId", "2.0")

                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        String res = CJSON.getContent(s);// 处理返回加密结果
                        Logs.e("打印个人报告数据",res);
                        QiYe_Entity patent = new Gson().fromJson(res, QiYe_Entity.class);
                        if(patent==null){
                            ToastUtils.show(getResources().getString(R.string.request_network_fail));
                            return;
                        }
                        try {
                            if ("-1".equals(patent.getCode())) {
                                SwipeMenuLayout.getViewCache().quickClose();  //关闭侧滑菜单
                                //发送广播，去更新前台数据
                                WxPayListenerManager.getInstance().sendBroadCastpay(0, "success");
                                if (qyLists != null) {
                                    if (qyLists.size() == id) {
                                        int idd = id - 1;
                                        qyLists.remove(idd);
                                    }
                                    qyLists.remove(id);
                                }
                                // When nothing is left, page 1 is requested again with all filters
                                // empty, and the loading dialog is shown until getNetData's
                                // callback dismisses it.
                                if (qyLists.size() == 0 || qyLists == null) {
                                    CustomDialog.show(PrivacyBoxActivity.this);
                                    page = 1;
                                    getNetData("", "", ""); //查询条件放空
                                }
                                if (qyLists.size() > 0) {
                                    wqhgAdapter.setDats(qyLists,qyLists.get(0).getRecoverImage());//查询数据
                                }
                                wqhgAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.show(patent.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the entered password with the user id. A "-1" code posts message 1 to handler, and any
     * other code shows the server's msg. A null reply, null JSON, a network error and both code
     * branches each dismiss the loading dialog shown by onClick.
     */
    public void getpsd(String psd,final String t) {
        Map<String, Object> map = new HashMap<>();
        map.put("password",psd);
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("overseasId", getSharedPreferences("language", MODE_PRIVATE).getString("language", ""));
        String tojson = CJSON.toJSONS("App1045", map);
        GetRequest request = OkHttpUtils.get("https://api.example/reqApi.do");
        request.connTimeOut(1000 * 10)
                .readTimeOut(1000 * 10)
                .writeTimeOut(1000 * 10);
        request.params("body", tojson)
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
                            String res = CJSON.getContent(s);// 处理返回加密结果
                            if (res == null) {
                                CustomDialog.dimiss();
                                return;
                            }
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(res);
                            if (json == null) {
                                CustomDialog.dimiss();
                                return;
                            }
                            if (json.getString("code").equals("-1")) {
                                CustomDialog.dimiss();

                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);

                            } else {
                                CustomDialog.dimiss();
                                ToastUtils.show(json.getString("msg"));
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
     * Submits report ids with the given isSecret flag. A null or empty id returns before any
     * request is sent, so the loading dialog is left as it is. A "-1" code sends handler message
     * 2.
     */
    private void inputReport(String id, String isSecret) {
        if (id == null || id.equals("")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (id != null) {
            map.put("versId", "2.0");
            map.put("ids", id);
            map.put("isSecret", isSecret);
            map.put("phone", AppConfig.getInstance().getphone());
            map.put("userId", UserCacheDataUtils.getData(this, "id"));
            map.put("overseasId", getSharedPreferences("language",MODE_PRIVATE).getString("language", ""));

           // The body is stored in jsontype, which the request below reads.
           jsontype = CJSON.toJSONS("App1047", map);
        }

        GetRequest request = OkHttpUtils.get("http://api.example/reqApi.do");
        request.params("body", jsontype)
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
                            String res = CJSON.getContent(s);// 处理返回加密结果
                            Logs.e("打印个人报告数据", res);
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(res);
                            if (json == null) {
                                CustomDialog.dimiss();
                                return;
                            }
                            if (json.getString("code").equals("-1")) {
                                CustomDialog.dimiss();

                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } else {
                                CustomDialog.dimiss();
                                ToastUtils.show(json.getString("msg"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called by the observer from KeyboardUtil.observeSoftKeyboard. mLineBord is shown only while
     * the keyboard is up and flag is still true, that is, before handler message 1 has run.
     */
    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        this.isKeyboardVisible = visible;
        System.out.println("判断软键盘是否弹出" + isKeyboardVisible);
        if (this.isKeyboardVisible) {
            if (flag) {
                mLineBord.setVisibility(View.VISIBLE);
            } else {
                mLineBord.setVisibility(View.GONE);
            }
        } else {
            mLineBord.setVisibility(View.GONE);
        }


    }

}

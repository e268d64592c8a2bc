/*
 * Lets the user type a company name, shows matching names in a dropdown list, and runs a paid
 * company lookup on search. Each edit without spaces sends service App1027 and refills list_name,
 * which the suggestion ListView shows. Picking a row copies that name into the field. The search
 * button sends App1028 with a generated order number, and a success reply opens
 * QiYeDetailsPagerTabActivity. The isshow flag links the item click to the text watcher so that
 * the programmatic setText does not reopen the list.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.MyAdapter_qiyechaxun;
import com.qr.code.bean.QiYeChaXun_Entity;
import com.qr.code.bean.QiYeQueryBean;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.utils.FastUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 完成name筛选和对应数据提交Api、跳转等
 */
public class QIYe_Search_Activity extends AppCompatActivity {

    /**
     * Disclaimer checkbox; the search button refuses to submit unless it is checked.
     */
    private CheckBox check;
    private ImageView mImg_back;
    private ImageView mImg_search;
    private AutoCompleteTextView mEdt_search;
    private ListView mLv_name;
    private RelativeLayout mRl_lv_name;
    private Context context;
    /**
     * Set false just before a suggestion is copied into the field, so afterTextChanged hides the
     * list that onTextChanged reopened; a click on the field sets it back to true.
     */
    private Boolean isshow = true;
    /**
     * Raw list of suggestion items, rebuilt on each successful App1027 reply; the adapter is built
     * on this same list, so a clicked row position indexes it directly.
     */
    List list_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiye_search);
        // Kept so the network callbacks can build the adapter and start the next activity.
        this.context = this;
        // Must run before initWork, because initWork attaches listeners to the views assigned
        // here.
        initView();
        initWork();
    }

    private void initView() {
        check = (CheckBox) findViewById(R.id.check);
        mImg_back = (ImageView) findViewById(R.id.img_header_backs);
        mImg_search = (ImageView) findViewById(R.id.img_search);
        mEdt_search = (AutoCompleteTextView) findViewById(R.id.dt_search);
        mLv_name = (ListView) findViewById(R.id.lv_name);
        mRl_lv_name = (RelativeLayout) findViewById(R.id.rl_lv_name);
        findViewById(R.id.disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherWebActivity.startActivity(QIYe_Search_Activity.this,"http://api.example/Disclaimer/company.html","免责申明");
            }
        });
    }

    private void initWork() {
        // Tapping the outer layout hides both the soft keyboard and the suggestion panel.
        findViewById(R.id.rl_qiy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//隐藏软键盘,隐藏lv
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mRl_lv_name.setVisibility(View.GONE);
            }
        });
        //返回键
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QIYe_Search_Activity.this.finish();
            }
        });
        //搜索按钮，提交
        mImg_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission only proceeds when FastUtils.isFastClick returns true, so rapid
                // repeated taps do not send duplicate queries.
                if(FastUtils.isFastClick()){//防重复点击
                    String name = mEdt_search.getText().toString().trim();
                    // Because the text is trimmed first, input of only spaces counts as empty and
                    // gets the "enter a company name" toast.
                    if (name != null && !"".equals(name)) {
                        if (check.isChecked()) {
                            try {
                                initDataQianDu_query(name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(QIYe_Search_Activity.this, "是否同意免责声明", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtils.show("请正确输入公司名称");
                    }
                }
            }
        });
        mEdt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isshow = true;
            }
        });
        // Enter is consumed on this field, so it cannot insert a line break into the single
        // company name.
        LimitsEditEnter(mEdt_search);//限制edittext回车键
        //监听edittext输入变化
        mEdt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String editString = s.toString();
                    // An empty field hides the list and sends no request.
                    if (editString != null && !"".equals(editString)) {
                        // Any space hides the list and skips the suggestion request; for example
                        // "ab c" shows nothing, while "abc" sends a request.
                        if (s.toString().contains(" ")) {//如果包含空格，隐藏列表
                            String[] str = s.toString().split(" ");
                            String str1 = "";
                            for (int i = 0; i < str.length; i++) {
                                str1 += str[i];
                            }
                            mRl_lv_name.setVisibility(View.GONE);
                            mLv_name.setVisibility(View.GONE);
                        } else {
                            mRl_lv_name.setVisibility(View.VISIBLE);
                            mLv_name.setVisibility(View.VISIBLE);
                            try {
                                // One App1027 request goes out for every qualifying change,
                                // including the change caused by setText when a suggestion is
                                // picked.
                                initDataQianDu(s.toString().trim());
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        mRl_lv_name.setVisibility(View.GONE);
                        mLv_name.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logs.e("xy","");

                // afterTextChanged runs after onTextChanged for the same edit. After a pick,
                // setText makes onTextChanged show the list again, and this check hides it once
                // more while isshow is false.
                if(!isshow){
                    mRl_lv_name.setVisibility(View.GONE);
                    mLv_name.setVisibility(View.GONE);
                }
            }
        });
        //listview选中items监听
        mLv_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Must be set before setText, because setText fires the text watcher
                    // synchronously, and the watcher reads this flag.
                    isshow = false;
                    mLv_name.setVisibility(View.GONE);
                    mRl_lv_name.setVisibility(View.GONE);
                    // The item's toString() becomes the field text; position is valid because the
                    // adapter wraps list_name itself.
                    mEdt_search.setText(list_name.get(position).toString());
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Suggestion lookup for a partial name. Only a reply with code "-1" replaces list_name and
     * installs a new adapter; a null content or any other code leaves the previous suggestions on
     * screen.
     */
    private void initDataQianDu(String xx) throws UnsupportedEncodingException {

        /*
             App1027：服务代码
             entName:输入名称
             versId：版本号
             userId：用户id
        * */
        HashMap<String, Object> xmlMap = new HashMap<String, Object>();
        xmlMap.put("entName", xx);
        // The same version value "1.6" is sent with both services in this class.
        xmlMap.put("versId", "1.6");
        xmlMap.put("userId", UserCacheDataUtils.getData(this, "id"));
        xmlMap.put("phone", AppConfig.getInstance().getphone());
        // CJSON.toJSONS combines the service code and the map into the single "body" query
        // parameter.
        String body_xml = CJSON.toJSONS("App1027", xmlMap);
        OkHttpUtils.get("https://api.example/zxReqApi.do")
                .params("body", body_xml)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        try {
                            String cont = CJSON.getContent(s);
                            Gson gson = new Gson();
                            if (cont != null) {
                                QiYeQueryBean qieChaXunBean = gson.fromJson(cont, QiYeQueryBean.class);
                                String code = qieChaXunBean.getCode();
                                // "-1" is treated as the success code here and in the query
                                // callback.
                                if ("-1".equals(code)) {
                                    list_name.clear();
                                    for (int i = 0; i < qieChaXunBean.getBody().size(); i++){
                                        list_name.add(qieChaXunBean.getBody().get(i));
                                    }
                                    // A fresh adapter is set on each reply, so the list shows the
                                    // new contents without any notify call.
                                    mLv_name.setAdapter(new MyAdapter_qiyechaxun(context, list_name));
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On a network error the old suggestions stay and only a toast is shown.
                        ToastUtils.show("网络查询失败");
                    }
                });
    }

    /**
     * Sends the lookup for the chosen name under a new order number. On code "-1" it opens the
     * detail screen with the company ID, order number and report type; otherwise it shows the
     * server's message.
     */
    private void initDataQianDu_query(String name) {
        /*XYD_ZX加当前系统的日期和当前用户的id作为订单号*/
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String day = format.format(new Date());
        // The order number is the prefix, then the timestamp, then the user id; it is final
        // because the callback passes it on as ORDER_NUM.
        final String morder_number = "XYD_ZX" + day + UserCacheDataUtils.getData(this, "id");
        HashMap<String, Object> xmlMap = new HashMap<String, Object>();
        xmlMap.put("entName", name);
        xmlMap.put("userId", UserCacheDataUtils.getData(this, "id"));
        xmlMap.put("orderNo", morder_number);
        xmlMap.put("versId", "1.6");
        xmlMap.put("phone", AppConfig.getInstance().getphone());
        String body_xml = CJSON.toJSONS("App1028", xmlMap);
        OkHttpUtils.get("https://api.example/zxReqApi.do")
                .params("body", body_xml)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            String cont = CJSON.getContent(s);
                            Gson gson = new Gson();
                            QiYeChaXun_Entity entity = gson.fromJson(cont, QiYeChaXun_Entity.class);
                            // Gson returns null when cont is null or empty, which is reported as a
                            // failed request.
                            if (entity == null) {
                                ToastUtils.show("请求网络失败");
                            } else {
                                String code = entity.getCode();
                                if ("-1".equals(code)) {
                                    Intent i = new Intent(context, QiYeDetailsPagerTabActivity.class);
                                    i.putExtra("QIYE_ID", entity.getEntId() );//企业ID
                                    i.putExtra("ORDER_NUM", morder_number);//订单号
                                    i.putExtra("ORDER_TYPE",entity.getEntReportType());//订单类型
                                    context.startActivity(i);
                                } else {
                                    ToastUtils.show(entity.getMsg());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show("网络链接失败");
                    }
                });

    }

    /* 限制edittext回车键 */
    public static void LimitsEditEnter(EditText edit) {
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Returning true consumes the Enter key event. When event is null, or for any
                // other key, false lets the default editor action run.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

}

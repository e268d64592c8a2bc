/*
 * Screen that takes an order's details, two prices and the user's balance from the launching
 * intent, and pays either through WeChat or from the account balance. Two checkboxes act as a
 * mutually exclusive pair that set isWeiXinPay and the shown amount. A balance payment builds
 * nested maps, serializes them to JSON with fastjson, AES-encrypts the text with
 * ParameterConfig.AES_KEY and sends it as the "body" parameter of a GET request. Whether the
 * trim_name extra is null picks the flow: null pays order type "6" with goods fields through
 * XinYongReport, otherwise YangXinBiPay pays type "2" and then chains into initData to fetch a
 * score. Both balance flows record the payment minute and order number in per-user
 * SharedPreferences, and notifyAllActivity shows a full-screen popup that leads to HomeActivity.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Listens to both payment checkboxes itself and implements IListener so WxPayListenerManager can
 * hold it as a listener between onCreate and onDestroy.
 */
public class XinYongFenPayActivity extends Activity implements CompoundButton.OnCheckedChangeListener,IListener{

    private CheckBox center_chaxunzhifu_weixin_cb;
    private CheckBox center_chaxunzhifu_yangxinbi_cb;
    private TextView yangxinbi_yue;
    private TextView chaxunxinyongfen_jine;
    private Button yangxinfen_chaxunzhifu_bt;
    /**
     * Both prices and the balance stay strings; only the balance branch parses them, with
     * Double.valueOf.
     */
    private String weixin_price;
    private String yangxin_price;
    private String user_balance;
    private String trim_name;
    /**
     * A null trim_name, meaning the extra was absent, selects order type "6"; any value, even
     * empty, selects type "2".
     */
    private String trim_idcard;
    private String trim_phone;
    /**
     * Starts true to match the initial amount label, which shows weixin_price.
     */
    private boolean isWeiXinPay = true;
    /**
     * Overwritten by each balance request and read back inside the response callbacks, so a
     * callback stores whatever order number was generated last.
     */
    private String order;
    private String addre;
    private String good_name;
    private String image_url;
    private String code;
    private String detail;
    private RelativeLayout mRl_dianzi_fapiao;
    /**
     * Created in showMiddle and read by the dismiss listener on its own layout.
     */
    private PopupWindow pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_yong_fen_pay);
        // Paired with the unregister in onDestroy so the manager does not keep a finished
        // activity.
        WxPayListenerManager.getInstance().registerListtener(this);
        // A missing extra comes back as null, and the string concatenations below then show the
        // text "null".
        addre=getIntent().getStringExtra("address");
        good_name=getIntent().getStringExtra("good_name");
        image_url=getIntent().getStringExtra("image_url");
        code=getIntent().getStringExtra("code");
        detail=getIntent().getStringExtra("detail");
        weixin_price=getIntent().getStringExtra("weixin_price");
        yangxin_price=getIntent().getStringExtra("yangxin_price");
        user_balance=getIntent().getStringExtra("user_balance");
        trim_name=getIntent().getStringExtra("trim_name");
        trim_idcard=getIntent().getStringExtra("trim_idcard");
        trim_phone=getIntent().getStringExtra("trim_phone");
        if (trim_name==null){

        }
        center_chaxunzhifu_weixin_cb= (CheckBox) findViewById(R.id.center_chaxunzhifu_weixin_cb);
        center_chaxunzhifu_yangxinbi_cb= (CheckBox) findViewById(R.id.center_chaxunzhifu_yangxinbi_cb);
        center_chaxunzhifu_weixin_cb.setOnCheckedChangeListener(this);
        center_chaxunzhifu_yangxinbi_cb.setOnCheckedChangeListener(this);
        yangxinfen_chaxunzhifu_bt= (Button) findViewById(R.id.yangxinfen_chaxunzhifu_bt);
        chaxunxinyongfen_jine= (TextView) findViewById(R.id.chaxunxinyongfen_jine);
        yangxinbi_yue= (TextView) findViewById(R.id.yangxinbi_yue);
        chaxunxinyongfen_jine.setText(weixin_price+"元");
        yangxinbi_yue.setText("（余额："+user_balance+"）");
        yangxinfen_chaxunzhifu_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat path: the request goes out through HttpGetDataUtils.payMoney and
                // WXPayEntryActivity is opened right after, without waiting for any result here.
                if(isWeiXinPay){
                    if (trim_name==null){
                        // Type "6" sends the price together with the address, code, detail, name
                        // and image fields; WXPayEntryActivity gets an empty trim_name instead of
                        // null.
                        HttpGetDataUtils.payMoney(XinYongFenPayActivity.this,"6",weixin_price,addre,code,detail,good_name,image_url);
                        Intent intent=new Intent(XinYongFenPayActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("trim_name","");
                        intent.putExtra("trim_idcard",trim_idcard);
                        intent.putExtra("trim_phone",trim_phone);
                        intent.putExtra("order_type","6");
                        startActivity(intent);
                    }else {
                        // Type "2" passes only the order type to payMoney; the person fields
                        // travel to WXPayEntryActivity as extras.
                        HttpGetDataUtils.payMoney(XinYongFenPayActivity.this,"2");
                        Intent intent=new Intent(XinYongFenPayActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("trim_name",trim_name);
                        intent.putExtra("trim_idcard",trim_idcard);
                        intent.putExtra("trim_phone",trim_phone);
                        intent.putExtra("order_type","2");
                        startActivity(intent);
                    }


                }else if(!isWeiXinPay){

                    // The check runs on the device before any request: a balance of "5" against a
                    // price of "9.9" gives 5 < 9.9, so only the top-up toast appears and nothing
                    // is sent.
                    if (Double.valueOf(user_balance)<Double.valueOf(yangxin_price)){
                        ToastUtils.show("余额不足，请充值！");
                    }else {
                        // Shown before the request starts; every response and error path in both
                        // balance methods dismisses it.
                        ProgressDialog progressDialog=new ProgressDialog(XinYongFenPayActivity.this);
                        progressDialog.setTitle("支付");
                        progressDialog.setMessage("正在付款，请稍后………");
                        progressDialog.show();
                        if (trim_name==null){
                            XinYongReport(XinYongFenPayActivity.this,"6",yangxin_price,progressDialog);
                        }else {
                            YangXinBiPay(XinYongFenPayActivity.this,"2",yangxin_price,trim_name,trim_idcard,trim_phone,progressDialog);
                        }

                    }

                }


            }
        });

        // The row only opens RecordsOfConsumptionActivity and keeps this screen on the back stack.
        mRl_dianzi_fapiao = (RelativeLayout) findViewById(R.id.rl_dianzi_fapiao);
        mRl_dianzi_fapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(XinYongFenPayActivity.this,RecordsOfConsumptionActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.center_chaxunzhifu_weixin_cb:
                if (b){
                    center_chaxunzhifu_weixin_cb.setChecked(true);
                    center_chaxunzhifu_yangxinbi_cb.setChecked(false);
                    chaxunxinyongfen_jine.setText(weixin_price+"元");
                    isWeiXinPay=true;
                }else {
                    center_chaxunzhifu_weixin_cb.setChecked(false);
                    center_chaxunzhifu_yangxinbi_cb.setChecked(true);
                    chaxunxinyongfen_jine.setText(yangxin_price+"币");
                    isWeiXinPay=false;
                }
                break;
            case R.id.center_chaxunzhifu_yangxinbi_cb:
                if (b){
                    center_chaxunzhifu_weixin_cb.setChecked(false);
                    center_chaxunzhifu_yangxinbi_cb.setChecked(true);
                    chaxunxinyongfen_jine.setText(yangxin_price+"币");
                    isWeiXinPay=false;
                }else {
                    center_chaxunzhifu_weixin_cb.setChecked(true);
                    center_chaxunzhifu_yangxinbi_cb.setChecked(false);
                    chaxunxinyongfen_jine.setText(weixin_price+"元");
                    isWeiXinPay=true;
                }
                break;
        }
    }
    /**
     * Score query, data_type App1002. The payload nests as
     * {req_data:{params:{transfer_params:{name, idNo, mobileNo, versId, userId}, transfer_type,
     * order_no}, data_type}, uuid}. A response whose msg equals the fixed no-data text is shown in
     * a dialog; code "-1" reads score and scoreId from body and opens YangXinFenShowActivity when
     * score is non-empty, otherwise shows a toast. Other responses produce no UI.
     */
    private void initData(String order, String trim_name, String trim_idcard, String trim_phone) {
        //姓名，身份证号，手机号，versId接口文档版本号，userId用户id
        //接口返回数据为加密数据，需要通过解密工具解密
        Map maps=new HashMap();
        Map mapps=new HashMap();
        Map map=new HashMap();
        Map mapp=new HashMap();
        maps.put("name",trim_name);
        maps.put("idNo",trim_idcard);
        maps.put("mobileNo",trim_phone);
        maps.put("versId","1.6");
        maps.put("userId", UserCacheDataUtils.getData(XinYongFenPayActivity.this,"id"));
        mapps.put("transfer_params", maps);
        mapps.put("transfer_type", "2");
        mapps.put("order_no", order);
        map.put("params", mapps);
        map.put("data_type","App1002");
        mapp.put("req_data",map);
        // A fresh random UUID goes into every request, so two identical payloads still differ.
        mapp.put("uuid",java.util.UUID.randomUUID().toString());
        String s = JSONObject.toJSONString(mapp);
        // All three requests in this class use the same key and the same encrypt call.
        String encrypt = EncryptionUtiles.encrypt(s,ParameterConfig.AES_KEY);
        OkHttpUtils.get("http://api.example/zxReqApi.do")//
                .params("body",encrypt).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The raw response text passes through CJSON.getContent before it is parsed as
                // JSON.
                JSONObject object = JSONObject.parseObject(CJSON.getContent(s));
                if (object.getString("msg").equals("您没有数据,如有消费，消费金额将返还到余额中")) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(XinYongFenPayActivity.this);
                    builder.setMessage(object.getString("msg"));
                    builder.setTitle("提示");
                    builder.show();

                } else if (object.getString("code").equals("-1")) {
                    JSONObject bodyjson = object.getJSONObject("body");
                    String score=bodyjson.getString("score");
                    String scoreId=bodyjson.getString("scoreId");
                    if (!TextUtils.isEmpty(score)){
                        Intent intent=new Intent(XinYongFenPayActivity.this,YangXinFenShowActivity.class);
                        intent.putExtra("intentscore",score);
                        intent.putExtra("scoreId",scoreId);
                        startActivity(intent);
                    }else {
                        Toast.makeText(XinYongFenPayActivity.this,"未查询到相关的信用分！",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }
    //用余额支付，支付成功后查询信用分
    private void YangXinBiPay(final Activity activity, final String order_type, final String yangxin_price, final String trim_name, final String trim_idcard, final String trim_phone, final ProgressDialog progressDialog) {
        //order_no 交易号（id不重复） order_type 交易类型 order_price 交易金额
        //接口返回数据为加密数据，需要通过解密工具解密
        Map map=new HashMap();
        Map mapp=new HashMap();
        Map maps=new HashMap();
        // The order number is "XYD_ZX", then a timestamp down to milliseconds, then the user id.
        // The SS pattern prints at least two millisecond digits, so 7 ms gives "07" and 123 ms
        // gives "123", and the number's length can vary by one.
        order = "XYD_ZX"+
                new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date())+
              UserCacheDataUtils.getData(activity,"id");
        map.put("userId",  UserCacheDataUtils.getData(activity,"id"));
        map.put("order_no", order);
        map.put("order_type", order_type);
        map.put("order_price", yangxin_price);
        mapp.put("params", map);
        // Here versId sits beside data_type in req_data; initData puts it inside transfer_params,
        // and XinYongReport sends none.
        mapp.put("versId","1.6");
        mapp.put("data_type","App1023");
        maps.put("req_data",mapp);
        maps.put("uuid",java.util.UUID.randomUUID().toString());
        String s = JSONObject.toJSONString(maps);
        String encrypt = EncryptionUtiles.encrypt(s,ParameterConfig.AES_KEY);
        OkHttpUtils.get("http://api.example/zxReqApi.do")//
                .params("body",encrypt).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject json = JSONObject.parseObject(CJSON.getContent(s));
                // Success is decided only by an exact match of the msg text; any other msg is
                // shown as a toast.
                if (json.getString("msg").equals("支付成功")) {
                    //dissmiss
                    progressDialog.dismiss();
                    // Whole minutes since the epoch: for example 120,000 ms / 1000 / 60 gives 2.
                    int i = (int) (System.currentTimeMillis() / (long) 1000 / 60);

                    // The preferences file is named per user id, so each account keeps its own
                    // last payment minute and order number; each of the two puts is committed
                    // synchronously on its own editor.
                    SharedPreferences sharedPreferences = getSharedPreferences("payMinute" + UserCacheDataUtils.getData(XinYongFenPayActivity.this, "id"), MODE_PRIVATE);
                    sharedPreferences.edit().putString("payMinute", i + "").commit();
                    sharedPreferences.edit().putString("yangxin_order", order).commit();
                    //initData
                    initData(order,trim_name,trim_idcard,trim_phone);

                }else {
                    progressDialog.dismiss();
                    ToastUtils.show(json.getString("msg").toString());
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                progressDialog.dismiss();
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }

    //用余额支付并上报订单信息，成功后通知监听者
    public void XinYongReport(final Activity activity, final String order_type, final String trim_price, final ProgressDialog progressDialog){
        Map map=new HashMap();
        Map mapp=new HashMap();
        Map maps=new HashMap();

        order = "XYD_ZX"+
                new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date())+
                UserCacheDataUtils.getData(activity,"id");
        map.put("userId", UserCacheDataUtils.getData(activity,"id"));
        map.put("order_no", order);
        map.put("order_type", order_type);
        map.put("order_price", trim_price);
        map.put("address",addre);
        map.put("code",code);
        map.put("detail",detail);
        map.put("good_name",good_name);
        map.put("image_url",image_url);
        // The two App static values are joined with a comma in this order.
        map.put("longitude_latitude", App.weidu+","+App.jingdu);
        mapp.put("params", map);
        mapp.put("data_type","App1023");
        maps.put("req_data",mapp);
        maps.put("uuid",java.util.UUID.randomUUID().toString());
        String s = JSONObject.toJSONString(maps);
        String encrypt = EncryptionUtiles.encrypt(s,ParameterConfig.AES_KEY);
        OkHttpUtils.get("http://api.example/zxReqApi.do")//
                .params("body",encrypt).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject json = JSONObject.parseObject(CJSON.getContent(s));
                if (json.getString("msg").equals("支付成功")) {
                    //dissmiss
                    progressDialog.dismiss();
                    int i = (int) (System.currentTimeMillis() / (long) 1000 / 60);

                    SharedPreferences sharedPreferences = getSharedPreferences("payMinute" + UserCacheDataUtils.getData(XinYongFenPayActivity.this, "id"), MODE_PRIVATE);
                    sharedPreferences.edit().putString("payMinute", i + "").commit();
                    sharedPreferences.edit().putString("yangxin_order", order).commit();
                    // Instead of querying a score, this flow reports success through the manager
                    // with code 0 and empty strings.
                    WxPayListenerManager.getInstance().sendBroadCast(0,"","","","","","","");
                }else {
                    progressDialog.dismiss();
                    ToastUtils.show(json.getString("msg").toString());
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                progressDialog.dismiss();
                ToastUtils.show("网络请求失败,请检查网络重试");
            }
        });
    }

    /**
     * Fills the screen with the reoprt_submit layout on a transparent background; tapping the
     * outer layout only closes the popup, while submit opens HomeActivity and finishes this
     * screen.
     */
    private void showMiddle(){
        View view= LayoutInflater.from(this).inflate(R.layout.reoprt_submit,null);
        RelativeLayout re_layout=(RelativeLayout)view.findViewById(R.id.re_layout);
        TextView submit=(TextView)view.findViewById(R.id.submits);
        pw=new PopupWindow(view);
        pw.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        pw.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        pw.setTouchable(true);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        ColorDrawable cd=new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(cd);
        re_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(XinYongFenPayActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The pay button serves only as the anchor view for the window; Gravity.CENTER with zero
        // offsets centres the popup.
        pw.showAtLocation(yangxinfen_chaxunzhifu_bt, Gravity.CENTER,0,0);
    }

    /**
     * Left empty; this activity reacts only to notifyAllActivity.
     */
    @Override
    public void resultGameId(String code, String msg, String orderNo, String data) {

    }

    @Override
    public void resultHintId(String code, String msg, String orderNo, String gid, String channel, String ratio) {

    }

    /**
     * Ignores code and msg: it logs and then shows the completion popup.
     */
    @Override
    public void notifyAllActivity(int code, String msg) {
        Logs.e("PayDemoTag","..................");
        showMiddle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxPayListenerManager.getInstance().unRegisterListener(this);
    }
}

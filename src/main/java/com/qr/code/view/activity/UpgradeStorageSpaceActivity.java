/*
 * Shows the user's storage space and plan list, and takes payment for a chosen plan through WeChat
 * Pay or Alipay. Network replies reach the UI through mHandler: the plan query (App1050) arrives
 * as message 2, fills the labels and grid, and asks for the first plan's price (App1051), whose
 * reply arrives as message 3. commdy_id and commodity_price, set by these steps and by grid taps,
 * are what the order requests read. Paying sends an encrypted order request on a new thread and
 * hands the reply to the chosen SDK. On success it posts "success" on EventBus and finishes.
 */
package com.qr.code.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.SelectCurrentPlanGvAdapter;
import com.qr.code.bean.PayResult;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.AESUtil;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.MyElideTextView;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级存储空间的页面
 */
public class UpgradeStorageSpaceActivity extends BaseFragmentActivity implements IListener {
    /**
     * These three values are filled from the plan query in message 2. Used space is shown as
     * used/sum, so a reply with used 2 and sum 10 reads "2/10".
     */
    @Bind(R.id.current_plan_used_space_value)
    TextView currentPlanUsedSpaceValue;
    @Bind(R.id.current_plan_free_space_value)
    TextView currentPlanFreeSpaceValue;
    @Bind(R.id.current_plan_pay_space_value)
    TextView currentPlanPaySpaceValue;
    /**
     * Holds one cell per entry of body. The adapter is only set in message 2, so the grid is empty
     * and cannot be tapped until the plan query succeeds.
     */
    @Bind(R.id.select_current_plan_gv)
    GridView selectCurrentPlanGv;
    @Bind(R.id.upgrade_storage_space_wechat)
    TextView upgradeStorageSpaceWechat;
    @Bind(R.id.upgrade_storage_space_alipay)
    TextView upgradeStorageSpaceAlipay;
    /**
     * Explanation panel that the ssed_close button hides with View.GONE.
     */
    @Bind(R.id.storage_space_explain_dialog)
    RelativeLayout storageSpaceExplainDialog;
    /**
     * 选择的是微信支付（true）还是支付宝支付（false）
     */
    private boolean selectPayWay = true;
    /**
     * 选择支付方式的图标
     */
    private Drawable rightDrawable, drawableAlipaySelect, drawableAlipayNormal, drawableWeChatSelect, drawableWeChatNormal;
    /**
     * Shows commodity_price for the selected plan, written by message 3 each time getPrice
     * succeeds.
     */
    @Bind(R.id.extra)
    TextView mExtra;
    /**
     * Created in message 2 from body. The grid's item listener calls setPosition on it and redraws
     * the grid.
     */
    private SelectCurrentPlanGvAdapter mAdapter;
    /**
     * Plan list from the plan query. Grid position n maps to body.get(n) because the adapter is
     * built from this same list.
     */
    private List<QiYe_Entity.BodyBean> body;
    /**
     * commdy_id is the id of the plan in use: message 2 defaults it to the first plan, and each
     * grid tap replaces it. commodity_price is the server's cost for that id, written by
     * getPrice's callback and sent with the order alongside commdy_id.
     */
    private String printSize, printSize1, commdy_id, commodity_price;
    /**
     * The what code of the Alipay result message. It must stay different from 2 and 3, which
     * mHandler uses for the plan and price replies.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Bind(R.id.select_current_plan_flag)
    TextView mSelectCurrentPlanFlag;
    @Bind(R.id.select_extra)
    TextView mSelectExtra;
    @Bind(R.id.discount_price)
    MyElideTextView mDiscountPrice;
    @Bind(R.id.upgrade_storage_space_btn)
    TextView mUpgradeStorageSpaceBtn;
    @Bind(R.id.update_text)
    TextView mUpdateText;
    @Bind(R.id.expire_date)
    TextView mExpireDate;
    /**
     * Mode taken from the launching intent. "1" means upgrading, shown with the switch-plan label
     * and sent as commodity_type "0". Any other value means extending the current space, shown
     * with the duration label and sent as commodity_type "1".
     */
    private String space_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_storage_space);
        // Binding must come before initData, which touches the grid and both payment TextViews.
        ButterKnife.bind(this);
        // Precondition: the launching intent carries a space_type extra, because it is
        // dereferenced below and in commodity.
        space_type = getIntent().getStringExtra("space_type");
        initData();
        if (space_type.equals("1")) {
            mSelectCurrentPlanFlag.setText(getResources().getString(R.string.switch_current_plan_text));
            mSelectExtra.setVisibility(View.VISIBLE);
        } else {
            mUpdateText.setText(getResources().getString(R.string.continuation_space));
            mSelectCurrentPlanFlag.setText(getResources().getString(R.string.duration));
            mSelectExtra.setVisibility(View.GONE);
        }
        // The loading dialog stays up until commodity's callback dismisses it, on success or on
        // error.
        CustomDialog.show(this);
        commodity(space_type);
        // Subscribes to WeChat Pay results, which come back through notifyAllActivity. onDestroy
        // removes the subscription.
        WxPayListenerManager.getInstance().registerListtener(this);
    }

    /**
     * Requests the plan list with request code App1050. The body carries commodity_type derived
     * from space_type, the cached user id, and the saved language value, which is empty when none
     * was saved. CJSON.toJSONS wraps it for the body parameter, and each timeout is 10 * 1000 =
     * 10000 ms.
     */
    private void commodity(String space_type) {
        Map<String, Object> bodyObject = new HashMap<>();
        if (space_type.equals("1")) {
            bodyObject.put("commodity_type", "0");
        } else {
            bodyObject.put("commodity_type", "1");
        }
        bodyObject.put("userId", UserCacheDataUtils.getData(UpgradeStorageSpaceActivity.this, "id"));
        SharedPreferences request_time = getSharedPreferences("language", Activity.MODE_PRIVATE);
        String id_name = request_time.getString("language", "");
        bodyObject.put("overseasId", id_name);
        OkHttpUtils.get("http://zx.qrapp.example/zxReqApi.do").connTimeOut(10 * 1000).readTimeOut(10 * 1000).writeTimeOut(10 * 1000)
                .params("body", CJSON.toJSONS("App1050", bodyObject)).params("versId", "2.0").execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    // The dialog is dismissed before the null check, so a reply with no content
                    // still clears it and then ends the callback without a message.
                    String message = CJSON.getContent(s);
                    CustomDialog.dimiss();
                    if (message == null)
                        return;
                    Gson gson = new Gson();
                    QiYe_Entity mRootData = gson.fromJson(message, QiYe_Entity.class);
                    if (mRootData == null)
                        return;
                    // A code of "-1" is the branch that shows data. The entity goes to mHandler as
                    // what 2 so the views are updated in handleMessage. Any other code shows the
                    // server's msg as a toast.
                    if (mRootData.getCode().equals("-1")) {
                        Message msga = new Message();
                        msga.what = 2;
                        msga.obj = mRootData;
                        mHandler.sendMessage(msga);
                    } else {
                        ToastUtils.show(mRootData.getMsg());
                    }
                } catch (JsonSyntaxException jse) {
                    jse.printStackTrace();
                } catch (NumberFormatException f) {
                    f.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Network failures only close the dialog. The screen keeps its layout defaults and
                // shows no toast.
                super.onError(isFromCache, call, response, e);
                CustomDialog.dimiss();
            }
        });
    }

    /**
     * Requests the cost of one plan with code App1051, sending its id under the key commdityId
     * with the same user and language fields as commodity. On code "-1" it stores commodityCost in
     * commodity_price and sends what 3, so mExtra is updated on the handler's thread.
     */
    private void getPrice(String commdy_id) {
        Map<String, Object> bodyObject = new HashMap<>();
        bodyObject.put("commdityId", commdy_id);
        bodyObject.put("userId", UserCacheDataUtils.getData(UpgradeStorageSpaceActivity.this, "id"));
        SharedPreferences request_time = getSharedPreferences("language", Activity.MODE_PRIVATE);
        String id_name = request_time.getString("language", "");
        bodyObject.put("overseasId", id_name);
        OkHttpUtils.get("http://zx.qrapp.example/zxReqApi.do").connTimeOut(10 * 1000).readTimeOut(10 * 1000).writeTimeOut(10 * 1000)
                .params("body", CJSON.toJSONS("App1051", bodyObject)).params("versId", "2.0").execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    String message = CJSON.getContent(s);
                    CustomDialog.dimiss();
                    if (message == null)
                        return;
                    // Parsed with org.json, so a missing code or commodityCost key throws
                    // JSONException. The final catch prints it, and commodity_price keeps its old
                    // value.
                    JSONObject jsonObject = new JSONObject(message);
                    String code = jsonObject.getString("code");
                    if (code.equals("-1")) {
                        commodity_price = jsonObject.getString("commodityCost");
                        Message msga = new Message();
                        msga.what = 3;
                        mHandler.sendMessage(msga);
                    } else {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }
                } catch (JsonSyntaxException jse) {
                    jse.printStackTrace();
                } catch (NumberFormatException f) {
                    f.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                CustomDialog.dimiss();
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {

        // Icons are set up first so the WeChat option shows as selected before any click.
        initDrawableIcon();

        //点击事件
        selectCurrentPlanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is acted on only when FastUtils.isFastClick returns true.
                if (FastUtils.isFastClick()) {
                    mAdapter.setPosition(position);
                    mAdapter.notifyDataSetChanged();
                    // commdy_id changes here before the price reply arrives. Until message 3
                    // comes, mExtra and commodity_price still belong to the previously selected
                    // plan.
                    commdy_id = body.get(position).getId();
                    CustomDialog.show(UpgradeStorageSpaceActivity.this);
                    getPrice(commdy_id);
                }


            }
        });

    }

    /**
     * 初始化支付方式图标
     */
    @SuppressLint("NewApi")
    private void initDrawableIcon() {
        //选中的图标
        rightDrawable = getResources().getDrawable(R.mipmap.pay_select_icon);
        drawableAlipaySelect = getResources().getDrawable(R.mipmap.alipay_select_icon);
        drawableAlipayNormal = getResources().getDrawable(R.mipmap.alipay_normal_icon);
        drawableWeChatSelect = getResources().getDrawable(R.mipmap.wechat_select_icon);
        drawableWeChatNormal = getResources().getDrawable(R.mipmap.wechat_normal_icon);

        //重点代码  必须设置，否则无法显示
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        drawableAlipaySelect.setBounds(0, 0, drawableAlipaySelect.getMinimumWidth(), drawableAlipaySelect.getMinimumHeight());
        drawableAlipayNormal.setBounds(0, 0, drawableAlipayNormal.getMinimumWidth(), drawableAlipayNormal.getMinimumHeight());
        drawableWeChatSelect.setBounds(0, 0, drawableWeChatSelect.getMinimumWidth(), drawableWeChatSelect.getMinimumHeight());
        drawableWeChatNormal.setBounds(0, 0, drawableWeChatNormal.getMinimumWidth(), drawableWeChatNormal.getMinimumHeight());

        // The starting state matches selectPayWay's default of true. WeChat gets the selected icon
        // plus the check mark and is marked selected, while Alipay gets only its normal icon.
        upgradeStorageSpaceWechat.setCompoundDrawables(drawableWeChatSelect, null, rightDrawable, null);
        upgradeStorageSpaceWechat.setSelected(true);
        upgradeStorageSpaceAlipay.setCompoundDrawables(drawableAlipayNormal, null, null, null);
    }

    @OnClick({R.id.setting_back, R.id.upgrade_storage_space_wechat, R.id.upgrade_storage_space_alipay, R.id.upgrade_storage_space_explain,
            R.id.ssed_close, R.id.extra, R.id.select_current_plan_flag, R.id.select_extra,R.id.discount_price,R.id.upgrade_storage_space_btn})
    public void onViewClicked(View view) {
        // Ten ids reach here. extra, select_current_plan_flag, select_extra and discount_price
        // fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.ssed_close:
                storageSpaceExplainDialog.setVisibility(View.GONE);
                break;
            //微信支付
            case R.id.upgrade_storage_space_wechat:
                // The flag and the icons change together. The icon method returns early when the
                // option is already selected, so a repeat tap leaves the icons as they are.
                selectPayWay = true;
                weChatPayIconControl();
                break;
            //支付宝支付
            case R.id.upgrade_storage_space_alipay:
                selectPayWay = false;
                aliPayIconControl();
                break;
            //支付
            case R.id.upgrade_storage_space_btn:
                // The network check runs before the FastUtils check, so an offline tap always gets
                // the toast and starts no request.
                if (!isNetworkConnected(this)) {
                    ToastUtils.show(getResources().getString(R.string.network_fail));
                    return;
                }
                if (FastUtils.isFastClick()) {
                    if (selectPayWay) {//判断是否安装微信客户端
                        // uninstallSoftware returns true when the package is installed, so true
                        // leads to the WeChat order request.
                        if (uninstallSoftware(UpgradeStorageSpaceActivity.this, "com.tencent.mm")) {
                            getWXPayData();
                        } else {
                            ToastUtils.show(getResources().getString(R.string.wx_client));
                        }
                    } else {//判断是否安装支付宝客户端
                        // Alipay is detected by whether any activity resolves its URI scheme, not
                        // by package name.
                        if (checkAliPayInstalled(UpgradeStorageSpaceActivity.this, "alipays://platformapi/startApp")) {
                            getChinatPayData();
                        } else {
                            ToastUtils.show(getResources().getString(R.string.alipay));
                        }
                    }
                }
                break;
            case R.id.upgrade_storage_space_explain:
                if (FastUtils.isFastClick()) {
                    // Opens the pricing explanation page in OtherWebActivity, with the explain
                    // text as its title.
                    OtherWebActivity.startActivity(this, "http://www.qrapp.example/wap/CH-Pay.html", getResources().getString(R.string.upgrade_storage_space_explain_text));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否有客户端能处理该 uri（用于判断是否安装了支付宝）
     */
    public static boolean checkAliPayInstalled(Context context, String uri) {
        // resolveActivity returns null when no installed activity can handle ACTION_VIEW for this
        // URI, so a non-null result means some app can open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断是否安装了微信客户端
     *
     * @param packageName 微信包名
     * @return true 为安装了微信，false 为未安装微信
     */

    private boolean uninstallSoftware(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed. The
        // catch maps that to null and so to false, and any installed version gives true.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 微信支付选择图标的变化
     */
    @SuppressLint("NewApi")
    private void weChatPayIconControl() {
        // Returns early when WeChat is already selected, so the drawables are not reset. Otherwise
        // WeChat takes the selected icon and check mark, and Alipay drops back to its normal icon
        // with no right drawable.
        if (upgradeStorageSpaceWechat.isSelected()) {
            return;
        }
        upgradeStorageSpaceWechat.setCompoundDrawables(drawableWeChatSelect, null, rightDrawable, null);
        upgradeStorageSpaceWechat.setSelected(true);
        upgradeStorageSpaceAlipay.setSelected(false);
        upgradeStorageSpaceAlipay.setCompoundDrawables(drawableAlipayNormal, null, null, null);
    }

    /**
     * 支付宝图标选择的变化
     */
    @SuppressLint("NewApi")
    private void aliPayIconControl() {
        // Mirror of weChatPayIconControl with the roles swapped. The two methods keep the selected
        // flags opposite, since each checks only its own view's flag.
        if (upgradeStorageSpaceAlipay.isSelected()) {
            return;
        }
        upgradeStorageSpaceAlipay.setCompoundDrawables(drawableAlipaySelect, null, rightDrawable, null);
        upgradeStorageSpaceAlipay.setSelected(true);
        upgradeStorageSpaceWechat.setSelected(false);
        upgradeStorageSpaceWechat.setCompoundDrawables(drawableWeChatNormal, null, null, null);
    }

    /**
     * 支付宝
     */
    public void getChinatPayData() {
        // Builds the Alipay order request as {req_data: {params: {orderObject: {commodityId,
        // commodity_price, userId}}, data_type: "App1052"}, uuid}. The JSON text is AES-encrypted
        // with the configured key. It is sent on a new thread because HttpUtils.httpGet returns
        // the reply directly and would block the main thread.
        Thread get_verify_code = null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> product = new HashMap<String, Object>();
        HashMap<String, Object> uuid = new HashMap<String, Object>();
        HashMap<String, Object> data_type = new HashMap<String, Object>();
        map.put("commodityId", commdy_id);
        map.put("commodity_price", commodity_price);
        map.put("userId", UserCacheDataUtils.getData(UpgradeStorageSpaceActivity.this, "id"));
        product.put("orderObject", map);
        data_type.put("params", product);
        data_type.put("data_type", "App1052");
        uuid.put("req_data", data_type);
        // Each request gets a fresh random uuid, so two taps never send identical bodies.
        uuid.put("uuid", UUID.randomUUID().toString());
        String ss = JSON.toJSONString(uuid);
        Logs.e("打印map字符串：", ss);
        String encryptString = null;
        try {
            encryptString = AESUtil.encrypt(ss, ParameterConfig.AES_KEY);
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same endpoint and versId as the OkHttpUtils calls, but the encrypted text is
        // appended to the query string by hand.
        String finalUrl = "http://zx.qrapp.example/zxReqApi.do" + "?body=" + encryptString + "&versId=2.0";
        Log.e("打印finalUrl字符串：", finalUrl);
        get_verify_code = new Thread(new Runnable() {
            @Override
            public void run() {
                String message = HttpUtils.httpGet(finalUrl);
                String getString = null;
                try {
                    getString = CJSON.getContent(message);
                    if (getString == null)
                        return;
                    Log.e("打印获取验证码返回的字符串：", getString);
                    JSONObject jsonObject = new JSONObject(getString);
                    String code = jsonObject.getString("code");
                    // On code "-1" the server's body string is the order that payAliPay hands to
                    // PayTask. Other codes end without any message.
                    if (code.equals("-1")) {
                        String body = jsonObject.getString("body");
                        payAliPay(body);
                    }// end out if
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // getString is parsed again with fastjson. A null result, as when CJSON.getContent
                // threw and getString stayed null, shows the request-failed toast.
                final com.alibaba.fastjson.JSONObject root_obj = JSON.parseObject(getString);
                if (root_obj == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                }
            }
        });
        get_verify_code.start();
    }

    /**
     * PayTask.payV2 blocks while the Alipay client runs, so it gets its own thread, and true asks
     * the SDK to show its loading view. The result map goes to mHandler as SDK_PAY_FLAG so it is
     * read on the main thread.
     */
    private void payAliPay(final String body) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (body == null)
                    return;
                PayTask alipay = new PayTask(UpgradeStorageSpaceActivity.this);
                Map<String, String> result = alipay.payV2(body, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void getWXPayData() {
        // The API object is created and the app id registered before the request thread starts,
        // because sendReq on that thread uses both.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // req is filled on the request thread from the server body's appid, partnerid, prepayid,
        // package, noncestr, timestamp and sign fields. sendReq opens WeChat, and the outcome
        // comes back through WxPayListenerManager to notifyAllActivity, not through mHandler.
        final PayReq req = new PayReq();
        Thread get_verify_code = null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> product = new HashMap<String, Object>();
        HashMap<String, Object> uuid = new HashMap<String, Object>();
        HashMap<String, Object> data_type = new HashMap<String, Object>();
        map.put("commodityId", commdy_id);
        map.put("commodity_price", commodity_price);
        map.put("userId", UserCacheDataUtils.getData(UpgradeStorageSpaceActivity.this, "id"));
        product.put("orderObject", map);
        data_type.put("params", product);
        // App1053 is the only difference from the Alipay request body.
        data_type.put("data_type", "App1053");
        uuid.put("req_data", data_type);
        uuid.put("uuid", UUID.randomUUID().toString());
        String ss = JSON.toJSONString(uuid);
        Logs.e("打印map字符串：", ss);
        String encryptString = null;
        try {
            encryptString = AESUtil.encrypt(ss, ParameterConfig.AES_KEY);
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalUrl = "http://zx.qrapp.example/zxReqApi.do" + "?body=" + encryptString + "&versId=2.0";
        Log.e("打印finalUrl字符串：", finalUrl);
        get_verify_code = new Thread(new Runnable() {
            @Override
            public void run() {
                String message = HttpUtils.httpGet(finalUrl);
                String getString = null;
                try {
                    getString = CJSON.getContent(message);
                    if (getString == null)
                        return;
                    Log.e("打印获取验证码返回的字符串：", getString);
                    JSONObject jsonObject = new JSONObject(getString);
                    String code = jsonObject.getString("code");
                    if (code.equals("-1")) {
                        String body = jsonObject.getString("body");
                        JSONObject wxpayObject = new JSONObject(body);
                        req.appId = wxpayObject.getString("appid");
                        req.partnerId = wxpayObject.getString("partnerid");
                        req.prepayId = wxpayObject.getString("prepayid");
                        req.packageValue = wxpayObject.getString("package");
                        req.nonceStr = wxpayObject.getString("noncestr");
                        req.timeStamp = wxpayObject.getString("timestamp");
                        req.sign = wxpayObject.getString("sign");
                        Log.e("打印发送服务器数据：", wxpayObject.getString("appid") + "-------------" + wxpayObject.getString("partnerid"));
                        api.sendReq(req);
                    }// end out if
                } catch (Exception e1) {
                    // Unlike the Alipay path, a failure here shows the exception message to the
                    // user.
                    Log.e("PAY_GET", "异常：" + e1.getMessage());
                    final String errorMessage = e1.getMessage();
                    // Toast 只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpgradeStorageSpaceActivity.this, "异常：" + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Same fastjson re-parse as the Alipay path: a null result gives the
                // request-failed toast.
                final com.alibaba.fastjson.JSONObject root_obj = JSON.parseObject(getString);
                if (root_obj == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                }
            }
        });
        get_verify_code.start();
    }

    /**
     * 判断网络
     */
    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false. Otherwise the result is the active
        // network's isAvailable.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Created during activity construction, so the no-argument Handler takes the main thread's
     * looper and handleMessage can touch views. Callbacks and threads that produce data send
     * messages here instead of updating views themselves.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the map that payV2 returned. getResult holds the JSON text parsed
                    // below, and getResultStatus holds the status that is compared.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String orderNo = "";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        try {
                            // out_trade_no is read from the nested alipay_trade_app_pay_response
                            // object. A parse failure is only printed, and the success steps below
                            // still run.
                            JSONObject paybody = new JSONObject(resultInfo);
                            String bodyObject = paybody.getString("alipay_trade_app_pay_response");
                            JSONObject json = new JSONObject(bodyObject);
                            orderNo = json.getString("out_trade_no");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // EventBus subscribers for String events receive "success", and the
                        // activity then closes right away.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("success");
                            }
                        }).start();

                        finish();

                    } else {
                        // Any other status shows a failure toast and keeps the screen open.
                        ToastUtils.show("支付失败");
                    }
                    break;
                }


                // Handles the plan reply: fills the space labels and expiry, builds the grid
                // adapter, and defaults the selection to the first plan, whose price is then
                // fetched. It assumes the reply carries at least one plan.
                case 2: {
                    QiYe_Entity mRootData = (QiYe_Entity) msg.obj;
                    currentPlanUsedSpaceValue.setText(mRootData.getInterspaceUsed() + "/" + mRootData.getInterspaceSum());
                    currentPlanFreeSpaceValue.setText(mRootData.getInterspaceFree());
                    String interspacePay = mRootData.getInterspacePay();
                    currentPlanPaySpaceValue.setText(mRootData.getInterspacePay());
                    mExpireDate.setText(mRootData.getInterspace_expire_time());
                    body = mRootData.getBody();
                    mAdapter = new SelectCurrentPlanGvAdapter(UpgradeStorageSpaceActivity.this, body);
                    selectCurrentPlanGv.setAdapter(mAdapter);
                    commdy_id = mRootData.getBody().get(0).getId();
                    getPrice(commdy_id);
                }
                break;

                // getPrice's callback stored commodity_price before sending what 3, so this reads
                // the latest price.
                case 3: {
                    mExtra.setText(commodity_price);
                }
                break;

            }
        }
    };

    @Override
    public void notifyAllActivity(int postionActivity, String type) {
        // Only a "wx" result with postionActivity 0 is acted on: it posts "success" on EventBus
        // and closes, like the Alipay success path. Other positions or types are ignored.
        if (type.equals("wx")) {
            switch (postionActivity) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("success");
                        }
                    }).start();
                    finish();
                    break;
            }
        }

    }


    /**
     * Required by IListener; this screen leaves it empty.
     */
    @Override
    public void resultGameId(String maxGameId, String maxHintId, String maxCommentId, String gamePageNumber) {

    }

    /**
     * Required by IListener; this screen leaves it empty.
     */
    @Override
    public void resultHintId(String maxGuideId, String maxActivitiesId, String maxGalleryId, String maxGalleryCommentId, String maxGuideCommentId
            , String activitiesPageNumber) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate, so WeChat results stop reaching this activity
        // after it is destroyed.
        WxPayListenerManager.getInstance().unRegisterListener(this);
    }
}

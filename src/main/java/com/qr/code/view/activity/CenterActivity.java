/*
 * Shows the signed-in user's personal center: nickname, storage usage with a percentage bar, and a
 * menu whose entries open other screens, web pages or the phone dialer. onCreate binds the views.
 * initView then shows a loading dialog and finds the views not bound by annotation, and initData
 * starts the profile request and the request that decides whether the divided entry is shown.
 * Network callbacks store parsed values in fields and post message 1 to the handler, which writes
 * them to the views; message 102 offers a follow-up dialog after a collect request. The profile is
 * fetched again when EventBus or the pay listener delivers "success", and when the nickname screen
 * returns result code 2.
 */
package com.qr.code.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.privacybox.PrivacyBoxActivity;
import com.qr.code.utils.AESUtil;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.Msg_Dialog;
import com.qr.code.utils.Rectangle;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an IListener, the activity is registered with WxPayListenerManager in onCreate and
 * unregistered in onDestroy. Through it, the activity receives notifyAllActivity calls.
 */
public class CenterActivity extends BaseFragmentActivity implements IListener {
    private static final String TAG = "CenterActivity";
    @Bind(R.id.home_tv_center_xiugai)
    TextView mHomeTvCenterXiugai;
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.storage_space_total)
    TextView storageSpaceTotal;
    @Bind(R.id.storage_space_used)
    TextView storageSpaceUsed;
    @Bind(R.id.storage_space_surplus)
    TextView storageSpaceSurplus;
    private double parcent;
    /**
     * progressRect and storageSpacePercentText are found with findViewById in initView rather than
     * bound. The handler's message 1 uses both, so they must be set before a profile answer
     * arrives.
     */
    private Rectangle progressRect;
    private TextView storageSpacePercentText;
    private String payCustomer, user_name;
    private String user_balance1;
    /**
     * Holds a fraction that the handler multiplies by 100 for the label and the bar. For example,
     * 0.56789 becomes the text 56.79% and the progress value 56, because the int cast truncates.
     */
    private double interspace_proportion;
    private String interspaceSum;
    private String interspaceUsed;
    private String interspace_remaining;
    /**
     * The constructor sets this to an empty string so the handler's equals calls work before any
     * server answer. Only "1" and "0" change the renew layout; any other value leaves it as it is.
     */
    private String canRenewals;
    private String getpsd = "";
    @Bind(R.id.renew)
    TextView mRenew;
    @Bind(R.id.renew_layout)
    LinearLayout mRenewLayout;
    @Bind(R.id.center_collect)
    RelativeLayout mCenterCollect;
    /**
     * One dialog instance is shared by handler message 102 and notifyAllActivity. It is created on
     * first use, and its title, message and both listeners are replaced each time before it is
     * shown.
     */
    private Msg_Dialog selfDialog;
    /**
     * This panel is hidden in initData, onRestart, onDestroy and on an ssed_close tap.
     */
    private RelativeLayout storageSpaceExplainDialog;
    @Bind(R.id.home_center_divided)
    RelativeLayout mHomeCenterDivided;

    /**
     * Holds the value read from AppConfig.getcollect in notifyAllActivity; the dialog's confirm
     * button passes it to getcollectdata.
     */
    private String getcollect;

    public CenterActivity() {
        canRenewals = "";
    }

    /**
     * The Handler is created while the activity is constructed, so it runs its messages on that
     * thread's looper, the main thread. Network callbacks hand view updates to it through messages
     * 1 and 102.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mHomeTvCenterXiugai.setText(getResources().getString(R.string.nickname) + user_name);
                    // The locale's number format keeps at most two fraction digits, so 0.1234
                    // times 100 shows as 12.34 with a percent sign appended.
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    String format = numberFormat.format(interspace_proportion * 100) + "%";
                    storageSpacePercentText.setText(format);
                    progressRect.setProgress((int) (interspace_proportion * 100));
                    storageSpaceSurplus.setText(getResources().getString(R.string.surplus_text) + interspace_remaining);
                    storageSpaceUsed.setText(getResources().getString(R.string.used_text) + interspaceUsed);
                    storageSpaceTotal.setText(getResources().getString(R.string.nums_text) + interspaceSum);
                    // Shows the renew layout only for "1" and hides it only for "0". Any other
                    // value keeps the current visibility.
                    if (canRenewals.equals("1")) {
                        mRenewLayout.setVisibility(View.VISIBLE);
                    } else if (canRenewals.equals("0")) {
                        mRenewLayout.setVisibility(View.GONE);
                    }
                    break;
                // Message 102 comes from getcollectdata when the server answers code -1. The
                // stored collect value is cleared first, so a later notifyAllActivity does not
                // offer the same item again.
                case 102:
                    AppConfig.getInstance().setcollect("");
                    if (selfDialog == null) {
                        selfDialog = new Msg_Dialog(CenterActivity.this);
                    }
                    selfDialog.setTitle(getResources().getString(R.string.find_version));
                    selfDialog.setMessage(getResources().getString(R.string.version_msg));
                    // Confirming opens ReportActivity with id 0 and type "3", the same extras as
                    // the center_collect entry.
                    selfDialog.setYesOnclickListener(getResources().getString(R.string.update_now), new Msg_Dialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(CenterActivity.this, ReportActivity.class);
                            intent.putExtra("id", 0);
                            intent.putExtra("type", "3");
                            startActivity(intent);
                            selfDialog.dismiss();

                        }
                    });
                    selfDialog.setNoOnclickListener(getResources().getString(R.string.rejection), new Msg_Dialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();

                        }
                    });
                    selfDialog.setdismis(1);
                    selfDialog.show();
                    break;
            }
        }
    };

    /**
     * Builds the App1020 request as a JSON object with req_data, which holds data_type and params,
     * plus a random uuid. It AES-encrypts that JSON with ParameterConfig.AES_KEY and sends it as
     * the body parameter. The answer is not returned: the callback fills the fields and posts
     * message 1. The context argument is used only for the SharedPreferences write; the other
     * lookups use this activity.
     */
    public String CenterHome(Context context) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map2 = new HashMap<>();
        map.put("orderType", "2");
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("versId", "2.0");
        // The language comes from the "language" preferences and is an empty string when it was
        // never stored.
        SharedPreferences useLanguage = getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = useLanguage.getString("language", "");
        map.put("overseasId", language);
        map1.put("data_type", "App1020");
        map1.put("params", map);
        map2.put("req_data", map1);
        // A new random UUID is generated for every request.
        map2.put("uuid", UUID.randomUUID().toString());
        String str = JSON.toJSONString(map2);
        String s = null;
        // If encryption throws, the exception is only printed, s stays null, and the request is
        // still sent with that value.
        try {
            s = AESUtil.encrypt(str, ParameterConfig.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.get("http://api.qrcenter.example/zxReqApi.do")
                .params("body", s)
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
                            String conString = CJSON.getContent(s);
                            // The response carries the user's password, so only its size is logged
                            Logs.e("yx获取个人信息CenterActivity", " " + (conString == null ? 0 : conString.length()));
                            JSONObject jsonObject = new JSONObject(conString);
                            String cod = jsonObject.getString("code");
                            // In this API, code -1 is the branch that carries data. Any other code
                            // shows the server's msg text as a toast.
                            if ("-1".equals(cod)) {
                                String body = jsonObject.getString("body");
                                // getString throws when the key is absent, so this check covers
                                // only a present but empty body. In that case a toast is shown and
                                // no message is posted.
                                if (body == null || "".equals(body)) {
                                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                                    return;
                                }
                                JSONObject jsonObject1 = new JSONObject(body);
                                // Each getString or getDouble throws on a missing key. The catch
                                // below then leaves the fields assigned before that key changed
                                // and posts no message 1.
                                user_balance1 = jsonObject1.getString("user_balance");
                                user_name = jsonObject1.getString("user_name");
                                interspaceSum = jsonObject1.getString("interspace_sum");
                                interspaceUsed = jsonObject1.getString("interspace_used");
                                interspace_proportion = jsonObject1.getDouble("interspace_proportion");
                                interspace_remaining = jsonObject1.getString("interspace_remaining");
                                payCustomer = jsonObject1.getString("payCustomer");
                                canRenewals = jsonObject1.getString("canRenewals");
                                // the box password is kept only as set ("1") or not (""), in the stored answer too
                                jsonObject1.put("password", "".equals(jsonObject1.getString("password")) ? "" : "1");
                                // Putting the edited object back replaces the body string with a
                                // nested object, so the stored JSON carries the body as an object.
                                jsonObject.put("body", jsonObject1);
                                // commit writes synchronously under the key centerPersonal in the
                                // center_personal preferences.
                                context.getSharedPreferences("center_personal", Context.MODE_PRIVATE).edit().putString("centerPersonal", jsonObject.toString()).commit();
                                // AppConfig receives the same set-or-not marker. The privacy box
                                // entry in onViewClicked reads it to choose between type "0" and
                                // type "1".
                                AppConfig.getInstance().setpsd(jsonObject1.getString("password"));
                                Message message = Message.obtain();
                                message.what = 1;
                                handler.sendMessage(message);

                            } else {
                                ToastUtils.show(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // The return value is always null; results reach the UI only through the handler.
        return null;
    }

    //Shows or hides the divided entry depending on the server's answer
    public void getIsShowDividedActivity() {
        // Sends the App1112 request, with its body built by CJSON.toJSONS. Code -1 makes the
        // divided entry visible, and any other code hides it. A parse failure leaves the entry's
        // visibility unchanged.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", UserCacheDataUtils.getData(this, "id"));
        param.put("versId", "2.0");
        param.put("orderType", "2");
        SharedPreferences useLanguage = getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = useLanguage.getString("language", "");
        param.put("overseasId", language);
        OkHttpUtils.get("http://api.qrcenter.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1112", param))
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
                        // Both callbacks close the loading dialog. This request therefore also
                        // closes the dialog from initView when initData skipped the profile
                        // request.
                        CustomDialog.dimiss();
                        String content = CJSON.getContent(s);
                        try {
                            Log.e(TAG, content);
                            JSONObject jsonObject = new JSONObject(content);
                            String code = jsonObject.getString("code");
                            if (code.equals("-1")) {
                                mHomeCenterDivided.setVisibility(View.VISIBLE);
                            } else {
                                mHomeCenterDivided.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends the App1059 request for the given uuid with 10000 ms connect, read and write timeouts.
     * It is called from the confirm button of the collect dialog in notifyAllActivity.
     */
    public void getcollectdata(String uuid) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", UserCacheDataUtils.getData(this, "id"));
        param.put("uuId", uuid);
        SharedPreferences useLanguage = getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = useLanguage.getString("language", "");
        param.put("overseasId", language);
        OkHttpUtils.get("http://api.qrcenter.example/zxReqApi.do")
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .params("body", CJSON.toJSONS("App1059", param))
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On failure, this request only closes the loading dialog and shows no
                        // toast.
                        super.onError(isFromCache, call, response, e);
                        CustomDialog.dimiss();

                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            String conString = CJSON.getContent(s);
                            CustomDialog.dimiss();
                            // A null content or a null parse result ends the callback silently,
                            // after the loading dialog is already closed.
                            if (conString == null) {
                                return;
                            }
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(conString);
                            if (jsonObject == null) {
                                return;
                            }
                            String cod = jsonObject.getString("code");
                            // Code -1 shows msg and posts message 102, code 2 does nothing, and
                            // any other code shows msg. A missing code makes the equals call
                            // throw, and the generic catch prints that.
                            if (cod.equals("-1")) {
                                ToastUtils.show(jsonObject.getString("msg"));
                                Message msg = new Message();
                                msg.what = 102;
                                handler.sendMessage(msg);
                            } else if (cod.equals("2")) {

                            } else {
                                ToastUtils.show(jsonObject.getString("msg"));
                            }


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Must run after initView, since it uses storageSpaceExplainDialog. The profile request is
     * sent only when the stored token is non-empty, while the divided check is sent in every case.
     */
    public void initData() {
        String token = AppConfig.getInstance().gettoken();
        if (!token.equals("") && token != null) {
            CenterHome(this);
        }
        storageSpaceExplainDialog.setVisibility(View.GONE);
        getIsShowDividedActivity();

    }

    /**
     * The loading dialog is shown before any request starts, and the callbacks close it. The
     * lookups need the layout that onCreate sets first.
     */
    public void initView() {
        CustomDialog.show(this);
        progressRect = (Rectangle) findViewById(R.id.progress_rect);
        storageSpacePercentText = (TextView) findViewById(R.id.storage_space_percent_text);
        storageSpaceExplainDialog = (RelativeLayout) findViewById(R.id.storage_space_explain_dialog);
    }

    @Override
    public void notifyAllActivity(int type, String mes) {
        if (mes.equals("success")) {
            CenterHome(this);
            getcollect = AppConfig.getInstance().getcollect();
            if (!getcollect.equals("")) {
                if (selfDialog == null) {
                    selfDialog = new Msg_Dialog(CenterActivity.this);
                }
                selfDialog.setTitle(getResources().getString(R.string.msg));
                selfDialog.setMessage("收藏成功");
                selfDialog.setYesOnclickListener("去查看", new Msg_Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        CustomDialog.show(CenterActivity.this);
                        getcollectdata(getcollect);
                        selfDialog.dismiss();

                    }
                });
                selfDialog.setNoOnclickListener(getResources().getString(R.string.dismis), new Msg_Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        AppConfig.getInstance().setcollect("");
                        selfDialog.dismiss();

                    }
                });
                selfDialog.setdismis(1);
                selfDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the nickname screen started from to_update_username. Result code 2
        // from it triggers a profile reload.
        if ((requestCode == 1) && (resultCode == 2)) {
            CenterHome(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the layout must exist before binding, and the bound fields and the
        // views from initView must exist before initData's callbacks can update them. Listeners
        // are registered last, so events that arrive earlier are not received.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        ButterKnife.bind(this);
        initView();
        initData();
        EventBus.getDefault().register(this);
        WxPayListenerManager.getInstance().registerListtener(this);

    }

    @Override
    protected void onDestroy() {
        // Unregistering sits in a try, so an exception there is only printed and does not escape
        // onDestroy.
        super.onDestroy();
        try {
            if (storageSpaceExplainDialog != null) {
                storageSpaceExplainDialog.setVisibility(View.GONE);
            }
            EventBus.getDefault().unregister(this);
            WxPayListenerManager.getInstance().unRegisterListener(this);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-empty value under "xgnc" replaces the nickname label on return to this screen,
        // without a network request.
        SharedPreferences xgnc_edit = getSharedPreferences("xgnc", Context.MODE_PRIVATE);
        String xgnc = xgnc_edit.getString("xgnc", "");
        if (!xgnc.equals("")) {
            mHomeTvCenterXiugai.setText(getResources().getString(R.string.nickname) + xgnc);
        }
        if (storageSpaceExplainDialog != null) {
            storageSpaceExplainDialog.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (user_balance1 == null) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (user_balance1 == null) {

        }
    }

    @OnClick({R.id.title_back, R.id.title_setting, R.id.to_update_username, R.id.renew, R.id.renew_layout,
            R.id.home_center_records_consumption, R.id.home_center_yxmjieshao, R.id.home_center_tv_aboutour,
            R.id.home_center_tv_contact_us, R.id.home_center_enter_network, R.id.yangxin, R.id.trailer,
            R.id.center_guide, R.id.storage_space_explain, R.id.storage_space_explain_img, R.id.ssed_close, R.id.center_collect,
            R.id.upgrade_storage_space, R.id.home_center_privacy_deposit_box, R.id.home_center_divided})
    public void onViewClicked(View view) {
        Uri uri;
        switch (view.getId()) {
            case R.id.home_center_privacy_deposit_box://私密保险箱
                if (FastUtils.isFastClick()) {
                    // The value comes from CenterHome's answer, where it is either empty or "1".
                    // Empty opens the privacy box with type "0"; any other value opens it with
                    // type "1", and reposid is empty in both cases.
                    getpsd = AppConfig.getInstance().getpsd();
                    if (getpsd.equals("")) {
                        Intent privacy_box = new Intent(CenterActivity.this, PrivacyBoxActivity.class);
                        privacy_box.putExtra("type", "0");
                        privacy_box.putExtra("reposid", "");
                        startActivity(privacy_box);
                    } else {
                        Intent privacy_box = new Intent(CenterActivity.this, PrivacyBoxActivity.class);
                        privacy_box.putExtra("type", "1");
                        privacy_box.putExtra("reposid", "");
                        startActivity(privacy_box);
                    }
                }
                break;
            case R.id.title_back:
                if (FastUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.title_setting:
                if (FastUtils.isFastClick()) {
                    Intent title_setting = new Intent(CenterActivity.this, SettingActivity.class);
                    startActivity(title_setting);
                }
                break;
            case R.id.to_update_username:
                if (FastUtils.isFastClick()) {
                    Intent to_update_username = new Intent(CenterActivity.this, ModifyNicknameActivity.class);
                    // Request code 1 is matched in onActivityResult, which reloads the profile
                    // when the result code is 2.
                    startActivityForResult(to_update_username, 1);
                }
                break;
            case R.id.home_center_records_consumption://消费记录
                if (FastUtils.isFastClick()) {
                    Intent home_center_records_consumption = new Intent(CenterActivity.this, RecordsOfConsumptionActivity.class);
                    startActivity(home_center_records_consumption);
                }
                break;

            case R.id.home_center_yxmjieshao:
                if (FastUtils.isFastClick()) {
                    OtherWebActivity.startActivity(this, "http://dwz.cn/6wlU0b", getResources().getString(R.string.yx_code));
                }
                break;
            case R.id.home_center_tv_aboutour://关于我们
                if (FastUtils.isFastClick()) {
                    SharedPreferences useLanguage = getSharedPreferences("language", Context.MODE_PRIVATE);
                    String language = useLanguage.getString("language", "");
                    // The languages "zh" and empty, and any value other than "en", all open the CH
                    // page; only "en" opens the EN page.
                    if (language.equals("zh") || language.equals("")) {
                        OtherWebActivity.startActivity(this, "http://qrcenter.example/wap/CH-aboutus.html", getResources().getString(R.string.about_us));
                    } else if (language.equals("en")) {
                        OtherWebActivity.startActivity(this, "http://qrcenter.example/wap/EN-aboutus.html", getResources().getString(R.string.about_us));
                    } else {
                        OtherWebActivity.startActivity(this, "http://qrcenter.example/wap/CH-aboutus.html", getResources().getString(R.string.about_us));

                    }


                }

                break;
            case R.id.home_center_tv_contact_us://联系我们
                if (FastUtils.isFastClick()) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    uri = Uri.parse("tel:" + "000-00000000");
                    Intent home_center_tv_contact_us = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(home_center_tv_contact_us);
                }
                break;
            case R.id.home_center_enter_network://企业网站
                if (FastUtils.isFastClick()) {
                    OtherWebActivity.startActivity(this, "http://www.qrcenter.example/wap/index.php", getResources().getString(R.string.website_home));

                }
                break;
            case R.id.yangxin:
                if (FastUtils.isFastClick()) {
                    OtherWebActivity.startActivity(this, "http://qrcenter.example/appDownload/YXapp.html?from=groupmessage&isappinstalled=0", getResources().getString(R.string.yx_app));
                }
                break;
            case R.id.trailer://试用期
                if (FastUtils.isFastClick()) {
                    Intent trailer = new Intent(CenterActivity.this, TrailerActivity.class);
                    startActivity(trailer);

                }
                break;
            case R.id.center_guide://新手导览
                if (FastUtils.isFastClick()) {
                    // Mode 0 is MODE_PRIVATE. The three guide flags are set to true, the first two
                    // with apply and the last with commit. HomeActivity is then started and this
                    // screen finishes.
                    SharedPreferences yanzhengCode = App.getAppContext().getSharedPreferences("yanzhengCode", 0);
                    yanzhengCode.edit().putBoolean("addGuide", true).apply();
                    yanzhengCode.edit().putBoolean("homeGuide", true).apply();
                    yanzhengCode.edit().putBoolean("scanGuide", true).commit();
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
                break;
            case R.id.storage_space_explain://存储空间说明
                // The try catches a NotFoundException from getString, so a missing string resource
                // is printed instead of crashing the tap.
                try {
                    if (FastUtils.isFastClick()) {
                        OtherWebActivity.startActivity(this, "http://www.qrcenter.example/wap/CH-Pay.html",
                                getResources().getString(R.string.upgrade_storage_space_explain_text));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssed_close:
                if (FastUtils.isFastClick()) {
                    storageSpaceExplainDialog.setVisibility(View.GONE);
                }
                break;
            case R.id.upgrade_storage_space://升级存储空间
                if (FastUtils.isFastClick()) {
                    Intent upgrade_storage_space = new Intent(CenterActivity.this, UpgradeStorageSpaceActivity.class);
                    // Both this entry and renew open UpgradeStorageSpaceActivity; space_type "1"
                    // marks an upgrade, and "2" in the renew branch marks a renewal.
                    upgrade_storage_space.putExtra("space_type", "1");
                    startActivity(upgrade_storage_space);

                }
                break;
            case R.id.center_collect:
                if (FastUtils.isFastClick()) {
                    // Uses the same extras as the confirm button of handler message 102.
                    Intent center_collect = new Intent(CenterActivity.this, ReportActivity.class);
                    center_collect.putExtra("id", 0);
                    center_collect.putExtra("type", "3");
                    startActivity(center_collect);
                }
                break;
            case R.id.renew:
                if (FastUtils.isFastClick()) {
                    Intent upgrade_storage_space = new Intent(CenterActivity.this, UpgradeStorageSpaceActivity.class);
                    upgrade_storage_space.putExtra("space_type", "2");
                    startActivity(upgrade_storage_space);
                }
                break;
            case R.id.home_center_divided:
                if (FastUtils.isFastClick()) {
                    Intent intent = new Intent(CenterActivity.this, DividedActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers every posted String event here on the main thread. Each one is logged, and
     * only "success" reloads the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedMessage(String information) {
        Log.e("success", information);
        if (information.equals("success")) {
            CenterHome(this);
        }
    }

    @Override
    public void resultGameId(String id, String data, String type, String party) {

    }

    @Override
    public void resultHintId(String id, String name, String headurl, String gameId, String data, String type) {

    }
}

/*
 * Presenter for phone-number login, SMS verification codes, registration, consumption records and
 * top-up payment, reporting results through an ILogin view or global toasts. Most methods share
 * one pipeline: put parameters in a map under "params" with a "data_type" tag, wrap that under
 * "req_data" next to a random "uuid", serialize it with fastjson, encrypt it with EncryptionUtiles
 * and ParameterConfig.AES_KEY, and append the result as the "body" query parameter. A background
 * thread then calls HttpUtils.httpGet, decrypts and parses the reply, and treats code "-1" as
 * success. LoginAccount instead goes through OkHttpUtils and CJSON. The code-fetching and
 * registration callbacks write msgCode and verificationCode, and login reads them, so a successful
 * fetch must come before login can pass its code check.
 */
package com.qr.code.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.qr.code.bean.LoginInBean;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.FileUtil;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.PreferencesUtils;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.CenterActivity;
import com.qr.code.view.interfaces.ILogin;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginPresenter {
    /**
     * View that supplies the phone number, code and country and receives toasts and button-state
     * changes. It stays null when the no-argument constructor is used.
     */
    private ILogin iLogin;
    /**
     * Server-issued code that login sends back. getVerCode, getVerCodes, both register methods and
     * both XiaoFeiJiLu methods overwrite it from their worker threads.
     */
    private String verificationCode;
    private boolean Login_isSuccess;
    /**
     * SMS code from the last successful fetch or registration. login compares the user's input
     * against it, and while it is null no input can match.
     */
    private String msgCode;
    /**
     * Set to true only after a successful register(Context, ...) call, which then persists it
     * under "register" in the "register" preferences.
     */
    private boolean register_isSuccess = false;

    public LoginPresenter(com.qr.code.view.interfaces.ILogin iLogin) {
        this.iLogin = iLogin;
    }


    /**
     * Validates the phone number from the view. On failure it shows one toast naming the reason
     * and returns false. getVerCodes and login call it before sending anything.
     */
    private boolean checkInputData() {
        String phoneNumber = iLogin.getUserName();
        if (TextUtils.isEmpty(phoneNumber)) {
            iLogin.showToast("手机号为空");
            return false;
        }
        if (!checkPhoneNumber(phoneNumber)) {
            iLogin.showToast("手机号不合法");
            return false;
        }
        return true;
    }

    private boolean checkPhoneNumber(String phoneNumber) {
        // Accepts exactly 11 digits, with '1' first and 3-9 second. "13912345678" matches;
        // "12912345678" fails on the second digit; "1391234567" fails because it has only 10
        // digits. The pattern is compiled again on each call.
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /*
     *
     * 支付充值
     * */
    public void ChongZhi(Context context, String money) {
        // Top-up flow: build an order request tagged "App1001" for the cached user, send it
        // encrypted, and on success fill a PayReq from the reply and pass it to the WeChat SDK.
        // encryptString stays null if encryption throws.
        String encryptString = null;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Declared final so the worker thread below can fill in its fields once the server
        // replies.
        final PayReq req = new PayReq();//req请求对象
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> prams = new HashMap<>();
        map.put("user_id", UserCacheDataUtils.getData(context, "id"));
        // Order number is a prefix, the local time formatted to 14 digits (yyyyMMddHHmmss), then
        // the user id. Two top-ups by the same user within one second therefore get identical
        // numbers. The log line below formats a second Date, so it can show a later second than
        // the value sent.
        map.put("order_no", "XYD_ZX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + UserCacheDataUtils.getData(context, "id"));
        Logs.e("打印生成的本地时间：", "XYD_ZX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + UserCacheDataUtils.getData(context, "id"));
        map.put("order_price", money);
        map.put("order_type", "5");
        // Nesting order the server expects: params plus data_type inside req_data, and req_data
        // beside uuid at the top level.
        params.put("params", map);
        params.put("data_type", "App1001");
        prams.put("req_data", params);
        // A fresh random uuid for each request, so identical payloads still serialize and encrypt
        // differently.
        prams.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams);
        Logs.e("打印充值记录map字符串：", jsonStr);
        String encryptString1 = ParameterConfig.AES_KEY;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
            Logs.e("打印充值encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "http://server.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印充值记录finalUrl字符串：", finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a plain thread because the blocking HTTP call must stay off the caller's
                // thread. No result is passed back to the caller.
                String s = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                    Logs.e("打印充值记录返回数据：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null decrypt result, from a failed request or a decryption exception, parses
                // to null here and is reported as a network failure.
                JSONObject jsonObject = JSON.parseObject(decrypt);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    return;
                }
                String code = jsonObject.getString("code");
                // Code "-1" is success. The seven payment fields are read from the reply's
                // top-level keys, and sendReq hands the signed request to the payment SDK.
                if (code.equals("-1")) {
                    Logs.e("打印充值记录：", "获取消费记录成功！！");
                    req.appId = jsonObject.getString("appid");
                    req.partnerId = jsonObject.getString("partnerid");
                    req.prepayId = jsonObject.getString("prepayid");
                    req.packageValue = jsonObject.getString("package");
                    req.nonceStr = jsonObject.getString("noncestr");
                    req.timeStamp = jsonObject.getString("timestamp");
                    req.sign = jsonObject.getString("sign");
                    Logs.e("打印发送服务器数据：", jsonObject.getString("appid") + "-------------" + jsonObject.getString("partnerid"));
                    api.sendReq(req);
                } else {
                    // Any other code shows the server's "msg" text instead.
                    ToastUtils.show(jsonObject.getString("msg"));
                }
            }
        }).start();

    }


    /*
     *
     * 登录
     * **/
    public void LoginAccount(final Context context, String user_name, String user_password) {
        final SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        // Password login: mobile and password go through CJSON.toJSONS with tag "App1013" as the
        // "body" parameter of an OkHttpUtils GET. The StringCallback below handles the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", user_name);
        params.put("password", user_password);
        OkHttpUtils.get("http://server.example/zxReqApi.do")//
                .params("body", CJSON.toJSONS("App1013", params))//
                .execute(new StringCallback() {
                             @Override
                             public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                 // Only delegates to the superclass, so a failed request gives the
                                 // user no feedback.
                                 super.onError(isFromCache, call, response, e);

                             }

                             @Override
                             public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                 Logs.e("打印返回json数据：", CJSON.getContent(s) + "---------------");
                                 // CJSON.getContent extracts the payload, and Gson maps it onto
                                 // LoginInBean. The code, body and msg fields are read from that
                                 // bean.
                                 String content = CJSON.getContent(s);
                                 Gson gson = new Gson();
                                 LoginInBean loginInBean = gson.fromJson(content, LoginInBean.class);
                                 String status = loginInBean.getCode();
                                 // Code "-1" means success, matching the other endpoints. Any
                                 // other code shows a generic failure toast.
                                 if (status.equals("-1")) {
                                     ToastUtils.show("登录成功");
                                     String user_name = loginInBean.getBody().getUser_name();
                                     String user_balance = loginInBean.getBody().getUser_balance();
                                     String password = loginInBean.getBody().getPassword();
                                     String status_msg = loginInBean.getMsg();
                                     // The receiving activity must read these same two extra keys
                                     // to get the user name and balance.
                                     Intent intent = new Intent(context, CenterActivity.class);
                                     intent.putExtra("login_user_name", user_name);
                                     intent.putExtra("login_user_balance", user_balance);
                                     context.startActivity(intent);

                                 } else {
                                     ToastUtils.show("登录失败");
                                 }
                             }
                         }
                );
    }

    public void XiaoFeiJiLu(final Context context) {
        // Requests page 1 of consumption records for the user id cached by UserCacheDataUtils,
        // tagged "App1017". On success the decrypted reply is also written to preferences.
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> prams = new HashMap<>();
        map.put("page", "1");//当前页
        map.put("userId", UserCacheDataUtils.getData(context, "id"));//用户id
        params.put("params", map);
        params.put("data_type", "App1017");
        prams.put("req_data", params);
        prams.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams);
        Logs.e("打印消费记录map字符串：", jsonStr);
        String encryptString1 = ParameterConfig.AES_KEY;
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
            Logs.e("打印消费encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "http://server.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印消费记录finalUrl字符串：", finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                    // A null decrypt result returns here, so neither the failure toast nor the
                    // button re-enable below runs.
                    if (decrypt == null) {
                        return;
                    }
                    // Stores the raw decrypted JSON under "decryptString1" through
                    // PreferencesUtils, so other code can read the records without another
                    // request.
                    PreferencesUtils.addConfigInfo(context, "decryptString1", decrypt);
                    Logs.e("打印返回的消费记录数据：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSON.parseObject(decrypt);
                Logs.e("打印返回的消费记录数据字符串：", decrypt);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    // Checked because a presenter built without a view also reaches this failure
                    // path.
                    if (iLogin != null) {
                        iLogin.setVerCodeEnable(true);
                    }
                    return;
                }
                String code = jsonObject.getString("code");
                // Success only refreshes verificationCode from the reply; msg is read but not
                // shown.
                if (code.equals("-1")) {
                    String msg = jsonObject.getString("msg");
                    verificationCode = jsonObject.getString("verificationCode");
                } else {
                    ToastUtils.show("获取消费记录失败！");
                }
            }
        }).start();
    }

    /*
     *
     * 验证码
     * **/
    public void getVerCode(Context mContext) {
        // Code request with country and language: disables the button first and re-enables it on
        // any failure. Unlike getVerCodes, it does not validate the phone number. On success the
        // code is also written to the "yanzhengCode" preferences.
        final SharedPreferences sp = mContext.getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE);
        iLogin.setVerCodeEnable(false);
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> prams = new HashMap<>();
        map.put("mobile", iLogin.getUserName());
        map.put("country", iLogin.onLoginCountry());
        SharedPreferences spf = mContext.getSharedPreferences("language" ,Context.MODE_PRIVATE);
        // The language defaults to "" when unset. Only the five listed values add "overseasId", so
        // any other setting sends the request without it.
        String mspf = spf.getString("language","");
        if (mspf.equals("zh")) {
            map.put("overseasId","zh");
        }else if (mspf.equals("zh-hant")){
            map.put("overseasId","zh-hant");
        }else if (mspf.equals("en")){
            map.put("overseasId","en");
        }else if (mspf.equals("ko")){
            map.put("overseasId","ko");
        }else if (mspf.equals("es")) {
            map.put("overseasId", "es");
        }
        params.put("params", map);
        params.put("data_type", "App1015");
        prams.put("req_data", params);
        prams.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams);
        Logs.e("打印map字符串：", jsonStr);
        String encryptString1 = ParameterConfig.AES_KEY;
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
            Logs.e("打印解密后的encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl = "http://server.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印finalUrl字符串：", finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                    Logs.e("打印获取验证码返回的字符串：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSON.parseObject(decrypt);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    iLogin.setVerCodeEnable(true);
                    return;
                }
                String code = jsonObject.getString("code");
                if (code.equals("-1")) {
                    // On success the view's startTime is called and the button stays disabled.
                    // Only the failure branches re-enable it.
                    iLogin.startTime();
                    // msgCode is what login later compares against the user's input.
                    msgCode = jsonObject.getString("msgCode");//短信验证码
                    verificationCode = jsonObject.getString("verificationCode");
                    //将验证码放入Sp的文件夹中
                    sp.edit().putString("verificationCode",verificationCode).commit();
                    ToastUtils.show(jsonObject.getString("msg"));
                } else {
                    ToastUtils.show(jsonObject.getString("msg"));
                    iLogin.setVerCodeEnable(true);
                }
            }
        }).start();
    }


    //获取验证码
    public String getVerCodes() {
        // Invalid input stops here with a toast and a null result, before any request or button
        // change.
        if (!checkInputData()) {
            return null;
        }
        iLogin.setVerCodeEnable(false);
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> prams = new HashMap<>();
        map.put("mobile", iLogin.getUserName());
        params.put("params", map);
        params.put("data_type", "App1015");
        prams.put("req_data", params);
        prams.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams);
        Logs.e("打印map字符串：", jsonStr);
        String encryptString1 = ParameterConfig.AES_KEY;
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
            Logs.e("打印encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "http://server.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印finalUrl字符串：", finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                    Logs.e("打印获取验证码返回数据：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSON.parseObject(decrypt);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    iLogin.setVerCodeEnable(true);
                    return;
                }
                String code = jsonObject.getString("code");
                if (code.equals("-1")) {
                    iLogin.startTime();
                    msgCode = jsonObject.getString("msgCode");//短信验证码
                    verificationCode = jsonObject.getString("verificationCode");
                    // The success toast appends the received verificationCode after a line break.
                    iLogin.showToast("获取验证码成功!" + "\r\nverificationCode" + verificationCode);
                } else {
                    iLogin.showToast("验证码错误");
                    iLogin.setVerCodeEnable(true);
                }
            }
        }).start();
        // The returned value is whatever verificationCode held before this call: an earlier
        // fetch's code, or null. This request's code is written later by the worker thread.
        Logs.e("打印加密验证码：", verificationCode);
        return verificationCode;
    }


    /*
     *
     * 登录
     * **/
    public void login() {
        // Code login: requires a valid phone number and a non-empty code equal to msgCode from the
        // last fetch. For example, with no prior fetch msgCode is null, so any typed code shows
        // the mismatch toast and no request is sent.
        if (!checkInputData()) {
            return;
        }
        String verifyCode = iLogin.getVerifyCode();
        if (TextUtils.isEmpty(verifyCode)) {
            iLogin.showToast("验证码为空");
            return;
        }

        if (!verifyCode.equals(msgCode)) {
            iLogin.showToast("验证码错误");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", iLogin.getUserName());
        params.put("msgCode", verifyCode);
        params.put("verificationCode", verificationCode);
        // This map is what actually gets encrypted and sent, under tag "App1013", together with
        // the stored verificationCode.
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params1 = new HashMap<>();
        Map<String, Object> prams1 = new HashMap<>();
        map.put("mobile", iLogin.getUserName());
        map.put("msgCode", verifyCode);
        map.put("verificationCode", verificationCode);
        params1.put("params", map);
        params1.put("data_type", "App1013");
        prams1.put("req_data", params1);
        prams1.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams1);
        String encryptString1 = ParameterConfig.AES_KEY;
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalUrl1 = "http://server.example/zxReqApi.do?body=" + encryptString;
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String s = HttpUtils.httpGet(finalUrl1);
                        String decrypt = null;
                        try {
                            decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject = JSON.parseObject(decrypt);
                        if (jsonObject == null) {
                            iLogin.showToast("网络访问失败");
                            return;
                        }
                        String code = jsonObject.getString("code");
                        if (code.equals("-1")) {
                            iLogin.showToast("登录成功");
                            // On success the phone number is saved through FileUtil under "phone"
                            // before the view's onSuccess runs.
                            FileUtil.saveFiles("phone", iLogin.getUserName());
                            iLogin.onSuccess();
                        } else {
                            iLogin.showToast(jsonObject.getString("msg"));
                        }
                    }
                }
        ).start();
    }


    /**
     * Registration with a password: sends the mobile, password, SMS code and local code under tag
     * "App1014". On success it records the flag in preferences and replaces both stored codes with
     * the ones the server returns.
     */
    public void register(final Context mContext, String msgCode, String verificationCode, String pwd, String userName) {
        final SharedPreferences sp = mContext.getSharedPreferences("register", Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> prams = new HashMap<>();
        map.put("mobile", userName);//手机号
        map.put("password", pwd);//用户密码
        map.put("msgCode", msgCode);//短信验证码
        map.put("verificationCode", verificationCode);//本地验证码
        params.put("params", map);
        params.put("data_type", "App1014");
        prams.put("req_data", params);
        prams.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams);
        String encryptString1 = ParameterConfig.AES_KEY;
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
            Logs.e("打印注册encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "http://server.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印注册finalUrl字符串：", finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                    Logs.e("打印注册返回的数据：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSON.parseObject(decrypt);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    iLogin.setVerCodeEnable(true);
                    return;
                }
                String code = jsonObject.getString("code");
                if (code.equals("-1")) {
                    Logs.e("打印注册信息：", "注册成功！");
                    register_isSuccess = true;//注册成功，将值存入SP
                    sp.edit().putBoolean("register",register_isSuccess).commit();
                    // LoginPresenter.this is required because the method parameters shadow the
                    // msgCode and verificationCode fields.
                    LoginPresenter.this.msgCode = jsonObject.getString("msgCode");//短信验证码
                    LoginPresenter.this.verificationCode = jsonObject.getString("verificationCode");
                    ToastUtils.show("注册成功！");
                } else {
                    // On failure the server message goes through the view, the button is
                    // re-enabled, and a second generic failure toast follows.
                    iLogin.showToast(jsonObject.getString("msg"));
                    iLogin.setVerCodeEnable(true);
                    Logs.e("打印注册信息：", "注册失败！");
                    ToastUtils.show("注册失败！");
                }
            }
        }).start();
    }


    /**
     * Leaves iLogin null. Only the failure paths of the two XiaoFeiJiLu methods check for that
     * before touching the view.
     */
    public LoginPresenter() {
    }


    /**
     * Same request as XiaoFeiJiLu(Context), but with userId fixed to "2" and without saving the
     * reply to preferences.
     */
    public void XiaoFeiJiLu() {
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> prams = new HashMap<>();
        map.put("page", "1");//当前页
        map.put("userId", "2");//用户id
        params.put("params", map);
        params.put("data_type", "App1017");
        prams.put("req_data", params);
        prams.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams);
        Logs.e("打印消费记录map字符串：", jsonStr);
        String encryptString1 = ParameterConfig.AES_KEY;
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
            Logs.e("打印消费encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "http://server.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印消费记录finalUrl字符串：", finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                    Logs.e("打印消费记录数据测试：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSON.parseObject(decrypt);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    // Guarded for the same reason as in the Context variant: a presenter built
                    // without a view can reach this branch.
                    if (iLogin != null) {
                        iLogin.setVerCodeEnable(true);
                    }
                    return;
                }
                String code = jsonObject.getString("code");
                if (code.equals("-1")) {
                    String msg = jsonObject.getString("msg");
                    verificationCode = jsonObject.getString("verificationCode");
                } else {
                    ToastUtils.show("获取消费记录失败！");
                }
            }
        }).start();
    }


    /**
     * Sends a registration request tagged "App1014" with the given codes and a fixed mobile and
     * password. On success it starts the view's timer and stores the returned codes, like a code
     * fetch.
     */
    public void register(String msgCode, String verificationCode) {
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> prams = new HashMap<>();
        map.put("verificationCode", verificationCode);
        map.put("msgCode", msgCode);//短信验证码
        map.put("mobile", "13800000000");//用户手机号
        map.put("password", "PASSWORD_PLACEHOLDER");//用户密码
        params.put("params", map);
        params.put("data_type", "App1014");
        prams.put("req_data", params);
        prams.put("uuid", UUID.randomUUID().toString());
        String jsonStr = JSON.toJSONString(prams);
        String encryptString1 = ParameterConfig.AES_KEY;
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(jsonStr, encryptString1);
            Logs.e("打印注册encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "http://server.example/zxReqApi.do?body=" + encryptString;
        Logs.e("打印注册finalUrl字符串：", finalUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    decrypt = EncryptionUtiles.decrypt(s, ParameterConfig.AES_KEY);
                    Logs.e("打印注册数据测试：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSON.parseObject(decrypt);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    iLogin.setVerCodeEnable(true);
                    return;
                }
                String code = jsonObject.getString("code");
                if (code.equals("-1")) {
                    iLogin.startTime();
                    // Qualified with LoginPresenter.this because the parameters with the same
                    // names would otherwise be assigned instead of the fields.
                    LoginPresenter.this.msgCode = jsonObject.getString("msgCode");//短信验证码
                    LoginPresenter.this.verificationCode = jsonObject.getString("verificationCode");
                    ToastUtils.show("获取验证码成功");
                } else {
                    // A failure shows the server message and re-enables the button so the user can
                    // try again.
                    iLogin.showToast(jsonObject.getString("msg"));
                    iLogin.setVerCodeEnable(true);

                }
            }
        }).start();
    }


}

/*
 * Runs a phone-number password reset for an ILogin view: it checks the phone number, asks the
 * server for a verification code, then submits the new password with the codes. Each request nests
 * a params map inside req_data, adds a fresh uuid, serializes it to JSON, encrypts it with
 * EncryptionUtiles and appends it to a GET URL. The HTTP call, decryption and JSON parsing run on
 * a new thread, and a response "code" of "-1" counts as success. Results reach the user through
 * ILogin callbacks and toasts, and the returned msgCode and verificationCode go into fields and
 * SharedPreferences.
 */
package com.qr.code.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.interfaces.ILogin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPresenter {
	private ILogin iLogin;
    /**
     * Set to true only after a successful reset, then written to the "registertwo" preferences;
     * nothing here sets it back to false.
     */
    private boolean register_isSuccess = false;
    /**
     * Filled on the worker thread from either response; the msgCode parameter of resetPresenter
     * hides this field.
     */
    private String msgCode;
    private String verificationCodetwo;

    public ResetPresenter(ILogin iLogin) {
        this.iLogin = iLogin;
    }

    //获取输入的信息，判断是否有效
    private boolean checkInputData() {

        // Only the phone number is checked here; each failing case shows its own toast and returns
        // false.
        String userName = iLogin.getUserName();

        if (TextUtils.isEmpty(userName)) {
            iLogin.showToast("手机号为空");
            return false;
        } else if (!checkPhoneNumber(userName)) {
            iLogin.showToast("手机号不合法");
            return false;
        }
        return true;


    }

    /**
     * The number must be exactly 11 digits, start with 1, and have a second digit from 3 to 9. For
     * example 13812345678 matches, while 12812345678 and the 10-digit 1381234567 do not.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        Pattern pattern = Pattern
                .compile("^1[3-9]\\d{9}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    //获取验证码
    public void getVerCode(final Context context) {
    	//使用SharedPreferences保存验证码
        final SharedPreferences sp = context.getSharedPreferences("yanzhengCodetwo", Context.MODE_PRIVATE);
    	//检查输入（是否合法）
        if (!checkInputData()) {
            return;
        }

        //请求返回结果前禁止再次点击获取验证码
        iLogin.setVerCodeEnable(false);
        //组装数据请求参数
        Map<String, Object> paramsMap = new HashMap<>();

        Map<String, Object> dataMap = new HashMap<>();

        Map<String, Object> rootMap = new HashMap<>();
        // The resulting JSON nests as req_data → params → mobile, with data_type beside params and
        // uuid at the top level.
        paramsMap.put("mobile", iLogin.getUserName());
        dataMap.put("params", paramsMap);
        dataMap.put("data_type", "App1015");
        rootMap.put("req_data", dataMap);
        rootMap.put("uuid", UUID.randomUUID().toString());


        String str = JSON.toJSONString(rootMap);
        Logs.e("打印map字符串：", str);


        //加密请求数据
        String encryptString = null;
        // If encryption throws, the stack trace is printed and encryptString stays null, so the
        // string join writes "null" into the URL.
        try {
            encryptString = EncryptionUtiles.encrypt(str, ParameterConfig.AES_KEY);
            Logs.e("打印解密后的encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "http://api.example/zxReqApi.do?body=" + encryptString;


        Logs.e("打印finalUrl字符串：", finalUrl);

        //使用线程请求网络

        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取请求返回的数据
                String httpData = HttpUtils.httpGet(finalUrl);

                String decryptString = null;
                try {
                    //解密处理
                    decryptString = EncryptionUtiles.decrypt(httpData, ParameterConfig.AES_KEY);
                    Logs.e("打印获取验证码返回的字符串：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null parse result is handled as a network failure: a toast is shown and the
                // code button is re-enabled.
                JSONObject jsonObject = JSON.parseObject(decryptString);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    iLogin.setVerCodeEnable(true);
                    return;
                }
                //获取请求返回的接口数据
                String code = jsonObject.getString("code");
                // "-1" marks success for this API; any other code comes with a "msg" that is shown
                // to the user.
                if (code.equals("-1")) {
                    //开始计时
                    iLogin.startTime();


                    //获取msgCode
                    msgCode = jsonObject.getString("msgCode");
                     verificationCodetwo = jsonObject.getString("verificationCode");
                    //使用SharedPreferences存储verificationCode
                    sp.edit().putString("verificationCodetwo",verificationCodetwo).commit();
                    //显示获取验证码成功
                    iLogin.showToast("获取验证码成功");


                } else {

                    //显示服务器返回的msg
                    String msg = jsonObject.getString("msg");
                    iLogin.showToast(msg);
                    //结束后才设置为可点击状态
                    iLogin.setVerCodeEnable(true);

                }

            }
        }).start();


    }

    //提交重置密码信息到服务器
    public void resetPresenter(Context context,String msgCode, String verificationCode, String password,String mobile) {
        // Nothing is validated here; every value comes from the caller, and success stores a flag
        // under the same "registertwo" name.
        final SharedPreferences sp = context.getSharedPreferences("registertwo", Context.MODE_PRIVATE);
        Map<String, Object> paramsMap = new HashMap<>();

        Map<String, Object> dataMap = new HashMap<>();

        Map<String, Object> rootMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("msgCode", msgCode);
        paramsMap.put("verificationCode", verificationCode);
        dataMap.put("params", paramsMap);
        dataMap.put("data_type", "App1021");
        rootMap.put("req_data", dataMap);
        rootMap.put("uuid", UUID.randomUUID().toString());


        String str = JSON.toJSONString(rootMap);


        //加密请求数据
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(str, ParameterConfig.AES_KEY);
            Logs.e("打印重置encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "https://api.example/zxReqApi.do?body=" + encryptString;


        Logs.e("打印重置finalUrl字符串：", finalUrl);


        //使用线程请求网络

        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取请求返回的数据
                String httpData = HttpUtils.httpGet(finalUrl);

                String decryptString = null;
                try {
                    //解密数据
                    decryptString = EncryptionUtiles.decrypt(httpData, ParameterConfig.AES_KEY);
                    Logs.e("打印重置返回的数据：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = JSON.parseObject(decryptString);
                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    // A reset failure also re-enables the verification-code button, so the user
                    // can request a new code.
                    iLogin.setVerCodeEnable(true);
                    return;
                }
                //获取接口返回的code
                String code = jsonObject.getString("code");
                if (code.equals("-1")) {
                    //显示重置成功
                    Logs.e("打印重置信息：","重置成功！");
                    register_isSuccess = true;
                    //保存重置状态
                    sp.edit().putBoolean("registertwo",register_isSuccess).commit();
                    // Qualified with ResetPresenter.this because the msgCode parameter hides the
                    // field.
                    ResetPresenter.this.msgCode = jsonObject.getString("msgCode");
                     verificationCodetwo = jsonObject.getString("verificationCode");
                    ToastUtils.show("重置成功！");
                    iLogin.onSuccess();


                } else {

                    String msg = jsonObject.getString("msg");
                    //显示接口提示的字符串
                    iLogin.showToast(msg);
                    iLogin.setVerCodeEnable(true);
                    Logs.e("打印重置信息：","重置失败！");
                    // The server message and this fixed text are both shown, through two different
                    // toast paths.
                    ToastUtils.show("重置失败！");

                }

            }
        }).start();

    }

    /**
     * Leaves iLogin null, so any method that reaches iLogin needs the ILogin constructor.
     */
    public ResetPresenter() {}
}

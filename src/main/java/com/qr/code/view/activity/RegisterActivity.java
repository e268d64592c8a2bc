/*
 * Registration screen that collects a phone number, an SMS code and a password entered twice, then
 * submits them to the server. Tapping the code button asks LoginPresenter for a code and starts a
 * one-second Timer whose ticks post messages to the Handler h, which runs a 45-second countdown on
 * the button. The confirm button checks the fields, hashes the password with MD5 and calls
 * register. register builds an encrypted request, sends it on a background thread and reports the
 * outcome to h as message 500 or 600. The countdown counter date and the Timer are shared by the
 * click handler, the timer thread and h.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.qr.code.R;
import com.qr.code.bean.LoginBean;
import com.qr.code.config.ParameterConfig;
import com.qr.code.presenter.LoginPresenter;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.Logs;
import com.google.zxing.yxcode.core.util.MD5Util;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.interfaces.ILogin;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class RegisterActivity extends Activity implements View.OnClickListener, ILogin {

    private TextView register_et_yanzhengma;
    private EditText register_et_phone;
    private EditText register_et_pasword;
    private EditText register_et_pasword_sure;
    private TextView register_tv_getyanzhengmas;
    /**
     * Countdown timer, replaced on every code request and cancelled when the countdown reaches
     * zero or in onDestroy.
     */
    private Timer timer;
    private String returnData;
    /**
     * Phone number as trimmed at the latest click; getUserName returns it.
     */
    private String trim_phone;
    private String msgCode;
    LoginPresenter loginPresenter=new LoginPresenter(this);
    /**
     * Seconds left in the countdown; message 200 shows the value and then decrements it, so the
     * button reads 45s, 44s … 1s, and the tick that finds 0 posts 300 instead.
     */
    int date=45;
    /**
     * Runs on the main thread: 200 is a countdown tick that also blocks clicks, 300 ends the
     * countdown, 500 is a successful registration and 600 shows the already-registered message.
     */
    Handler h=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    register_tv_getyanzhengmas.setText(date+"s");
                    register_tv_getyanzhengmas.setClickable(false);
                    date--;
                    break;
                case 300:
                    register_tv_getyanzhengmas.setText("发送验证码");
                    register_tv_getyanzhengmas.setClickable(true);
                    // Stops further ticks, and the button becomes clickable again so a new code
                    // can be requested.
                    timer.cancel();
                    break;
                case 500:
                    // Opens the login screen and finishes this one so that back does not return to
                    // the filled-in form.
                    startActivity(new Intent(RegisterActivity.this,LoginInActivity.class));
                    ToastUtils.show("注册成功！");
                    finish();
                    break;
                case 600:
                    ToastUtils.show("该用户已注册");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        register_tv_getyanzhengmas = (TextView) findViewById(R.id.register_tv_getyanzhengma);
        register_et_yanzhengma = (TextView) findViewById(R.id.register_et_yanzhengma);
        register_et_pasword = (EditText) findViewById(R.id.register_et_pasword);
        register_et_pasword_sure = (EditText) findViewById(R.id.register_et_pasword_sure);
        Button register_bt_ok = (Button) findViewById(R.id.register_bt_ok);
        register_et_phone=(EditText)findViewById(R.id.register_et_phone);
        //设置控件类
        register_tv_getyanzhengmas.setOnClickListener(this);
        register_bt_ok.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing h's queue keeps pending ticks or a late 500 from
        // touching views or launching the login screen after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Read on every click so that both branches and getUserName see the current phone number.
        trim_phone = register_et_phone.getText().toString().trim();
        switch (view.getId()){
            case R.id.register_tv_getyanzhengma:
                // With no phone number, no code is requested and no countdown starts.
                if(!TextUtils.isEmpty(trim_phone)){
                    loginPresenter.getVerCode(RegisterActivity.this);
                    ToastUtils.show("点击了获取验证码！");
                    // Cancels any earlier countdown so that two timers never tick the same
                    // counter.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // The first tick comes one second after scheduling, then one tick every
                    // second; each tick only posts to h, so every view change happens on the main
                    // thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (date == 0) {
                                h.sendEmptyMessage(300);
                            } else {
                                h.sendEmptyMessage(200);
                            }

                        }
                    }, 1000, 1000);
                }
                // This reset runs after scheduling, but it still takes effect before the first
                // tick because that tick is delayed by one second.
                date=45;
                break;
            case R.id.register_bt_ok:
                //获取输入框上的字符串
                String yanzhengma = register_et_yanzhengma.getText().toString().trim();
                String password = register_et_pasword.getText().toString().trim();
                String password_sure = register_et_pasword_sure.getText().toString().trim();
                //非空判断
                if (TextUtils.isEmpty(yanzhengma) | TextUtils.isEmpty(password) | TextUtils.isEmpty(password_sure)) {
                    ToastUtils.show("验证码密码不能为空！");
                    break;
                }
                //相同判断
                if (!password.equals(password_sure)) {
                    ToastUtils.show("两次密码输入不一致!请重新输入！");
                    break;
                }
                //MD5加密
                String encode_password = MD5Util.encode(password);
                SharedPreferences sp_yanzhengma = getSharedPreferences("yanzhengCode", MODE_PRIVATE);
                SharedPreferences sp_register = getSharedPreferences("register", MODE_PRIVATE);
                // Code stored in the yanzhengCode preferences, or an empty string if none was
                // saved; it is sent as verificationCode next to the typed msgCode.
                String verCode = sp_yanzhengma.getString("verificationCode", "");
                boolean register = sp_register.getBoolean("register", true);
                Logs.e("获取sp里面的参数：", "" + verCode);
                Logs.e("打印是否注册成功：", "" + register);
                //网络请求
                register(RegisterActivity.this, yanzhengma, verCode, encode_password, trim_phone);
                break;
        }

    }

    @Override
    public void startTime() {

    }

    @Override
    public void stopTime() {

    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public String getUserName() {
        return trim_phone;
    }

    @Override
    public String getVerifyCode() {
        return null;
    }

    @Override
    public String onLoginCountry() {
        return null;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void setVerCodeEnable(boolean result) {

    }

    @Override
    public void onLoginSuccess(String output) {

    }
    /**
     * The four fields go into params, which is wrapped with data_type App1014 under req_data, plus
     * a fresh random uuid. The whole map is serialized to JSON by fastjson, encrypted with the AES
     * key from ParameterConfig and passed as the body query parameter of a GET. The request runs
     * on a new thread, so this method returns before any answer arrives.
     */
    public void register(final Context mContext, String msgCode, String verificationCode, String password, String mobile) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map_data = new HashMap<>();
        Map<String, Object> map_req = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("msgCode", msgCode);
        map.put("verificationCode", verificationCode);
        map_data.put("params", map);
        map_data.put("data_type", "App1014");
        map_req.put("req_data", map_data);
        map_req.put("uuid", UUID.randomUUID().toString());
        String jsonString = JSONObject.toJSONString(map_req);
        // If encryption throws, the stack trace is printed and encrypt stays null, and string
        // concatenation then puts the text null into the URL.
        String encrypt = null;
        try {
            encrypt = EncryptionUtiles.encrypt(jsonString, ParameterConfig.AES_KEY);
            Logs.e("打印注册encryptString字符串：", encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = "https://api.example/zxReqApi.do";
        final String finalUrl = path + "?body=" + encrypt;
        Logs.e("打印注册finalUrl字符串：", finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                //接口交互
                String httpGet = HttpUtils.httpGet(finalUrl);
                String decrypt = null;
                try {
                    // A failed decryption leaves decrypt null; Gson then returns a null response,
                    // which is reported below as a network failure.
                    decrypt = EncryptionUtiles.decrypt(httpGet, ParameterConfig.AES_KEY);
                    Logs.e("打印注册返回的数据：", decrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //解析返回的数据
                LoginBean response = new Gson().fromJson(decrypt, LoginBean.class);
                // A null response while decrypted text is present is shown as a wrong verification
                // code.
                if (response == null) {
                    ToastUtils.show(decrypt == null ? "请求网络失败" : "验证码错误");
                } else {
                    try {
                        String code = response.getCode();
                        if (code == null) {
                            ToastUtils.show("请求网络失败");
                        } else if (code.equals("-1")) {
                                h.sendEmptyMessage(500);
                        } else {
                            h.sendEmptyMessage(600);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }).start();
    }
}

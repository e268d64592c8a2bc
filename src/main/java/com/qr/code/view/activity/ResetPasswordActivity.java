/*
 * Password reset screen: the user enters a phone number, an SMS code and a new password twice. The
 * code button asks ResetPresenter for a code and runs a 45-second countdown, with a Timer posting
 * ticks to the Handler h. The confirm button checks the fields, hashes the password with MD5 and
 * passes everything to presenter.resetPresenter. onSuccess returns to the login screen, and
 * showToast shows the messages passed to it. The countdown counter date and the Timer are shared
 * by the click handler, the timer thread and h.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.qr.code.R;
import com.qr.code.presenter.ResetPresenter;
import com.qr.code.utils.Logs;
import com.google.zxing.yxcode.core.util.MD5Util;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.interfaces.ILogin;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordActivity extends Activity implements View.OnClickListener, ILogin {
    private EditText setting_input_phone_et;
    private EditText setting_input_yanzhengma_et;
    private EditText setting_input_passwrod_et;
    private EditText setting_input_passwrodalgin_et;
    private String trim_phone;
    private Timer timer;
    private Button setting_get_yanzhengma_bt;
    private ImageView reset_password_return;
    private Button setting_reset_ok_et;
    ResetPresenter presenter=new ResetPresenter(this);
    /**
     * Remaining seconds; 200 shows the value and then decrements it, so the button counts from 45s
     * down to 1s, and the tick that finds 0 posts 300.
     */
    int date=45;
    /**
     * Main-thread side of the countdown: 200 updates the button text and blocks clicks, and 300
     * restores the label, makes the button clickable and cancels the timer.
     */
    Handler h=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    setting_get_yanzhengma_bt.setText(date+"s");
                    setting_get_yanzhengma_bt.setClickable(false);
                    date--;
                    break;
                case 300:
                    setting_get_yanzhengma_bt.setText("发送验证码");
                    setting_get_yanzhengma_bt.setClickable(true);
                    timer.cancel();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setting_reset_ok_et = (Button) findViewById(R.id.setting_reset_ok_et);
        setting_input_phone_et = (EditText) findViewById(R.id.setting_input_phone_et);
        setting_get_yanzhengma_bt = (Button) findViewById(R.id.setting_get_yanzhengma_bt);
        setting_input_yanzhengma_et = (EditText) findViewById(R.id.setting_input_yanzhengma_et);
        setting_input_passwrod_et = (EditText) findViewById(R.id.setting_input_passwrod_et);
        setting_input_passwrodalgin_et = (EditText) findViewById(R.id.setting_input_passwrodalgin_et);
        reset_password_return = (ImageView) findViewById(R.id.reset_password_return);
        //点击获取验证码按钮
        setting_get_yanzhengma_bt.setOnClickListener(this);
        setting_reset_ok_et.setOnClickListener(this);
        // The input fields also send their clicks here; they match no case, but each click still
        // refreshes trim_phone.
        setting_input_phone_et.setOnClickListener(this);
        setting_input_yanzhengma_et.setOnClickListener(this);
        setting_input_passwrod_et.setOnClickListener(this);
        setting_input_passwrodalgin_et.setOnClickListener(this);
        reset_password_return.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Read on every click so that getUserName returns the number currently in the field.
        trim_phone = setting_input_phone_et.getText().toString().trim();
        switch (view.getId()){
            case R.id.setting_get_yanzhengma_bt:
                // With an empty phone number, no code is requested and no countdown starts.
                if(!TextUtils.isEmpty(trim_phone)){
                    presenter.getVerCode(ResetPasswordActivity.this);
                    ToastUtils.show("点击了获取验证码！");
                    // Drops any earlier countdown so that only one timer drives date.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // The first tick comes one second after scheduling, then one tick every
                    // second; ticks only post to h, so the button changes on the main thread.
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
                // This reset runs after scheduling, but still before the first tick, which waits
                // one second.
                date=45;
                break;
            case R.id.setting_reset_ok_et:
                String verification_code = setting_input_yanzhengma_et.getText().toString().trim();
                String password = setting_input_passwrod_et.getText().toString().trim();
                String password_sure = setting_input_passwrodalgin_et.getText().toString().trim();
                //非空判断
                if (TextUtils.isEmpty(verification_code) | TextUtils.isEmpty(password) | TextUtils.isEmpty(password_sure)) {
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
                // These preference files and keys end in two, so they are separate from the ones
                // the registration screen reads; the stored code defaults to an empty string.
                SharedPreferences sp_yanzhengma = getSharedPreferences("yanzhengCodetwo", MODE_PRIVATE);
                SharedPreferences sp_register = getSharedPreferences("registertwo", MODE_PRIVATE);
                String verCode = sp_yanzhengma.getString("verificationCodetwo", "");
                boolean register = sp_register.getBoolean("registertwo", true);
                Logs.e("获取重置sp里面的参数：", "" + verCode);
                Logs.e("打印重置是否注册成功：", "" + register);
                //网络请求
                presenter.resetPresenter(ResetPasswordActivity.this, verification_code, verCode, encode_password, trim_phone);
                break;
            // The return icon closes the screen without any reset request.
            case R.id.reset_password_return:
                finish();
                break;
        }

    }

    @Override
    public String getUserName() {
        // Not read again here: this is the phone number as trimmed at the latest click.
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
        // 服务器确认重置成功后才回到登录页
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ResetPasswordActivity.this , LoginInActivity.class));
                ToastUtils.show("重置密码成功！");
                finish();
            }
        });
    }


    @Override
    public void setVerCodeEnable(boolean result) {

    }

    @Override
    public void startTime() {

    }

    @Override
    public void stopTime() {

    }

    @Override
    public void showToast(String toast) {
        // Shows the given text unchanged.
        ToastUtils.show(toast);
    }


    @Override
    public void onLoginSuccess(String result) {

    }
}

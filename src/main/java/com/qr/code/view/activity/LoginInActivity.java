/*
 * Runs the phone-and-password login screen. When checkInputData passes, LoginFunction shows a
 * progress dialog and sends the trimmed mobile number and MD5-encoded password as request App1013
 * in an HTTP GET. The response content goes to onLoginSuccess, which on code -1 saves the user
 * body to a file, to AppUtils, to AppConfig and to shared preferences, then opens HomeActivity and
 * closes this screen. The other two links open the reset-password and registration screens.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.PhoneBean;
import com.qr.code.bean.UserInfo;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.AppUtils;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FileUtils;
import com.qr.code.utils.Logs;
import com.google.zxing.yxcode.core.util.MD5Util;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginInActivity extends BaseActivity {


    @Bind(R.id.loginin_et_userName)
    EditText mLogininEtUserName;
    @Bind(R.id.loginin_et_inputpassword)
    EditText mLogininEtInputpassword;

    @Override
    public int onLoadLayout() {
        return R.layout.activity_loginin;
    }

    @Override
    public void initView() {
        setTitleText("登录");

    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {

    }


    /**
     * One handler serves all three bound views, and the view id picks the branch. The login
     * request is only sent when checkInputData returns true.
     */
    @OnClick({R.id.loginin_bt, R.id.loginin_tv_forgetpassword, R.id.loginin_tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginin_bt:
                if (checkInputData()) {
                    LoginFunction();
                }
                break;
            case R.id.loginin_tv_forgetpassword:
                startActivity(new Intent(LoginInActivity.this, ResetPasswordActivity.class));
                break;
            case R.id.loginin_tv_register:
                startActivity(new Intent(LoginInActivity.this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 登录
     */
    public void LoginFunction() {
        CustomDialog.show(context);
        Map<String, Object> map = new HashMap();
        // Both values are trimmed before sending, so leading or trailing spaces typed in the
        // fields never reach the request.
        map.put("mobile", mLogininEtUserName.getText().toString().trim());
        map.put("password", MD5Util.encode(mLogininEtInputpassword.getText().toString().trim()));
        OkHttpUtils.get("https://api.example/zxReqApi.do").params("body", CJSON.toJSONS("App1013", map))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        // The dialog is dismissed on both the response and the error path, so it
                        // does not stay over the screen.
                        CustomDialog.dimiss();
                        onLoginSuccess(CJSON.getContent(s));

                    }


                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        CustomDialog.dimiss();
                        ToastUtils.show("网络链接失败");
                    }
                });
    }

    /**
     * 处理登录逻辑
     */
    private void onLoginSuccess(String data) {
        Logs.e("TAG", data);
        Gson gson = new Gson();
        PhoneBean phone;
        // The stored phone number is parsed inside try. If the data does not parse or has no body,
        // the exception is only printed and the code check below still runs.
        try {
            phone = gson.fromJson(data, PhoneBean.class);
            SharedPreferences sp = this.getSharedPreferences("getuser_phone", 0);
            sp.edit().putString("user_phone", phone.getBody().getUser_phone()).commit();
            Logs.e("liii", phone.getBody().getUser_phone());//获取用户的电话号码
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is treated as success. Any other code shows the message from the response instead.
        if (CJSON.getCODE(data) == -1) {
            ToastUtils.show("登陆成功");
            String size = CJSON.getBodyToObject(data);
            Logs.e("TAGS", size);
            FileUtils.saveFiles("userInfo", size);
            UserInfo userInfo = JSON.parseObject(size, UserInfo.class);
            AppUtils.setUser(userInfo);
            AppConfig.getInstance().settoken(userInfo.getToken());
            AppConfig.getInstance().setphone(userInfo.getUser_phone());
            AppConfig.getInstance().setusertype(userInfo.getUser_type());
            // Only a flag is kept: an empty string when the returned password is empty, otherwise
            // "1".
            AppConfig.getInstance().setpsd(TextUtils.isEmpty(userInfo.getPassword()) ? "" : "1");
            this.getSharedPreferences("login_data", 0).edit().putString("login_data", size).commit();
            // The "logs" flag in the "Logins" preferences records that a user is logged in.
            this.getSharedPreferences("Logins", 0).edit().putBoolean("logs", true).commit();//保存登录状态
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing removes the login screen, so pressing back from HomeActivity does not
            // return here.
            finish();
        } else {
            ToastUtils.show(CJSON.getMSG(data));
        }

    }

    /**
     * Checks run in order: empty phone, invalid phone, then empty password. Only the first failure
     * shows a toast and returns false, and true comes back only when all three pass.
     */
    private boolean checkInputData() {
        String phone = mLogininEtUserName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号为空");

        } else if (!checkPhoneNumber(phone)) {
            ToastUtils.show("手机号不合法");

        } else if (TextUtils.isEmpty(mLogininEtInputpassword.getText().toString())) {
            ToastUtils.show("密码不能为空");

        } else {
            return true;
        }
        return false;
    }

    private boolean checkPhoneNumber(String phone) {
        // Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9. For example,
        // "13812345678" matches, "12812345678" fails on its second digit, and "1381234567" fails
        // with only 10 digits.
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }


}

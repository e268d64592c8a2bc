/*
 * Login screen that takes a user name and a verification code and leaves the work to
 * LoginPresenter through the ILogin interface. initView creates the presenter and a 60-second
 * countdown that governs the resend button. Clicks go from onViewClicked to the presenter, which
 * through this interface can read the inputs, start or stop the countdown, toggle the button, show
 * messages and close the screen with onSuccess.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qr.code.R;
import com.qr.code.presenter.LoginPresenter;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.base.BaseActivity;
import com.qr.code.view.interfaces.ILogin;

public class LoginActivity extends BaseActivity implements ILogin {

    @Bind(R.id.log_userName)
    EditText mLogUserName;
    @Bind(R.id.yzm_img)
    ImageView mYzmImg;
    @Bind(R.id.forget_verifyCodeEt)
    EditText mForgetVerifyCodeEt;
    @Bind(R.id.forget_verifyCodeBtn)
    Button mForgetVerifyCodeBtn;
    @Bind(R.id.login)
    Button mLogin;
    /**
     * Created in initView and cancelled in onDestroy; it drives the resend button's label and
     * enabled state.
     */
    private TimeCount time = null;
    private LoginPresenter mLoginPresenter;

    @Override
    public int onLoadLayout() {
        return R.layout.aty_login;
    }

    @Override
    public void initView() {
        setTitleText("用户登录");
        mLoginPresenter = new LoginPresenter(this);
        // 60000 ms in total, with a tick every 1000 ms.
        time = new TimeCount(60000, 1000);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Both buttons reach here through the binder; the code button asks the presenter for a code
     * with this activity as context, and the login button starts the login.
     */
    @OnClick({R.id.forget_verifyCodeBtn, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_verifyCodeBtn:
                mLoginPresenter.getVerCode(this);
                break;
            case R.id.login:
                mLoginPresenter.login();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from touching the button of a destroyed activity.
        super.onDestroy();
        time.cancel();
        time = null;
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When time runs out, the button is enabled again with a retry label.
            mForgetVerifyCodeBtn.setText("重新验证");
            mForgetVerifyCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the button disabled and shows whole seconds left, so 59400 ms shows
            // 59秒.
            mForgetVerifyCodeBtn.setEnabled(false);
            mForgetVerifyCodeBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    @Override
    public String getUserName() {
        // Both inputs are trimmed, so surrounding spaces never reach the presenter.
        return mLogUserName.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return mForgetVerifyCodeEt.getText().toString().trim();
    }

    @Override
    public void startTime() {
        time.start();
    }

    @Override
    public void stopTime() {
        time.cancel();
    }

    @Override
    public String onLoginCountry() {
        return null;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onLoginSuccess(String roaId) {
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void setVerCodeEnable(final boolean b) {
        // Posted to the UI thread, so the presenter may call this from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mForgetVerifyCodeBtn.setEnabled(b);
            }
        });

    }

}

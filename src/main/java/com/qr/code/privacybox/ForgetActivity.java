/*
 * Screen where the user enters a verification code sent to the phone number stored in AppConfig.
 * onCreate binds views, watches the soft keyboard and schedules the keyboard to open, and a text
 * watcher restyles the finish button by whether the field is empty. Tapping the code text starts a
 * TimeCount with this activity as its loginmsg callback, and getverificationCode stores the value
 * it supplies for the later request. Tapping finish sends the typed code, the stored value and
 * user data; a reply code of "-1" goes through the handler, which opens PrivacyActivity with the
 * same type extra and closes this screen.
 */
package com.qr.code.privacybox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.PhoneBean;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.ClearEditText;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.KeyboardUtil;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.interfaces.loginmsg;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ForgetActivity extends BaseFragmentActivity implements KeyboardUtil.OnSoftKeyboardChangeListener, loginmsg {
    @Bind(R.id.yz_back)
    ImageView mYzBack;
    @Bind(R.id.phone_head)
    RelativeLayout mPhoneHead;
    @Bind(R.id.yz_editext)
    ClearEditText mYzEditext;
    @Bind(R.id.yzm_text)
    TextView mYzmText;
    @Bind(R.id.yz_dismis)
    TextView mYzDismis;
    @Bind(R.id.yz_finish)
    TextView mYzFinish;
    @Bind(R.id.line_bord)
    LinearLayout mLineBord;
    @Bind(R.id.phone_name)
    TextView mPhoneName;
    /**
     * Listener returned by observeSoftKeyboard; it reports keyboard changes back through
     * onSoftKeyBoardChange.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Written only by onSoftKeyBoardChange, so it reflects the last reported keyboard state.
     */
    public boolean isKeyboardVisible;
    private PhoneBean phoneBean;
    /**
     * Read once from the launching intent and passed unchanged to PrivacyActivity; it is null when
     * the extra is absent.
     */
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must follow setContentView, because the listeners added below use the bound
        // fields.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(this, this);
        mYzEditext.addTextChangedListener(mTextWatcher);

        // A one-shot task that runs 998 ms later on the Timer's own thread rather than the main
        // thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mYzEditext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mYzEditext, 0);

            }
        }, 998);
        // Shows the label, a colon and the stored phone number, for example label ":" plus the
        // number from AppConfig.
        mPhoneName.setText(getResources().getString(R.string.user_phone) +":"+AppConfig.getInstance().getphone());
    }

    /**
     * EditText文本输入
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @RequiresApi(api = 16)
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("CharSequence------>", String.valueOf(s.length()));
            // Tests the field's current text rather than s; any non-empty text gives the active
            // style, and clearing it restores the dimmed one.
            if (!mYzEditext.getText().toString().equals("")) {
                mYzFinish.setTextColor(getResources().getColor(R.color.weites));
                mYzFinish.setBackgroundResource(R.drawable.pwd_dismis);
            } else {
                mYzFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                mYzFinish.setBackgroundResource(R.drawable.pwd_submit);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        isKeyboardVisible = visible;
        // The line_bord view is shown only while the keyboard is reported visible.
        if (isKeyboardVisible) {
            mLineBord.setVisibility(View.VISIBLE);
        } else {
            mLineBord.setVisibility(View.GONE);
        }
    }
    /**
     * Stays null until getverificationCode runs, and login_yx sends whatever it holds at the time
     * finish is tapped.
     */
    private String verificationcode;

    @Override
    public void getverificationCode(String verificationcode) {
        this.verificationcode =verificationcode;
    }

    /**
     * The actual listeners are attached by the generated ViewBinder; these ids only mirror the
     * eight bound views.
     */
    @OnClick({R.id.phone_name,R.id.yz_back, R.id.phone_head, R.id.yz_editext, R.id.yzm_text, R.id.yz_dismis, R.id.yz_finish, R.id.line_bord})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yz_back:
                finish();
                break;
            // Clicks on phone_head, yz_editext and line_bord reach this switch but do nothing.
            case R.id.phone_head:

                break;
            case R.id.yz_editext:
                break;
            case R.id.yzm_text:
                // Each tap creates a new TimeCount lasting 60000 ms with 1000 ms ticks, which is
                // 60 ticks.
                new TimeCount(ForgetActivity.this, mYzmText, 60000, 1000,AppConfig.getInstance().getphone(),this).start();
                break;
            case R.id.yz_dismis:
                KeyboardUtil.hintKeyBoard(this);
                break;
            case R.id.yz_finish:
                // The input is trimmed, so a field holding only spaces counts as empty and shows
                // the toast instead of sending.
                String yzm = mYzEditext.getText().toString().trim();
                if (yzm.equals("")) {
                    ToastUtils.show(getResources().getString(R.string.yzm_no));
                }else {
                    login_yx(yzm,verificationcode);
                }
                break;
            case R.id.line_bord:
                break;

        }
    }
    private void login_yx(String yzm, String verificationcode) {
        // Phone and country come from the same AppConfig instance that supplied the number shown
        // on screen.
        String phone = AppConfig.getInstance().getphone();
        String order = AppConfig.getInstance().getorder();
        Map<String,Object> map =new HashMap<>();
        map.put("userId",UserCacheDataUtils.getData(ForgetActivity.this,"id"));
        map.put("mobile", phone);
        map.put("country", order);
        map.put("versId", "2.0");
        map.put("msgCode", yzm);
        map.put("verificationCode", verificationcode);
        SharedPreferences sharedPre = getSharedPreferences("language", MODE_PRIVATE);
        // An unset language preference is sent as an empty string.
        map.put("overseasId", sharedPre.getString("language", ""));
        // The whole map is serialized by CJSON together with the App1046 name into one body
        // parameter, and versId is sent both inside it and as its own parameter.
        OkHttpUtils.get("https://api.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1046", map))
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A failed request only shows the network failure toast; no retry is made.
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Any exception while handling the reply is caught here.
                        try {
                            JSONObject json = null;
                            // The reply is unwrapped by CJSON before parsing; if parsing yields
                            // null, the dialog is dismissed and nothing else happens.
                            s = CJSON.getContent(s);

                            json = JSON.parseObject(s);
                            if (json == null) {
                                CustomDialog.dimiss();
                                return;
                            }

                            // Compared as a string, so a code of "-1" leads on to the next screen,
                            // and any other code shows the server's msg text.
                            if ("-1".equals(json.getString("code"))) {
                                CustomDialog.dimiss();
                                // Navigation is handed to the handler rather than done here; the
                                // handler was created on the main thread, so it runs on the main
                                // looper.
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } else {
                                CustomDialog.dimiss();
                                ToastUtils.show(json.getString("msg"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Created with the no-argument constructor while the activity is built, so it is tied to the
     * main thread's looper.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 2 is acted on; other what values are ignored.
            if (msg.what == 2) {
                Intent i = new Intent(ForgetActivity.this, PrivacyActivity.class);
                i.putExtra("type",type);
                startActivity(i);
                // Finishing removes this screen, so going back from PrivacyActivity does not
                // return to it.
                finish();
                return;
            }

        }
    };
}

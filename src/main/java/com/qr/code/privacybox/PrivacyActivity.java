/*
 * Screen where the user types a new privacy password twice and submits it to the server. onCreate
 * binds the views, masks both fields and installs one text watcher that restyles the finish button
 * while typing. A soft-keyboard observer shows or hides an extra bar. Pressing finish validates
 * the entries, shows a progress dialog and calls getNetpsd. The callback of getNetpsd dismisses
 * the dialog on every path. On success it records that a password exists and opens
 * PrivacyBoxActivity with extras chosen from the type and reposid read at creation.
 */
package com.qr.code.privacybox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.KeyboardUtil;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.utils.WordReplacement;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置隐私密码
 */

public class PrivacyActivity extends BaseFragmentActivity implements KeyboardUtil.OnSoftKeyboardChangeListener {
    @Bind(R.id.privacy_pwd_back)
    ImageView mPrivacyPwdBack;
    @Bind(R.id.privacy_pwd_head)
    RelativeLayout mPrivacyPwdHead;
    @Bind(R.id.pwd_edit)
    EditText mPwdEdit;
    @Bind(R.id.togglebt_pwd)
    ToggleButton mTogglebtPwd;
    @Bind(R.id.sumit_pwd)
    EditText mSumitPwd;
    @Bind(R.id.privacy_pwd_dismis)
    TextView mPrivacyPwdDismis;
    @Bind(R.id.privacy_pwd_finish)
    TextView mPrivacyPwdFinish;
    @Bind(R.id.line_pwd_bord)
    LinearLayout mLinePwdBord;
    /**
     * One watcher instance is added to both fields, so on every edit it re-reads both of them
     * instead of using the changed text.
     */
    private TextWatcher mTextWatcher;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Both are overwritten in onCreate from the launching intent. After a successful save, type is
     * compared with "5".
     */
    private String type="";
    private String reposid="";
    public boolean isKeyboardVisible;

    @OnClick({R.id.privacy_pwd_back, R.id.privacy_pwd_head, R.id.pwd_edit, R.id.togglebt_pwd, R.id.sumit_pwd,
            R.id.privacy_pwd_finish, R.id.privacy_pwd_dismis, R.id.line_pwd_bord})
    public void onClick(View view) {
        // Only back, finish and the dismiss link do anything. Taps on the header, the two fields,
        // the toggle and the bar fall through as no-ops; the toggle's effect comes from its
        // checked-change listener instead.
        switch (view.getId()) {
            case R.id.privacy_pwd_back:
                finish();
                break;
            case R.id.privacy_pwd_head:
                break;
            case R.id.pwd_edit:

                break;
            case R.id.sumit_pwd:
                break;
            case R.id.privacy_pwd_finish:

                // Entries that are empty after trimming end silently. The watcher checks untrimmed
                // text, so a field holding only spaces still styles the button as active but does
                // nothing here.
                if (mPwdEdit.getText().toString().trim().equals("") || mSumitPwd.getText().toString().trim().equals(""))
                    return;

                if (!mPwdEdit.getText().toString().trim().equals(mSumitPwd.getText().toString().trim())) {
                    ToastUtils.show(getResources().getString(R.string.password_text));
                    return;
                }

                String pwd=mPwdEdit.getText().toString().trim();
                // Accepts 6 to 16 characters. A trimmed length of 5 is rejected by the first test
                // and 17 by the second, while 6 and 16 both pass.
                if (pwd.length()<=5||pwd.length()>=17) {
                    ToastUtils.show(getResources().getString(R.string.pwd_detail));
                    return;
                }

                // Only getNetpsd's callbacks close the dialog opened here, so the request must
                // start right after it.
                CustomDialog.show(PrivacyActivity.this);
                getNetpsd(pwd);

                break;

            case R.id.privacy_pwd_dismis:
                KeyboardUtil.hintKeyBoard(this);
                break;

            case R.id.line_pwd_bord:

                break;
            case R.id.togglebt_pwd:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_pwd);
        ButterKnife.bind(this);
        type=getIntent().getStringExtra("type");
        reposid=getIntent().getStringExtra("reposid");
        mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(this, this);
        mTextWatcher = new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("CharSequence------>", String.valueOf(s.length()));
                // Reads both fields rather than s, because the same watcher serves both. The
                // finish button gets the active colour and background only when neither field is
                // empty, so typing "1" in one field while the other is empty keeps the inactive
                // style.
                String publisher = mPwdEdit.getText().toString();
                String dper = mSumitPwd.getText().toString();
                if (!publisher.equals("")) {
                    if (!dper.equals("")) {
                        mPrivacyPwdFinish.setTextColor(getResources().getColor(R.color.weites));
                        mPrivacyPwdFinish.setBackgroundResource(R.drawable.pwd_dismis);
                    } else {
                        mPrivacyPwdFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                        mPrivacyPwdFinish.setBackgroundResource(R.drawable.pwd_submit);
                    }
                } else {
                    mPrivacyPwdFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                    mPrivacyPwdFinish.setBackgroundResource(R.drawable.pwd_submit);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mTogglebtPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Hides the cursor on every toggle. Tapping the field brings it back through the
                // click listener set below.
                mPwdEdit.setCursorVisible(false);
                if (isChecked) {
                    mPwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());//显示密码
                } else {
                    mPwdEdit.setTransformationMethod(new WordReplacement());//隐藏密码
                }
            }
        });
        // This is set after ButterKnife.bind, so it replaces the debounced listener the binder put
        // on the field. Taps here only restore the cursor and no longer reach onClick.
        mPwdEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwdEdit.setCursorVisible(true);
            }
        });
        // Both fields start masked. Only the first field can be unmasked by the toggle; the
        // confirmation field always stays masked.
        mPwdEdit.setTransformationMethod(new WordReplacement());//隐藏密码
        mSumitPwd.setTransformationMethod(new WordReplacement());//隐藏密码
        mPwdEdit.addTextChangedListener(mTextWatcher);
        mSumitPwd.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        this.isKeyboardVisible = visible;
        // The bar is visible only while the keyboard is up. Otherwise it is GONE, so it takes no
        // space in the layout.
        if (isKeyboardVisible) {
            mLinePwdBord.setVisibility(View.VISIBLE);
        } else {
            mLinePwdBord.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the password with the cached user id and the stored language id, which falls back to
     * an empty string. The callbacks run after the request completes, and every outcome dismisses
     * the dialog that onClick opened.
     */
    public void getNetpsd(final String pwd) {
        Map<String, Object> param = new HashMap<>();
        param.put("password", pwd);
        param.put("userId", UserCacheDataUtils.getData(PrivacyActivity.this, "id"));
        SharedPreferences pref = getSharedPreferences("language", MODE_PRIVATE);//获取语言id
        String format = pref.getString("language", "");
        param.put("overseasId", format);//语言id

        // CJSON.toJSONS packs the parameter map together with the request code into a single body
        // query parameter. All three timeouts are 10000 ms.
        OkHttpUtils.get("https://api.example/zxReqApi.do")
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .params("body", CJSON.toJSONS("App1044", param))
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        CustomDialog.dimiss();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            // CJSON.getContent unwraps the response. A null result, or a null
                            // parsed object, ends the request with only the dialog closed and no
                            // message shown.
                            String ss = CJSON.getContent(s);
                            if (ss == null) {
                                CustomDialog.dimiss();
                                return;
                            }
                            JSONObject jsonObject = JSON.parseObject(ss);
                            if (jsonObject == null) {
                                CustomDialog.dimiss();
                                return;
                            }
                            // A code of "-1" means success. Any other code shows the server's msg
                            // text and keeps the user on this screen.
                            if (jsonObject.getString("code").equals("-1")) {//成功

                                CustomDialog.dimiss();
                                Intent intent = new Intent(PrivacyActivity.this, PrivacyBoxActivity.class);
                                AppConfig.getInstance().setpsd("1"); //只记下已设密码
                                // A type of "5" sends the next screen type "3" with this screen's
                                // reposid. Every other type sends type "1" with an empty reposid.
                                if (type.equals("5")) {

                                    intent.putExtra("type", "3");
                                    intent.putExtra("reposid", reposid);

                                } else {
                                    intent.putExtra("type", "1");
                                    intent.putExtra("reposid", "");
                                }

                                startActivity(intent);
                                // Finishing after starting the box screen removes this screen from
                                // the back stack, so pressing back from the box does not return
                                // here.
                                finish();

                            } else {
                                CustomDialog.dimiss();
                                ToastUtils.show(jsonObject.getString("msg"));
                            }

                        } catch (JsonSyntaxException ex) {
                            // Any exception in parsing or in the steps above is printed and only
                            // closes the dialog, so the typed passwords remain in place.
                            ex.printStackTrace();
                            CustomDialog.dimiss();
                        } catch (NumberFormatException ax) {
                            ax.printStackTrace();
                            CustomDialog.dimiss();
                        } catch (Exception bx) {
                            bx.printStackTrace();
                            CustomDialog.dimiss();
                        }
                    }
                });
    }
}

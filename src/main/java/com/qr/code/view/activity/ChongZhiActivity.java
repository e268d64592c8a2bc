/*
 * Shows the user's balance, lets them check or type a recharge amount, then starts the order and
 * moves on to WeChat payment. onCreate reads the saved personal JSON from SharedPreferences for
 * the balance, wires every checkbox to onCheckedChanged and sets up the confirm button. Checking
 * an amount box copies part of its label into the input field. Confirming reads that field, calls
 * LoginPresenter.ChongZhi, stores order type "5" in the "order_num" preferences, opens
 * WXPayEntryActivity with the same type and finishes.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.presenter.LoginPresenter;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.ToastUtils;
import com.qr.code.wxapi.WXPayEntryActivity;

public class ChongZhiActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    private EditText setting_input_yxscore_et;
    private LinearLayout setting_chongzhi_rp_top;
    private LinearLayout setting_chongzhi_rp_down;
    private CheckBox setting_chongzhi_rb_top1;
    private CheckBox setting_chongzhi_rb_top2;
    private CheckBox setting_chongzhi_rb_top3;
    private CheckBox setting_chongzhi_rb_down1;
    private CheckBox setting_chongzhi_rb_down2;
    private CheckBox setting_chongzhi_rb_down3;
    private Button setting_reset_ok_et;
    /**
     * Last amount text; written by onCheckedChanged and again from the input field on confirm, so
     * what the field holds at confirm time wins.
     */
    private String trim_score;
    private CheckBox center_chongzhi_weixin_cb;
    /**
     * Balance string from the stored JSON; stays null when the stored code is not -1 or the key is
     * absent, and the screen then shows 0.
     */
    private String user_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        TextView setting_input_yanzhengma_et = (TextView) findViewById(R.id.setting_input_yanzhengma_et);
        SharedPreferences preferences = getSharedPreferences("center_personal", Context.MODE_PRIVATE);
        // Empty string when nothing was saved; CJSON.getCODE decides whether the body is read at
        // all.
        String centerPersonalJson = preferences.getString("centerPersonal", "");
        int code = CJSON.getCODE(centerPersonalJson);
        if (code == -1) {
            // Only when the code is -1 is the body parsed and user_balance read as a string.
            String centerPersonal = JSONObject.parseObject(CJSON.getBodyToObject(centerPersonalJson)).getString("user_balance");
            user_balance = centerPersonal;

        }
        if (user_balance == null) {
            setting_input_yanzhengma_et.setText("我的央信币：" + 0);
        } else {
            setting_input_yanzhengma_et.setText("我的央信币：" + user_balance);

        }
        center_chongzhi_weixin_cb = (CheckBox) findViewById(R.id.center_chongzhi_weixin_cb);
        setting_input_yxscore_et = (EditText) findViewById(R.id.setting_input_yxscore_et);
        // Numeric keyboard that also accepts a decimal point.
        setting_input_yxscore_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 输入类型  为数字
        setting_chongzhi_rp_top = (LinearLayout) findViewById(R.id.setting_chongzhi_rp_top);
        setting_chongzhi_rp_down = (LinearLayout) findViewById(R.id.setting_chongzhi_rp_down);
        setting_chongzhi_rb_top1 = (CheckBox) findViewById(R.id.setting_chongzhi_rb_top1);
        setting_chongzhi_rb_top2 = (CheckBox) findViewById(R.id.setting_chongzhi_rb_top2);
        setting_chongzhi_rb_top3 = (CheckBox) findViewById(R.id.setting_chongzhi_rb_top3);
        setting_chongzhi_rb_down1 = (CheckBox) findViewById(R.id.setting_chongzhi_rb_down1);
        setting_chongzhi_rb_down2 = (CheckBox) findViewById(R.id.setting_chongzhi_rb_down2);
        setting_chongzhi_rb_down3 = (CheckBox) findViewById(R.id.setting_chongzhi_rb_down3);
        setting_reset_ok_et = (Button) findViewById(R.id.setting_reset_ok_et);
        ImageView gerenchongzhi_fanhui = (ImageView) findViewById(R.id.gerenchongzhi_fanhui);
        gerenchongzhi_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WeChat box shares the amount listener, so checking it also clears every amount box.
        center_chongzhi_weixin_cb.setOnCheckedChangeListener(this);
        setting_chongzhi_rb_top1.setOnCheckedChangeListener(this);
        setting_chongzhi_rb_top2.setOnCheckedChangeListener(this);
        setting_chongzhi_rb_top3.setOnCheckedChangeListener(this);
        setting_chongzhi_rb_down1.setOnCheckedChangeListener(this);
        setting_chongzhi_rb_down2.setOnCheckedChangeListener(this);
        setting_chongzhi_rb_down3.setOnCheckedChangeListener(this);
        setting_reset_ok_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input field is the source here; onCheckedChanged writes the chosen amount
                // into it.
                trim_score = setting_input_yxscore_et.getText().toString().trim();
                if (TextUtils.isEmpty(trim_score)) {
                    ToastUtils.show("请先选择或者输入央信分！");
                } else {
                    // The order request is started before the order type is saved and the payment
                    // screen is opened.
                    new LoginPresenter().ChongZhi(ChongZhiActivity.this, trim_score);
                    SharedPreferences preferences = getSharedPreferences("order_num", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the value is stored before
                    // WXPayEntryActivity starts.
                    preferences.edit().putString("order_type", "5").commit();
                    // 跳转到微信支付界面
                    Intent intent = new Intent(ChongZhiActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("order_type", "5");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 先取消所有金额选项
        setting_chongzhi_rb_top1.setChecked(false);
        setting_chongzhi_rb_top2.setChecked(false);
        setting_chongzhi_rb_top3.setChecked(false);
        setting_chongzhi_rb_down1.setChecked(false);
        setting_chongzhi_rb_down2.setChecked(false);
        setting_chongzhi_rb_down3.setChecked(false);
        // Only a check event picks an amount; an uncheck leaves all amount boxes cleared and
        // trim_score as it was.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.setting_chongzhi_rb_top1:
                    setting_chongzhi_rb_top1.setChecked(true);
                    trim_score = setting_chongzhi_rb_top1.getText().toString().trim();

                    break;
                case R.id.setting_chongzhi_rb_top2:
                    setting_chongzhi_rb_top2.setChecked(true);
                    trim_score = setting_chongzhi_rb_top2.getText().toString().trim();

                    break;
                case R.id.setting_chongzhi_rb_top3:
                    setting_chongzhi_rb_top3.setChecked(true);
                    trim_score = setting_chongzhi_rb_top3.getText().toString().trim();

                    break;
                case R.id.setting_chongzhi_rb_down1:
                    setting_chongzhi_rb_down1.setChecked(true);
                    trim_score = setting_chongzhi_rb_down1.getText().toString().trim();

                    break;
                case R.id.setting_chongzhi_rb_down2:
                    setting_chongzhi_rb_down2.setChecked(true);
                    trim_score = setting_chongzhi_rb_down2.getText().toString().trim();

                    break;
                case R.id.setting_chongzhi_rb_down3:
                    setting_chongzhi_rb_down3.setChecked(true);
                    trim_score = setting_chongzhi_rb_down3.getText().toString().trim();

                    break;
            }
            // 只勾选微信时可能还没有选过金额
            if (trim_score != null) {
                // A six-character label keeps its first three characters and any other length
                // keeps its first four, so labels of other lengths need at least four characters;
                // the result fills the field that confirm reads.
                setting_input_yxscore_et.setText(trim_score.length() == 6 ? trim_score.substring(0, 3) : trim_score.substring(0, 4));
            }
        }
    }


}

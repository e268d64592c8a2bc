/*
 * Displays a static layout for its screen and holds no state, listeners or data loading of its
 * own.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qr.code.R;

/**
 * 支付企业查询
 */
public class ZhiFuQiYeChaXunActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu_qi_ye_cha_xun);
    }
}

/*
 * Activity that only sets activity_xiu_gai_gong_si as its content view, with no listeners, state
 * or data loading.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qr.code.R;

public class XiuGaiGongSiActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_gong_si);
    }
}

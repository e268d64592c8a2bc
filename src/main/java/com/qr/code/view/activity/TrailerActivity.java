/*
 * Shows the trial-period explanation layout; tapping the trailer_back view closes the screen with
 * finish() and returns to the screen below.
 */
package com.qr.code.view.activity;

import android.os.Bundle;
import android.view.View;

import com.qr.code.R;
import com.qr.code.view.activity.base.BaseFragmentActivity;

/**
 * 试用期说明
 */
public class TrailerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which adds the page to AppManager.
        setContentView(R.layout.activity_trailer);
        findViewById(R.id.trailer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Copies htmlpath into url and baogao_name into title on its own intent before super.onCreate
 * runs, so OtherWebActivity's creation sees those extras.
 */
package com.qr.code.view.activity;

import android.os.Bundle;

/**
 * 报告网页:htmlpath 是报告页面的地址,baogao_name 是报告名字(标题)
 */
public class htmlWebViewActivity extends OtherWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("htmlpath"));
        getIntent().putExtra("title", getIntent().getStringExtra("baogao_name"));
        super.onCreate(savedInstanceState);
    }
}

/*
 * A SelfDialog whose cancel button can be hidden.
 */
package com.qr.code.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qr.code.R;

/**
 * 提示对话框:setdismis(0) 只有确定按钮,setdismis(1) 确定与取消
 */
public class Msg_Dialog extends SelfDialog {

    private int dismis = 1;

    public Msg_Dialog(Context context) {
        super(context);
    }

    /**
     * @param dismis 0 不显示取消按钮,1 显示
     */
    public void setdismis(int dismis) {
        // Read only in onCreate, so it must be set before the dialog is first shown.
        this.dismis = dismis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because the superclass sets the content view that findViewById
        // searches.
        super.onCreate(savedInstanceState);
        findViewById(R.id.no).setVisibility(dismis == 0 ? View.GONE : View.VISIBLE);
    }
}

/*
 * A single-button message dialog using the CustomDialog style and the msg_dialog layout. Setters
 * store values; onCreate finds the views, applies the values, then attaches the click handler.
 * That order matters because the later steps use the views found first. Values set after the first
 * show are not applied, and the button does not close the dialog itself.
 */
package com.qr.code.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qr.code.R;

public class SelfDialogs extends Dialog {

    private TextView       yes;
    private TextView       titleTv;
    private TextView       messageTv;
    private String         titleStr;
    private String         messageStr;
    private String         yesStr;
    private String         noStr;
    private onYesOnclickListener yesOnclickListener;
    public SelfDialogs(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_dialog);

        setCanceledOnTouchOutside(false);

        initView();

        initData();

        initEvent();
    }

    private void initView(){
        this.yes = (TextView) findViewById(R.id.yes);
        this.titleTv = (TextView) findViewById(R.id.title);
        this.messageTv = (TextView) findViewById(R.id.message);
    }

    private void initEvent(){
        this.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesOnclickListener != null){
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }

    private void initData(){
        // Null values leave the layout's own text in place.
        if(titleStr!=null){
            titleTv.setText(titleStr);
        }
        if(messageStr != null){
            messageTv.setText(messageStr);
        }

        if(yesStr != null){
            yes.setText(yesStr);
        }

    }

    public void setTitle(String title){
        this.titleStr = title;
    }
    public void setMessage(String message){
        this.messageStr = message;
    }

    /**
     * 设置确定按钮的显示内容和监听
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null str keeps the earlier text, while the listener is replaced even by null.
        if(str != null){
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Separate from SelfDialog's interface of the same name.
     */
    public interface onYesOnclickListener {
        public void onYesClick();
    }
}

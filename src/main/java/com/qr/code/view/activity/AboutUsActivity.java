/*
 * Shows an about screen whose title, version line and body text are set when initView runs. The
 * version line joins the app name with the version from App. The body is a raw text resource, read
 * fully into bytes and turned into a string. initView writes to the bound fields, so they must
 * already be bound when it is called.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.custom.MainText;
import com.qr.code.view.activity.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 说明：关于我们
 */

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.text_about)
    MainText mTextAbout;

    @Override
    public int onLoadLayout() {
        return R.layout.aty_about_us;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.about_us));
        // The text is the app name string, one space, then whatever App reports as the version for
        // this context.
        mIdVersion.setText(getResources().getString(R.string.app_name) + " " + App.getInstance().getVersion(this));
        readFile();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * 读取文件内容
     */
    private void readFile() {
        // The stream is opened and closed here, while inputStreamToByte only reads it. A failed
        // close is only printed.
        InputStream in = getResources().openRawResource(R.raw.about);
        byte[] data = inputStreamToByte(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bytes are decoded with the platform default charset.
        String txt = new String(data);
        mTextAbout.setText(txt);
    }

    /**
     * 输入流转换为字节流
     */
    public byte[] inputStreamToByte(InputStream in) {
        // It reads one byte per call until read returns -1, at end of stream. Any exception is
        // printed and null is returned.
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                bytestream.write(ch);
            }
            byte[] imgdata = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

}

/*
 * Builds on htmlWebViewActivity's page by starting one PDF download when the screen opens, with
 * this activity as the download listener. callBack turns the outcome into a toast that shows the
 * saved file's path on success.
 */
package com.qr.code.view.activity;

import android.os.Bundle;

import com.qr.code.utils.ToastUtils;
import com.qr.code.view.pdf.DownPdfFileUtil;
import com.qr.code.view.pdf.FileDownLoadLister;

import java.io.File;

/**
 * 报告:显示报告网页(htmlpath),并把 replace_url 的PDF文件下载到应用文件夹
 */
public class PDFWebViewActivity extends htmlWebViewActivity implements FileDownLoadLister {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after htmlWebViewActivity's own onCreate. The replace_url extra is the file source
        // and baogao_name is passed as the name.
        DownPdfFileUtil.downPdf(this, getIntent().getStringExtra("replace_url"), getIntent().getStringExtra("baogao_name"), this);
    }

    @Override
    public void callBack(File file, boolean result) {
        ToastUtils.show(result ? "报告已保存到 " + file.getPath() : "报告下载失败");
    }
}

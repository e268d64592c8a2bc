/*
 * Builds an intent for viewing a PDF in another app; the caller starts it.
 */
package com.qr.code.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用手机上的应用打开文件
 */
public class OpenFileUtils {

    /**
     * 打开PDF文件的Intent
     */
    public static Intent getPdfFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
        return intent;
    }
}

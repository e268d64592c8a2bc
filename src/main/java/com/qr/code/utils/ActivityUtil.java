/*
 * Returns the image cache directory from the AppSDCardManager singleton, built on the application
 * instance.
 */
package com.qr.code.utils;

import com.qr.code.app.App;

import java.io.File;

/**
 * 界面共用的文件目录
 */
public class ActivityUtil {

    /**
     * 图片缓存目录
     */
    public static File initFilepath() {
        return AppSDCardManager.getInstance(App.getInstance()).getImageCacheFile();
    }
}

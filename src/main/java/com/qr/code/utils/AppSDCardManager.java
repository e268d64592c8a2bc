/*
 * Resolves cache directories, preferring external storage, and creates them when they are absent.
 */
package com.qr.code.utils;

import android.content.Context;

import java.io.File;

/**
 * SD卡目录管理:磁盘缓存目录、图片缓存目录
 */
public class AppSDCardManager {

    private static AppSDCardManager instance;

    private Context context;

    /**
     * Keeps only the application context, so the singleton holds no Activity.
     */
    private AppSDCardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; later calls ignore the context they pass.
     */
    public static synchronized AppSDCardManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSDCardManager(context);
        }
        return instance;
    }

    /**
     * 磁盘缓存目录:有SD卡时用应用的外部缓存目录,否则用内部缓存目录
     */
    public static File getDiskCacheFile(Context context) {
        File dir = AppUtils.isExitsSdcard() ? context.getExternalCacheDir() : null;
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * 图片缓存目录(Glide磁盘缓存)
     */
    public File getImageCacheFile() {
        File dir = new File(getDiskCacheFile(context), "image");
        dir.mkdirs();
        return dir;
    }
}

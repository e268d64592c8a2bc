/*
 * Reports and clears the app's internal cache and, when external storage is mounted, its external
 * cache too. Sizes are summed recursively and printed in the largest unit that fits.
 */
package com.qr.code.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存大小与清理:内部缓存与外部缓存目录
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * The cache directories themselves remain; only their contents are removed.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录里的内容,目录本身保留
     */
    private static void deleteDir(File dir) {
        // A missing directory or an unreadable listing gives null, so nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            IUtil.RecursionDeleteFile(child);
        }
    }

    /**
     * Null or missing gives 0, a plain file gives its length, and a directory gives the sum of its
     * children.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小:Byte、KB、MB、GB
     */
    private static String getFormatSize(double size) {
        // Each step divides by 1024: 500 gives 500Byte, 1536 gives 1.50KB and 1572864 gives
        // 1.50MB; String.format uses the default locale's decimal mark.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return String.format("%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format("%.2fMB", megaByte);
        }
        return String.format("%.2fGB", gigaByte);
    }
}

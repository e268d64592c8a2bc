/*
 * Empties the app's internal cache, databases, files and external cache directories. Each public
 * method passes one directory to deleteFilesByDirectory, which hands every child to
 * IUtil.RecursionDeleteFile. The directories themselves remain.
 */
package com.qr.code.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 退出登录时清除本应用的数据:文件、数据库、内外缓存
 */
public class DataClearManage {

    /**
     * 清除 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除 /data/data/包名/databases
     */
    public static void cleanDatabases(Context context) {
        // The databases directory is found as the parent of a database path built for an arbitrary
        // name.
        deleteFilesByDirectory(context.getDatabasePath("any").getParentFile());
    }

    /**
     * 清除 /data/data/包名/files
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除外部缓存 /mnt/sdcard/android/data/包名/cache
     */
    public static void cleanExternalCache(Context context) {
        // Skipped unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        // A null directory, a plain file or an unreadable directory all give null children, and
        // then nothing is deleted.
        File[] children = directory == null ? null : directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            IUtil.RecursionDeleteFile(child);
        }
    }
}

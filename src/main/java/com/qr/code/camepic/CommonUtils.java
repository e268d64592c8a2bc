/*
 * Holds the audio folder path under external storage and creates that folder on demand. The path
 * ends in a slash so file names can be appended directly.
 */
package com.qr.code.camepic;

import android.os.Environment;

import java.io.File;

/**
 * 录音文件的目录
 */
public class CommonUtils {

    /**
     * 录音目录,以分隔符结尾
     */
    public static String DATA_DIRECTORY = directory();

    private static String directory() {
        return Environment.getExternalStorageDirectory() + "/YangXin/audio/";
    }

    /**
     * 建好录音目录(存储卡的位置可能变了,重新取一次)
     */
    public static void createDirectory() {
        DATA_DIRECTORY = directory();
        new File(DATA_DIRECTORY).mkdirs();
    }
}

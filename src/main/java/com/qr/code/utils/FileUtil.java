/*
 * Keeps single strings in app-private internal files using Java serialization, and adds small
 * helpers for external storage. saveFiles writes one String object into a file that
 * App.getInstance() opens, and getFiles reads that object back, so getFiles can only return text
 * that saveFiles wrote earlier. Both methods print and swallow their errors instead of passing
 * them to the caller.
 */
package com.qr.code.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qr.code.app.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {

    public static final String WEB_URL = "webUrl";
    public static final String USER_INFO = "userInfo";
    public static final String PARAMS = "params";
    public static final String PHONE = "phone";
    public static final String TYPE = "type";
    public static final String ORDER_NO = "orderNo";

    /**
     * 保存文件
     *
     * @param fileName 文件名称
     * @param param    传入的参数
     */
    public static void saveFiles(String fileName, String param) {

        ObjectOutputStream objectOutputStream = null;

        try {
            // MODE_PRIVATE replaces any earlier content of the file, so only the latest saved
            // value is kept.
            objectOutputStream = new ObjectOutputStream(App.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE));
            objectOutputStream.writeObject(param);
            objectOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when writing fails.
            try {
                if (null != objectOutputStream) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取保存的文件
     *
     * @param fileName 文件名称
     */
    public static String getFiles(String fileName) {
        ObjectInputStream objectInputStream = null;
        String content = null;
        try {
            // A name that was never saved throws FileNotFoundException, which is caught below, so
            // the method returns null.
            objectInputStream = new ObjectInputStream(App.getInstance().openFileInput(fileName));
            content = (String) objectInputStream.readObject();
            // An empty string is turned into null, so callers get null for missing, unreadable or
            // empty content alike.
            if (TextUtils.isEmpty(content)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != objectInputStream) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * 判断SD卡是否挂载
     */
    public static boolean isSDCardAvailable() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount also returns false.
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * 创建录音文件夹
     */
    public static File recAudioDir(String name) {
        File dir = new File(name);
        // The name is used as a full path, and mkdirs also creates missing parents. Its result is
        // not checked, so the returned File may not exist.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 录音文件存放目录
     */
    public static String recAudioPath(String fileName) {
        // For "a.amr" this gives "<external root>/a.amr"; no file is created.
        return new File(Environment.getExternalStorageDirectory(), fileName)
                .getAbsolutePath();
    }

}

/*
 * Gathers file helpers: saving and loading one string in app-private storage through Java
 * serialization, writing text to a fixed file on external storage, checking that external storage
 * is mounted, and building paths and directories under it. Read and write failures are printed and
 * swallowed rather than thrown, so callers only see a missing result.
 */
package com.qr.code.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qr.code.app.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

/**
 * 描述: 关于一切与文件相关的方法
 */
public class FileUtils {

    public static final String ORDER_NO = "orderNo";
    public static final String PHONE = "phone";
    public static final String TYPE = "type";
    public static final String PARAMS = "params";
    public static final String WEB_URL = "webUrl";
    public static final String USER_INFO = "userInfo";

    public static void saveFiles(String fileName, String param) {
        ObjectOutputStream ous = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file.
            ous = new ObjectOutputStream(App.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE));
            ous.writeObject(param);
            ous.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when writing fails.
            if (ous != null) {
                try {
                    ous.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从内存中读取文件
     */
    public static String getFiles(String fileName) {
        ObjectInputStream inputStream = null;
        String data = null;
        try {
            // The file must have been written by saveFiles, as it is read back as a serialized
            // String.
            inputStream = new ObjectInputStream(App.getInstance().openFileInput(fileName));
            data = (String) inputStream.readObject();
            // An empty stored string is reported as null.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an exception, such as a missing file or a non-String object, and then
        // data is null.
        return data;
    }

    /**
     * 将字符串写入到文件内部
     */
    public static void WriteStringToFile(String content) {
        File file = null;
        try {
            // Every call overwrites the same file in the external storage root.
            file = new File(Environment.getExternalStorageDirectory() + "/file1.txt");
            final PrintStream printStream = new PrintStream(new FileOutputStream(file));
            printStream.println(content);
            printStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有SDCard 以及是否有读写的权限
     */
    public static boolean isSDCardAvailable() {
        // Only the fully mounted state counts, so read-only storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 生成录音的文件路径
     */
    public static String recAudioPath(String mp3TypeStr) {
        File file = Environment.getExternalStorageDirectory();
        // Only a path is built; no file is created.
        file = new File(file, mp3TypeStr);


        return file.getAbsolutePath();
    }

    /**
     * 创建一个录音的文件夹，返回文件对象
     */
    public static File recAudioDir(String recAudioDir) {
        File dir = new File(recAudioDir);
        // Returns the File whether or not the directories could be created.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

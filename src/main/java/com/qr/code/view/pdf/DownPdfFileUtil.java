/*
 * Downloads a file from a URL into a fixed folder on external storage, using a background
 * AsyncTask, and reports the outcome to an optional listener. downPdf takes the local name from
 * the URL's last path segment and URL-decodes it, then starts a task. The task runs downFile,
 * which issues an HTTP GET and passes the response stream to FileWriter. FileWriter writes only
 * inside the target directory. The static fileDir is overwritten by each downPdf call, but each
 * task keeps its own copy.
 */
package com.qr.code.view.pdf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownPdfFileUtil {
    private static String fileDir;

    /**
     * Copies the stream into fileDir/fileName in 1024-byte chunks and returns true only when the
     * whole stream was written. It returns false when the name resolves outside the directory or
     * an IOException occurs, and it closes the input stream in every case.
     */
    public static boolean FileWriter(InputStream inputStream, String fileDir, String fileName) {
        FileOutputStream fileOutputStream = null;
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(fileDir, fileName);
            // Canonical paths resolve segments such as "..", so a name like "../x.pdf" that would
            // land outside dir is rejected before anything is created.
            if (!isInsideDir(dir, file)) {
                return false;
            }
            // Whichever branch runs, the FileOutputStream below opens a fresh, empty file, so an
            // older download with the same name is replaced.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                fileOutputStream.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * The trailing separator stops a sibling from passing as a match: with base "/sd/temp/", the
     * path "/sd/temp2/a.pdf" fails, while "/sd/temp/a.pdf" passes.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Uses a 5 s connect timeout and a 30 s read timeout, and writes the file only on HTTP 200.
     * Any other status, or any exception (including getInputStream failing on error statuses),
     * yields false.
     */
    public static boolean downFile(String path, String fileDir, String fileName) {//path为文件的下载路径。
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置超时间为5秒
            conn.setConnectTimeout(5 * 1000);
            //设置请求方式为get
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30 * 1000);
            //返回输入流
            InputStream inputStream = conn.getInputStream();

            if (conn.getResponseCode() == 200) {
                return FileWriter(inputStream, fileDir, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void downPdf(final Context context, final String url, final String fileName, final FileDownLoadLister downLoadLister) {
        if (context == null || TextUtils.isEmpty(url)) return;
        // Every download goes to a fixed temp folder under the external storage root; FileWriter
        // creates it if it is missing.
        fileDir = Environment.getExternalStorageDirectory().getPath() + "/YangXin/temp";

        // Prints the current time to standard output; it does not affect the download.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println(simpleDateFormat.format(new Date()));

        String fileName_new = url.substring(url.lastIndexOf("/") + 1);
        try {
            fileName_new = URLDecoder.decode(fileName_new, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        fileDownUtils(downLoadLister, url, fileDir, fileName_new);
    }

    /**
     * The same download with no listener, so the result is not reported to the caller.
     */
    public static void downPdf(Context context, String url, String fileName) {
        downPdf(context, url, fileName, null);
    }


    /**
     * Holds its own copies of the listener, directory and name, so a later downPdf call that
     * changes the static fileDir does not redirect a task that is already running.
     */
    static class FileDownLoadTask extends AsyncTask<String, Integer, Boolean> {
        private FileDownLoadLister listener;
        private String fileDir;
        private String fileName;

        public FileDownLoadTask(FileDownLoadLister listener, String fileDir, String fileName) {
            this.listener = listener;
            this.fileDir = fileDir;
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Publishes progress 0 through 100 with a 50 ms sleep each, about 5 s in total, before
            // the real download starts. This progress is not tied to bytes received.
            for (int i = 0; i <= 100; i++) {
                publishProgress(i);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // params[0] is the URL passed to execute in fileDownUtils.
            return downFile(params[0], fileDir, fileName);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread and passes the absolute target path even when result is
            // false, so the file may not exist.
            if (listener != null)
                listener.callBack(new File(fileDir, fileName).getAbsoluteFile(), result);
        }
    }


    public static void fileDownUtils(FileDownLoadLister listener, String url, String fileDir, String fileName) {
        new FileDownLoadTask(listener, fileDir, fileName).execute(url);
    }
}

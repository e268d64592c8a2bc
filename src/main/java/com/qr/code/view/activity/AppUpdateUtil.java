/*
 * Downloads an update APK from the given URL into a fixed folder on external storage, showing
 * progress in a horizontal dialog that cannot be cancelled, then hands the file to the system
 * installer. showDownloadDialog builds the dialog and starts an AsyncTask. Its onPreExecute shows
 * the dialog, doInBackground streams the body to disk and publishes percentages, and onPostExecute
 * dismisses the dialog and calls installApp. installApp goes on only when the file exists and
 * hasInstalledAppSignature finds that the archive's package name and signatures equal the running
 * app's.
 */
package com.qr.code.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 更新下载和安装
 */
public class AppUpdateUtil {

    /**
     * FILE_NAME is built by appending to this path, so the trailing slash is what separates the
     * folder from the file name.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory()+"/AutoUpdate/";//APK存储
    private static final String FILE_NAME = FILE_PATH + "AutoUpdate.apk";
    private static final String TAG = "Update_log";
    private static final int INSTALL_TOKEN = 1;

    private String upDateUrl;

    private Context context;
    private ProgressDialog progressDialog;

    public AppUpdateUtil(Context context, String upDateUrl) {
        this.context = context;
        this.upDateUrl = upDateUrl;
    }

    /**
     * Creates a new dialog and a new task on every call; AsyncTask.execute must be called from the
     * main thread.
     */
    public void showDownloadDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadAsyncTask asyncTask = new downloadAsyncTask();
        asyncTask.execute();
    }

    private class downloadAsyncTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            InputStream in = null;
            FileOutputStream out = null;
            HttpURLConnection connection = null;
            try {
                URL mUrl = new URL(upDateUrl);
                connection = (HttpURLConnection) mUrl.openConnection();
                in = connection.getInputStream();
                // getContentLength returns -1 when the server sends no length, which the end check
                // in the loop treats as unknown.
                long fileTotalSize = connection.getContentLength();

                File file = new File(FILE_PATH);
                if (!file.exists()) {
                    file.mkdir();
                }

                // Overwrites any APK left by an earlier download.
                out = new FileOutputStream(new File(FILE_NAME));
                byte[] buffer = new byte[1024 * 1024];
                long total = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                    // Percent of the declared length: 262144 of 1048576 bytes gives 0.25 * 100 =
                    // 25.
                    int process = (int) ((float)total / (float)fileTotalSize * 100);
                    publishProgress(process);
                    // With a known length the loop stops once that many bytes are written; with -1
                    // or 0 it reads until the stream ends.
                    if (fileTotalSize > 0 && total >= fileTotalSize) {
                        break;
                    }
                }
                out.flush();
                // 1 marks success; any exception falls through to the null return below.
                return 1;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each close has its own try, so one failing close does not skip the others.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread for both a 1 and a null result; installApp's own checks
            // decide whether anything is installed.
            progressDialog.dismiss();
            installApp();
        }
    }


    /**
     * 安装应用
     */
    private void installApp() {
        File appFile = new File(FILE_NAME);
        if (!appFile.exists()) {
            return;
        }
        if (!hasInstalledAppSignature(appFile)) {
            return;
        }
        // 跳转到新版本应用安装页面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + appFile.toString()), "application/vnd.android.package-archive");
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean hasInstalledAppSignature(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the downloaded archive without installing it; null means the file could not be
            // parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so
            // differing counts or order fail the check.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}

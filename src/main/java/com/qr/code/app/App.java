/*
 * Keeps app-wide state in static fields: the Application object stored by onCreate, the scan mode
 * and latest scan results, a latitude and longitude pair, a shared three-thread pool, a
 * string-keyed map for handing objects between screens, and a greenDAO session opened on first
 * use. getAppContext and initGreenDao reach the context through the stored instance, so they need
 * onCreate to have run first. No locking guards the map or the lazily opened session.
 */
package com.qr.code.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lzy.okhttputils.OkHttpUtils;
import com.qr.code.db.greendao.DaoMaster;
import com.qr.code.db.greendao.DaoSession;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用入口:全局上下文、扫码状态、定位与页面间传递的数据
 */
public class App extends Application {

    private static App instance;

    /**
     * 扫码模式:二维码、图形码、两者
     */
    public enum DECODE_MODE {QRCODE, TXCODE, BOTH}

    public static DECODE_MODE decodeMode = DECODE_MODE.QRCODE;
    public static String qrContent = "";
    public static String txContent = "";
    public static String yxContent = "";
    /**
     * Zero is both the start value and the value clear restores.
     */
    public static long BARCODE = 0L;
    public static boolean isFrist = true;

    //纬度、经度
    public static String weidu = "";
    public static String jingdu = "";

    /**
     * Created when the class loads; while all three threads are busy, further tasks wait in the
     * pool's unbounded queue.
     */
    public static ExecutorService executors = Executors.newFixedThreadPool(3);

    /**
     * Entries stay until remove is called, which keeps the stored objects reachable.
     */
    private static final Map<String, Object> data = new HashMap<>();

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Drops any session held in the static field so the next initGreenDao call opens the
        // database afresh.
        daoSession = null;
        OkHttpUtils.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException when called before onCreate has stored the instance.
        return instance.getApplicationContext();
    }

    /**
     * greenDAO 数据库(存证文件),第一次用时打开
     */
    public static DaoSession initGreenDao() {
        if (daoSession == null) {
            // DevOpenHelper drops and recreates all tables when the schema version rises, so
            // stored rows are lost on such an upgrade.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getAppContext(), "evidence.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * 版本号
     */
    public static int getCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 here and the empty string in getVersion stand in when the package lookup fails,
        // instead of an exception.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 清空扫码结果
     */
    public static void clear() {
        qrContent = "";
        txContent = "";
        yxContent = "";
        // decodeMode, the location fields and isFrist keep their values.
        BARCODE = 0L;
    }

    public static void setData(String key, Object value) {
        // A repeated key overwrites the earlier value; getData returns null for a missing key.
        data.put(key, value);
    }

    public static Object getData(String key) {
        return data.get(key);
    }

    public static void remove(String key) {
        data.remove(key);
    }
}

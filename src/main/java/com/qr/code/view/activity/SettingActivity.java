/*
 * Shows a settings screen and wires its rows to cache clearing, an update check, a store rating
 * link, logout, language switching and a policy page. onCreate binds the views, shows the current
 * cache size and starts an update check whose reply sets the version text and the red-dot badge.
 * Cache clearing runs on a worker thread and reports back through the handler field, which
 * refreshes the size label on the main thread. Logout goes through a confirm dialog; exitAPP then
 * wipes cached files, login preferences, AppConfig values and push tags before HomeActivity is
 * started.
 */
package com.qr.code.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArraySet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.CacheDataManager;
import com.qr.code.utils.DataClearManage;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.SelfDialog;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView settingPrivacyPolicy;
    /**
     * Label showing the total cache size; written in onCreate and again by the handler after a
     * clear finishes.
     */
    private TextView clearDataExplain;
    /**
     * Shows either the have-new-version string or the installed version name, depending on the
     * update check reply.
     */
    private TextView versionClearExplain;
    private TextView language_text;
    private ImageView setting_back;
    /**
     * Red dot made visible only when the server's version code is greater than the installed one.
     */
    private ImageView versionUpdateRedImg;
    /**
     * Kept in a field so the dialog's yes and no listeners can dismiss the same instance they were
     * registered on.
     */
    private SelfDialog selfDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(SettingActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                try {
                    String totalCacheSize = CacheDataManager.getTotalCacheSize(SettingActivity.this);
                    clearDataExplain.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The four action rows are locals because only their click listeners are needed; the other
        // views are fields that are updated later.
        TextView settingClearDataBt = (TextView) findViewById(R.id.setting_clear_data_bt);
        TextView settingVersionUpdateBt = (TextView) findViewById(R.id.setting_version_update_bt);
        TextView settingSoftwareTalkBt = (TextView) findViewById(R.id.setting_softwar_talk_bt);
        TextView settingLogInOutBt = (TextView) findViewById(R.id.setting_login_out_bt);
        versionClearExplain = (TextView) findViewById(R.id.version_clear_explain);
        setting_back = (ImageView) findViewById(R.id.setting_back);
        language_text = (TextView) findViewById(R.id.language_text);
        settingPrivacyPolicy = (TextView) findViewById(R.id.setting_privacy_policy);
        versionUpdateRedImg = (ImageView) findViewById(R.id.version_update_red_img);
        clearDataExplain = (TextView) findViewById(R.id.clear_data_explain);
        // Reading the size can throw; the exception is printed and the label keeps its layout
        // text.
        try {
            String totalCacheSize = CacheDataManager.getTotalCacheSize(this);
            clearDataExplain.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All seven views share this activity as their listener, and onClick dispatches on the
        // view id.
        setting_back.setOnClickListener(this);
        settingClearDataBt.setOnClickListener(this);
        settingVersionUpdateBt.setOnClickListener(this);
        settingSoftwareTalkBt.setOnClickListener(this);
        settingLogInOutBt.setOnClickListener(this);
        language_text.setOnClickListener(this);
        settingPrivacyPolicy.setOnClickListener(this);
        // Runs after the views are bound because the response callback writes versionClearExplain
        // and versionUpdateRedImg.
        checkVersionUpdate();
    }

    /**
     * 检查更新版本
     */
    private void checkVersionUpdate() {
        //根据语言向服务器发送请求,检查更新
        SharedPreferences spf = getSharedPreferences("language", MODE_PRIVATE);
        // The stored language code is sent as overseasId; an empty string is sent when none has
        // been saved.
        String language = spf.getString("language", "");

        OkHttpUtils.get("http://qrcode.example/updateMsg.php")
                .params("source", "Android")
                .params("overseasId", language)
                .execute(new StringCallback() {
                    // Returns without changing the UI when the body is null, does not parse to an
                    // object, or has no code field.
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request,
                                           @Nullable Response response) {
                        if (s == null) {
                            return;
                        }
                        JSONObject object = JSON.parseObject(s);
                        if (object == null || object.getInteger("code") == null) {
                            return;
                        }
                        int code = object.getInteger("code");

                        try {
                            // The server code is an integer version compared with App.getCode; for
                            // example, server 12 against installed 11 shows the new-version text
                            // and the red dot, while 11 or lower shows the installed version name
                            // and hides the dot.
                            if (code > App.getCode(getApplicationContext())) {
                                versionClearExplain
                                        .setText(R.string.have_new_version);
                                versionUpdateRedImg.setVisibility(View.VISIBLE);
                            } else {
                                // 获得当前版本名称
                                versionClearExplain.setText(App.getVersion(getApplicationContext()));
                                versionUpdateRedImg.setVisibility(View.GONE);
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 清除APP缓存
     */
    private void clearAPPCache() {
        // 清除Files目录
        DataClearManage.cleanFiles(this);

        // 清除数据库

        DataClearManage.cleanDatabases(this);

        // 清除外部缓存

        DataClearManage.cleanExternalCache(this);

        // 清除内部缓存
        DataClearManage.cleanInternalCache(this);
    }

    /**
     * 退出App
     */
    @RequiresApi(api = 23)
    private void exitAPP() {
        //清除缓存
        clearAPPCache();
        // The cache directories and databases are already emptied when this toast shows, and the
        // login data is cleared after it.
        ToastUtils.show(getResources().getString(R.string.sign_out));
        //清除登录信息
        SharedPreferences sharedPreferences = getSharedPreferences("login_data",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The login entry is overwritten with an empty string rather than removed, so readers of
        // login_data see an empty value after logout.
        editor.putString("login_data", "");
        // commit writes synchronously, so the cleared login is stored before the activity finishes
        // and HomeActivity starts.
        editor.commit();
        //清除改过的昵称,下一个用户的个人中心不再显示它
        getSharedPreferences("xgnc", MODE_PRIVATE).edit().clear().commit();
        // Account fields held in AppConfig are blanked one by one, and clear() is then called on
        // it as well.
        AppConfig.getInstance().settype("");
        AppConfig.getInstance().setphone("");
        AppConfig.getInstance().setcollect("");

        // The push tags are read from AppConfig and deleted with sequence 1 before the local tag
        // set is replaced, because after settag the old tags can no longer be read from there.
        JPushInterface.deleteTags(this, 1,
                AppConfig.getInstance().gettag());
        // The replacement set holds one empty string; it is not an empty set.
        Set<String> tag = new ArraySet<>();
        tag.add("");
        AppConfig.getInstance().settag(tag);
        AppConfig.getInstance().settoken("");
        AppConfig.getInstance().setpsd("");
        AppConfig.getInstance().setorder("");
        AppConfig.getInstance().clear();
        UserCacheDataUtils.clear();
        //重新保存当前语言设置
        SharedPreferences spf = getSharedPreferences("language", MODE_PRIVATE);
        String languages = spf.getString("language", "");
        // Only the five listed codes are written back; any other stored value, including the empty
        // default, takes the default branch and nothing is written.
        switch (languages) {
            case "zh":
                spf = getSharedPreferences("language", MODE_PRIVATE);
                SharedPreferences.Editor edit = spf.edit();
                edit.putString("language", "zh");
                edit.apply();
                break;
            case "zh-hant":
                spf = getSharedPreferences("language", MODE_PRIVATE);
                edit = spf.edit();
                edit.putString("language", "zh-hant");
                edit.apply();
                break;
            case "en":
                spf = getSharedPreferences("language", MODE_PRIVATE);
                edit = spf.edit();
                edit.putString("language", "en");
                edit.apply();
                break;
            case "ko":
                spf = getSharedPreferences("language", MODE_PRIVATE);
                edit = spf.edit();
                edit.putString("language", "ko");
                edit.apply();
                break;
            case "es":
                spf = getSharedPreferences("language", MODE_PRIVATE);
                edit = spf.edit();
                edit.putString("language", "es");
                edit.apply();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Every branch first asks FastUtils.isFastClick() and does nothing when it returns false.
        switch (v.getId()) {
            //清除缓存
            case R.id.setting_clear_data_bt:
                if (FastUtils.isFastClick()) {
                    // Clearing runs on a new thread because clearCache sleeps for three seconds;
                    // its result comes back through handler.
                    new Thread(new clearCache()).start();
                }
                break;
            //版本升级
            case R.id.setting_version_update_bt:
                if (FastUtils.isFastClick()) {
                    SharedPreferences spf = getSharedPreferences("language", MODE_PRIVATE);
                    String language = spf.getString("language", "");

                    // Sends the same request as checkVersionUpdate, but here the reply triggers an
                    // action instead of updating labels.
                    OkHttpUtils.get("http://qrcode.example/updateMsg.php")
                            .params("source", "Android")
                            .params("overseasId", language)
                            .execute(new StringCallback() {
                                @Override
                                public void onResponse(boolean isFromCache, String s, Request request,
                                                       @Nullable Response response) {
                                    JSONObject object = JSON.parseObject(s);
                                    if (object == null || object.getInteger("code") == null) {
                                        return;
                                    }
                                    int code = object.getInteger("code");
                                    // url is used only when the server code is newer; it is opened
                                    // with ACTION_VIEW, so the system picks an app to handle it.
                                    String url = object.getString("url");

                                    //版本更新
                                    if (code > App.getCode(getApplicationContext())) {
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } else {
                                        // 提示用户已经是最新版本
                                        ToastUtils.show(getResources().getString(R.string.version) + App.getVersion(getApplicationContext()) + "," + getResources().getString(R.string.latest_version));
                                    }
                                }
                            });

                }
                break;
            //软件互动
            case R.id.setting_softwar_talk_bt:
                //软件互动,开启进入应用商店进行评论
                if (FastUtils.isFastClick()) {
                    // Five app-market package names are tried in order, and the first one that is
                    // installed gets a market details intent for this app.
                    List<String> packageNames = new ArrayList<String>();
                    packageNames.add("com.tencent.android.qqdownloader");
                    packageNames.add("com.baidu.appsearch");
                    packageNames.add("com.wandoujia.phoenix2");
                    packageNames.add("com.xiaomi.market");
                    packageNames.add("com.huawei.appmarket");
                    try {
                        for (int i = 0; i < packageNames.size(); i++) {
                            String packName = packageNames.get(i);
                            try {
                                if (getPackageManager().getPackageInfo(packName,
                                        0) == null) {
                                    // 表示没有安装应用市场
                                    ToastUtils.show(getResources().getString(R.string.no_market));
                                    return;
                                } else {
                                    // The market URI carries this app's own package name, so the
                                    // store opens this app's listing.
                                    String str = "market://details?id=" + getPackageName();
                                    // 表示在该应用市场中存在
                                    Uri uri = Uri.parse(str);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    // NEW_TASK starts the store in its own task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // Setting i to 4 lets the loop's i++ take it to 5, which
                                    // equals the list size, so only the first installed market is
                                    // opened.
                                    i = 4;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // A missing package throws NameNotFoundException; the catch sees i
                                // == 4 only on the last entry, which is reached only when every
                                // earlier one was also missing, so the no-market toast shows only
                                // when none of the five is installed.
                                if (i == 4) {
                                    ToastUtils.show(getResources().getString(R.string.no_market));
                                }
                                e.printStackTrace();
                            }
                        }

                        packageNames.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;

            //退出登录
            case R.id.setting_login_out_bt:
                if (FastUtils.isFastClick()) {
                    // A new dialog is built on each click and stored in selfDialog, so its
                    // listeners dismiss this instance.
                    selfDialog = new SelfDialog(SettingActivity.this);
                    selfDialog.setTitle(getResources().getString(R.string.prompt));
                    selfDialog.setMessage(getResources().getString(R.string.back_application));
                    selfDialog.setYesOnclickListener(getResources().getString(R.string.okay), new SelfDialog.onYesOnclickListener() {
                        @RequiresApi(api = 23)
                        @Override
                        public void onYesClick() {
                            // exitAPP runs before finish, so the stored login is already cleared
                            // when HomeActivity starts.
                            exitAPP();
                            selfDialog.dismiss();
                            finish();
                            Intent intent = new Intent(SettingActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    });
                    selfDialog.setNoOnclickListener(getResources().getString(R.string.cancel), new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
                break;

            case R.id.setting_back:
                if (FastUtils.isFastClick()) {
                    finish();
                }
                break;

            case R.id.language_text:
                //切换语言按钮
                if (FastUtils.isFastClick()) {
                    startActivity(new Intent(this,
                            SwitchLanguageActivity.class));
                }
                break;
            //软件协议按钮
            case R.id.setting_privacy_policy:
                if (FastUtils.isFastClick()) {
                    // Opens the disclaimer page in OtherWebActivity with the localized
                    // privacy-policy title.
                    OtherWebActivity.startActivity(this, "http://docs.qrcode.example/Disclaimer/Disclaimer.html", getResources().getString(R.string.privacy_policy));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears all caches off the main thread, then re-reads the total size three seconds after
     * clearAllCache returns.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(SettingActivity.this);
                String totalCacheSize;

                Thread.sleep(3000);
                totalCacheSize = CacheDataManager
                        .getTotalCacheSize(SettingActivity.this);

                // The handler is messaged only when the formatted size starts with the character
                // 0; any other size, or an exception anywhere in run, leaves the label unchanged
                // and shows no toast.
                if (totalCacheSize.startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }

            } catch (Exception e) {

            }
        }

    }
}

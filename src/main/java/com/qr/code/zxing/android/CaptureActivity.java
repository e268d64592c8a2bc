/*
 * Runs a live camera scanner and routes each decoded text to a result screen. onResume builds a
 * CameraManager and either opens it at once or waits for surfaceCreated; both paths go through
 * initCamera, which opens the camera and creates the CaptureActivityHandler whose results arrive
 * in handleDecode. handleDecode stores the text in static App and AppConfig fields and, by
 * App.decodeMode, restarts decoding, opens ResultActivity, or calls startActivity().
 * startActivity() opens recognised service URLs in ShowWebActivity with user and language
 * parameters, or opens ResultActivity for anything else. The hasSurface flag, shared with the
 * SurfaceHolder callbacks, decides when the camera can be opened, and onPause stops the handler
 * before closing the camera driver.
 */
package com.qr.code.zxing.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.ResultActivity;
import com.qr.code.view.activity.ShowWebActivity;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.zxing.camera.CameraManager;
import com.qr.code.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * This activity opens the camera and does the scanning. It draws a viewfinder
 * to help the user place the barcode correctly and opens the result page when
 * a scan is successful.
 * <p>
 * 开启相机不断扫描
 */
public final class CaptureActivity extends BaseFragmentActivity implements
        SurfaceHolder.Callback {
    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Language code read from the "language" preferences in onCreate, empty when unset; it is sent
     * as the overseasId query parameter of service URLs.
     */
    private String selectedLanguage;
    /**
     * 相机管理
     */
    private CameraManager cameraManager;
    /**
     * 扫码消息处理
     */
    private CaptureActivityHandler handler;
    /**
     * 扫码取景框视图, 绑定"cameraManager"
     */
    private ViewfinderView viewfinderView;
    /**
     * 预览 Surface 是否已创建
     */
    private boolean hasSurface;
    /**
     * 扫描来源
     */
    private IntentSource source;
    /**
     * 解码格式
     */
    private Collection<BarcodeFormat> decodeFormats;
    /**
     * 解码参数
     */
    private Map<DecodeHintType, ?> decodeHints;
    /**
     * 字符集
     */
    private String characterSet;
    /**
     * 闹休眠的一个管理器
     */
    private InactivityTimer inactivityTimer;
    /**
     * 播放扫描音效震动
     */
    private BeepManager beepManager;
    /**
     * 环境光感应器管理
     */
    private AmbientLightManager ambientLightManager;

    /**
     * 返回按钮
     */
    private ImageView imageButton_back;

    /**
     * Icon and label pairs of the two mode buttons; click() highlights one pair and dims the
     * other.
     */
    private ImageView mQrIv, mYxIv;
    private TextView mQrTv, mYxTv;
    /**
     * Mode switcher container; onCreate hides it when the "type" extra is "TX" or "BOTH".
     */
    private LinearLayout linearLayout;

    private TextView openLightText;
    /**
     * Flash state flipped by the light button; click() sets it back to false when it turns the
     * flash off.
     */
    private boolean lightIsOpen = false;


    /**
     * First-entry guide overlay, hidden for good once its button stores scanGuide=false in the
     * "yanzhengCode" preferences.
     */
    private RelativeLayout scanGudie;

    private TextView scanGuideBtn;

    /**
     * 扫码成功
     */
    public void handleDecode(Result rawResult, Bitmap barcode,
                             float scaleFactor) {
        inactivityTimer.onActivity();//还原休眠

        // Only a call that carries a thumbnail bitmap is handled; with a null barcode the result
        // is dropped.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {

            String content = rawResult.getText();
            Logs.e("decodeMode", App.decodeMode + "  " + content);

            // Empty text restarts preview and decoding so the scanner keeps running instead of
            // sitting idle.
            if (content == null || content.equals("")) {
                handler.restartPreviewAndDecode();
            } else {
                // 网页请求的扫码结果(ShowWebActivity.onResume 回传):条码的数字,码的文本
                AppConfig.RESULT = content;
                // Only texts of 1 to 18 digits are parsed, so Long.parseLong cannot overflow:
                // eighteen nines is below Long.MAX_VALUE (about 9.22e18). A 19-digit code leaves
                // App.BARCODE unchanged.
                if (content.matches("\\d{1,18}")) {
                    App.BARCODE = Long.parseLong(content);
                }

                // QRCODE goes through startActivity(), which reads App.qrContent set on the next
                // line.
                if (App.decodeMode == App.DECODE_MODE.QRCODE) {

                    App.qrContent = content;
                    startActivity();

                } else if (App.decodeMode == App.DECODE_MODE.TXCODE) {

                    // TXCODE bypasses startActivity(), so ResultActivity opens directly and this
                    // activity is not finished.
                    App.txContent = content;

                    //播放音效
                    beepManager.playBeepSoundAndVibrate();
                    ResultActivity.startActivity(this, App.txContent);

                } else if (App.decodeMode == App.DECODE_MODE.BOTH) {

                    Logs.e("Tag", "组合码模式");

                    // A result equal to the stored App.qrContent restarts decoding so the same
                    // code is not reported twice; any other value goes to startActivity().
                    App.yxContent = content;

                    if (App.yxContent == null) {
                        handler.restartPreviewAndDecode();
                    } else if (App.yxContent.equals(App.qrContent)) {
                        handler.restartPreviewAndDecode();
                    } else {
                        startActivity();
                    }

                }
            }
        }
    }


    /**
     * Plays the beep, then picks the target by App.qrContent: a service URL opens ShowWebActivity,
     * anything else opens ResultActivity. The scanner is finished after either.
     */
    public void startActivity() {

        //播放音效
        beepManager.playBeepSoundAndVibrate();

        if (isServiceUrl(App.qrContent)) {

            if (TextUtils.isEmpty(UserCacheDataUtils.getData(CaptureActivity.this, "id"))) {
                if (App.qrContent.endsWith("html") || App.qrContent.endsWith("php")) {

                    if (App.qrContent.contains("?")) {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "&userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    } else {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "?userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    }


                } else {
                    if (App.qrContent.contains("?")) {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "&userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    } else {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "?userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    }

                }
            } else {
                if (App.qrContent.endsWith("html") || App.qrContent.endsWith("php")) {
                    if (App.qrContent.contains("?")) {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "&userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    } else {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "?userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    }
                } else {
                    if (App.qrContent.contains("?")) {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "&userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    } else {
                        ShowWebActivity.startActivity(CaptureActivity.this,
                                App.qrContent + "?userId=" +
                                        UserCacheDataUtils.getData(CaptureActivity.this, "id") + "&overseasId=" + selectedLanguage,
                                "", getResources().getString(R.string.scan_results));
                    }
                }
            }

        } else {
            Logs.e("decodeMode", "ResultActivity ");
            // In BOTH mode a non-empty App.yxContent is shown in place of App.qrContent.
            if (App.decodeMode == App.DECODE_MODE.BOTH && !TextUtils.isEmpty(App.yxContent)) {
                ResultActivity.startActivity(CaptureActivity.this, App.yxContent);
            } else {
                ResultActivity.startActivity(CaptureActivity.this, App.qrContent);
            }

        }

        finish();
    }

    public static boolean isServiceUrl(String content) {
        // Null or any backslash is rejected before parsing, so text that other URL parsers could
        // read with a different host never passes.
        if (content == null || content.indexOf('\\') >= 0) {
            return false;
        }
        if (content.startsWith("http://portal.example/?c=919")) {
            return true;
        }
        Uri uri = Uri.parse(content);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A missing host (for example "mailto:x" or plain text) or any other scheme gives false.
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot in endsWith limits the match to real subdomains: "notscan.example" or
        // "scan.example.org" gives false.
        return host.equals("203.0.113.10") || host.equals("scan.example")
                || host.endsWith(".scan.example");
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null until initCamera creates it, and null again after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Starts the scanner without a "type" extra, so onCreate keeps BOTH mode with the mode
     * switcher visible.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The rest of onCreate runs while the request is pending; the answer reaches doNext
        // through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }


        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.aty_capture);

        SharedPreferences sharedPreferences = getSharedPreferences("language", MODE_PRIVATE);
        selectedLanguage = sharedPreferences.getString("language", "");

        // Starts false; surfaceCreated sets it and onResume reads it to choose between opening the
        // camera now and waiting for the callback.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        imageButton_back = (ImageView) findViewById(R.id.header_backs);
        imageButton_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Default mode. An extra of "TX" switches to QRCODE, "BOTH" keeps BOTH; both hide the mode
        // switcher. Any other value keeps BOTH with the switcher visible. Results of an earlier
        // scan are cleared, since BOTH mode routes by App.qrContent.
        App.clear();
        App.decodeMode = App.DECODE_MODE.BOTH;


        linearLayout = (LinearLayout) findViewById(R.id.ll);


        type = getIntent().getStringExtra("type");
        if ("TX".equals(type)) {
            //条形码模式
            App.decodeMode = App.DECODE_MODE.QRCODE;
            linearLayout.setVisibility(View.GONE);
            ToastUtils.show(getResources().getString(R.string.scan_code) + "");
        } else if ("BOTH".equals(type)) {

            //组合模式
            App.decodeMode = App.DECODE_MODE.BOTH;
            linearLayout.setVisibility(View.GONE);
            ToastUtils.show(getResources().getString(R.string.scan_combination_code));
        }


        mQrIv = (ImageView) findViewById(R.id.ca_qr_iv);
        mQrTv = (TextView) findViewById(R.id.ca_qr_tv);

        mYxIv = (ImageView) findViewById(R.id.ca_yx_iv);
        mYxTv = (TextView) findViewById(R.id.ca_yx_tv);

        openLightText = (TextView) findViewById(R.id.open_light_text);

        scanGudie = (RelativeLayout) findViewById(R.id.scan_guide);

        scanGuideBtn = (TextView) findViewById(R.id.scan_guide_btn);

        /**
         * 第一次进入扫一扫时显示指导
         */

        SharedPreferences scanGuideFlagSP = getSharedPreferences("yanzhengCode", MODE_PRIVATE);
        // Defaults to true, so the guide appears until its button stores false.
        boolean isShwScanGuide = scanGuideFlagSP.getBoolean("scanGuide", true);
        if (isShwScanGuide) {
            showGuideView();
        } else {
            scanGudie.setVisibility(View.GONE);
        }
    }

    private void showGuideView() {

        scanGudie.setVisibility(View.VISIBLE);
        // Passing null still marks the overlay clickable, so touches on it are consumed instead of
        // reaching the scanner views beneath.
        scanGudie.setOnClickListener(null);
        scanGuideBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               SharedPreferences preferences = getSharedPreferences("yanzhengCode", MODE_PRIVATE);
               // commit() writes synchronously, so the flag is stored before the overlay hides.
               preferences.edit().putBoolean("scanGuide",false).commit();
               scanGudie.setVisibility(View.GONE);
           }
       });


}

    /**
     * The "type" intent extra read in onCreate; only "TX" and "BOTH" change the mode and hide the
     * switcher.
     */
    String type;

    /**
     * @description：判断用户选择的授权是否就行下一步操作
     */

    private void doNext(int requestCode, int[] grantResults) {
        // Only request code 1 from onCreate is handled, and only the first result, the camera, is
        // checked, so a denied audio or storage permission does not stop scanning.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                // On grant the activity replaces itself with a new instance, which opens the
                // camera now that access is allowed.
                finish();
                startActivity(CaptureActivity.this);
            } else {
                Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
        }
    }


    /**
     * 刷新取景框
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // A new CameraManager is built each resume to pair with closeDriver in onPause; the
        // viewfinder is rebound to it below.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera creates a fresh handler for the new camera.
        handler = null;

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();

        inactivityTimer.onResume();

        // These, together with decodeHints, are the values initCamera hands to
        // CaptureActivityHandler.
        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;


        // Toggles the flash and swaps the label text, colour and background to match; lightIsOpen
        // flips after either branch.
        findViewById(R.id.open_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!lightIsOpen) {
                    cameraManager.enableFlash();

                    openLightText.setText(R.string.close_light_text);
                    openLightText.setTextColor(getResources().getColor(R.color.color_project_home));
                    findViewById(R.id.open_light).setBackgroundResource(R.drawable.open);
                } else {
                    cameraManager.disableFlash();

                    findViewById(R.id.open_light).setBackgroundResource(R.drawable.close);
                    openLightText.setText(R.string.open_light_text);
                    openLightText.setTextColor(getResources().getColor(R.color.white));

                }
                lightIsOpen = !lightIsOpen;
            }
        });
    }

    @Override
    protected void onPause() {
        // The handler is stopped first so decoding has ended before closeDriver releases the
        // camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface the callback added in onResume is still registered and is removed here
        // so it cannot fire on a paused activity.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer is shut down only here; onPause merely pauses it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early when the camera is already open, so a repeated surfaceCreated or resume
        // does not reopen it.
        if (cameraManager.isOpen()) {

            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                // onResume nulls the handler, so one handler is created per resume after the
                // driver opens.
                handler = new CaptureActivityHandler(this, decodeFormats,
                        decodeHints, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            // camera could not be opened; the user is told and the activity stays open
            Toast.makeText(this, "相机无法打开", Toast.LENGTH_LONG).show();
        } catch (RuntimeException e) {
            // camera could not be opened; the user is told and the activity stays open
            Toast.makeText(this, "相机无法打开", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Ignores repeated callbacks; the flag stays true until surfaceDestroyed clears it.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }



    /**
     * Each button clears App state, sets the decode mode on this scanner and resets the flash UI
     * to off. Decoding is restarted only when handler is non-null, once the camera has opened.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ca_qr_iv:
                App.clear();


                App.decodeMode = App.DECODE_MODE.QRCODE;

                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
                mQrIv.setImageResource(R.mipmap.qr_select);
                mQrTv.setTextColor(getResources().getColor(R.color.color_project_home));

                mYxIv.setImageResource(R.mipmap.yx_unselect);
                mYxTv.setTextColor(getResources().getColor(R.color.weites));

                // The flash is switched off together with the UI reset so lightIsOpen matches the
                // hardware again.
                cameraManager.disableFlash();
                lightIsOpen = false;
                findViewById(R.id.open_light).setBackgroundResource(R.drawable.close);

                openLightText.setText(R.string.open_light_text);
                openLightText.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.ca_yx_iv:
                App.clear();


                App.decodeMode = App.DECODE_MODE.BOTH;
                App.isFrist = true;
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }

                mQrIv.setImageResource(R.mipmap.qr_unselect);
                mYxIv.setImageResource(R.mipmap.yx_select);

                mQrTv.setTextColor(getResources().getColor(R.color.weites));
                mYxTv.setTextColor(getResources().getColor(R.color.color_project_home));

                cameraManager.disableFlash();
                lightIsOpen = false;
                findViewById(R.id.open_light).setBackgroundResource(R.drawable.close);

                openLightText.setText(R.string.open_light_text);
                openLightText.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}

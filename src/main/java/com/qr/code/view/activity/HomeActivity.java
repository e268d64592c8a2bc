/*
 * Drives the home screen: a phone-number plus SMS-code login form, entry points to a capture
 * screen and report screens, location lookup, and an update prompt. onCreate first offers any
 * pending collect upload, then checks GPS and starts location, then inDate binds the views and
 * picks the login layout or the logged-in layout from the cached user id. Network replies,
 * location fixes and timers hand their results to two Handlers: h runs the 45-second resend
 * countdown, and handler switches on message codes for login success, logout, code sent, location
 * found and collect results. Permission requests use numeric request codes (1, 2, 5, 6) that grant
 * maps back to the step that asked for them. Shared state lives in fields such as orders, local,
 * trim_phone and date, and in AppConfig and several SharedPreferences files.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArraySet;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.chiclam.android.updater.Updater;
import com.chiclam.android.updater.UpdaterConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.bean.PhoneBean;
import com.qr.code.bean.UserInfo;
import com.qr.code.bitmap.FileUtils;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.custom.MenuViewItem;
import com.qr.code.utils.AESUtil;
import com.qr.code.utils.AppUtils;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.ClearEditText;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.DataClearManage;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.FileUtil;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.IUtil;
import com.qr.code.utils.Logs;
import com.qr.code.utils.Msg_Dialog;
import com.qr.code.utils.PermissionUtil;
import com.qr.code.utils.SelfDialogs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.WeChatActivity;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.interfaces.ILogin;
import com.qr.code.zxing.android.CaptureActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for the views handled in onClick, as its own ILogin target, as the
 * Google API client's connection callbacks and as a Tencent location listener; several of these
 * callbacks have empty bodies and do nothing.
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener, ILogin, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, TencentLocationListener {
    LinearLayout home_line;
    private CheckBox load_check;
    private TextView agreement;
    private ClearEditText address;
    private ClearEditText yzm_edit;
    private Button yzm_bt;
    private Animation scale;
    private LinearLayout login_line;
    private PhoneBean phoneBean;
    /**
     * Created anew by each startEnterLocation call; stopped in onDestroy, and also stopped by the
     * listener when a fix is not handled by the inside-China branch, so the map and fused-location
     * path takes over.
     */
    public LocationClient mLocationClient = null;
    /**
     * One listener instance is registered on every LocationClient this screen creates; it also
     * acts as the map-ready callback for the map fragment.
     */
    public MyLocationListener myListener = new MyLocationListener();
    private AnimationDrawable animationDrawable;
    private TextView presentation_bt;
    private TextView logins;
    private TextView scane_text;
    private ImageView pz_text;
    private Button bt_timer;
    private AlphaAnimation animationFadeIn;
    private AlphaAnimation animationFadeOut;
    private LinearLayout homeGuide;
    private TextView homeGuideBtn;
    private ImageView mPreviewView;
    private RelativeLayout relative;
    private boolean isOnCreate = true;

    private Context context;

    private ImageView mScanHorizontalLineImageView;
    private TextView phone;
    private TextView phone_text;
    private TextView yzm_text;
    private Timer timers;
    private TextView homepage_text;
    /**
     * Requested together with request code 6 from showGPSContacts; when they are granted, grant(6)
     * starts location and prepares the storage folders.
     */
    static final String[] LOCATIONGPS = new String[]
            {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();
    private static final String DATA_PATH = Environment.getDataDirectory().getPath();
    private static final String SD_STATE = Environment.getExternalStorageState();
    public static final String NAME = "YangXin/audio";
    public static final String IMAGE_FILE_NAME = "faceImage.mp4";
    /**
     * Builds the media directory root: external storage when it is mounted, otherwise the data
     * directory, followed by NAME. The result ends with a separator, so callers can append a file
     * name directly; for a mounted root "/sdcard" it gives "/sdcard/YangXin/audio/".
     */
    public static String getAppPath() {
        StringBuilder dir = new StringBuilder();
        if (SD_STATE.equals(Environment.MEDIA_MOUNTED)) {
            dir.append(SD_PATH);
        } else {
            dir.append(DATA_PATH);
        }
        return dir.append(File.separator).append(NAME).append(File.separator).toString();
    }
    /**
     * Current SMS observer. It is replaced each time a code is requested, with the old one
     * unregistered first, and it is unregistered in onDestroy.
     */
    SmsContent content;
    /**
     * Millisecond intervals for the LocationRequest built in onMapReady: 5000 ms preferred and
     * 2000 ms fastest.
     */
    public static final int UPDATE_INTERVAL = 5 * 1000;
    public static final int FASTEST_UPDATE_INTNERVAL = 2 * 1000;
    GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    private LocationRequest locationRequest;
    SupportMapFragment mMapFragment;
    /**
     * 微信跳转
     */
    private TextView order_text;
    private TextView order;

    private PopupWindow mPopBottom;

    /**
     * Length in milliseconds of each half of the breathing effect in initDataAnimation, one half
     * fading 0.3 to 1 alpha and the other back again.
     */
    final private int BREATH_INTERVAL_TIME = 2000;
    /**
     * Time of the last back press that showed the "press again" toast; a second press within 2000
     * ms of it exits.
     */
    private long exitTime = 0;
    private TextView personal;
    private Animation translateanaly;
    private Animation translateanalys;
    private Animation translatebusines;
    private Animation translatebusiness;
    private MenuViewItem Analysis;
    private MenuViewItem business;
    private MenuViewItem scanx;
    private TextView new_version;

    private TextView update_text;
    private TextView up_submit;
    private ImageView up_close;
    private LinearLayout update_layout;
    /**
     * Set from forcibly_code in the update-check reply and 0 until that reply arrives. onKeyDown
     * compares it with App.getCode to choose immediate exit, and update_content gets it as msgCode
     * to choose an optional or a forced prompt.
     */
    private int forciblyCode;
    /**
     * Download address taken from the update reply; every download button checks it and does
     * nothing while it is empty.
     */
    private String urls;
    private TextView register_tv_getyanzhengma;

    /**
     * Written on the getVerCode worker thread from the reply, saved to the yanzhengCode
     * preferences by handler message 0, and read back from there by login_yx.
     */
    String verificationCode;
    String msgs;
    private int Surplus;
    private double interspaceSum;
    private double interspaceUsed;
    private double parcent;
    private String getcollect;
    private TextView guideScanText;
    private TextView guidePhotoText;

    SharedPreferences sp;

    private String trim_phone;
    /**
     * Prompt shown by showGPSContacts when the GPS provider is off; its only button dismisses it.
     */
    private SelfDialogs GpsselfDialog;
    private LocationManager lm;
    /**
     * Preferences file "yanzhengCode". It holds the verificationCode and the homeGuide flag; the
     * flag defaults to true, so the guide overlay keeps appearing until its button has been tapped
     * once.
     */
    private SharedPreferences sp_yanzhengCode;

    private static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/AutoUpdate/"; //文件目录
    private TextView location_londing;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private int playChooseKaTu;

    @SuppressLint("HandlerLeak")
    Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    register_tv_getyanzhengma.setText(date + "s");
                    register_tv_getyanzhengma.setClickable(false);
                    register_tv_getyanzhengma.setFocusable(false);
                    date--;
                    break;
                case 300:
                    register_tv_getyanzhengma.setText(getResources().getString(R.string.send_msg));
                    register_tv_getyanzhengma.setClickable(true);
                    register_tv_getyanzhengma.setFocusable(true);
                    timers.cancel();
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                // Message 1 alternates two menu items by the parity of chooseKaTu. The counter
                // starts at 1, so the business item animates first, then the report item, then
                // business again. playAnimation attaches its listener right after the start call,
                // before the first animation can end, so the second animation still follows it.
                if (chooseKaTu % 2 == 1) {
                    business.startAnimation(translatebusiness);
                    playAnimation(translatebusiness, translatebusines, business);
                } else if (chooseKaTu % 2 == 0) {
                    mMenuViewItem_baogao.startAnimation(translate_baobao);
                    playAnimation(translate_baobao, translate_baobaos, mMenuViewItem_baogao);
                }
                chooseKaTu = chooseKaTu + 1;
            } else if (2 == msg.what) {
                // Message 2, posted by login_yx after a successful login: hides the login form,
                // clears both inputs, resets the labels and cancels any running countdown timer.
                login_line.setVisibility(View.GONE);
                presentation_bt.setVisibility(View.VISIBLE);
                address.setText("");
                yzm_edit.setText("");
                SharedPreferences sp_is = getSharedPreferences("language", Context.MODE_PRIVATE);
                String selectedLanguage = sp_is.getString("language", "");
                address.setHint(getResources().getString(R.string.enter_phone));
                yzm_edit.setHint(getResources().getString(R.string.input_code));
                register_tv_getyanzhengma.setText(getResources().getString(R.string.getcf));
                phone.setText(getResources().getString(R.string.login));
                phone_text.setText(getResources().getString(R.string.phone_number));
                yzm_text.setText(getResources().getString(R.string.yzm));
                personal.setText(getResources().getString(R.string.personal_center));
                register_tv_getyanzhengma.setClickable(true);
                if (timers != null) {
                    timers.cancel();
                }
                // A pending collect id survives login. If one is stored, the user can upload it
                // now through getcollectdata behind a progress dialog, or drop it by clearing the
                // stored id.
                getcollect = AppConfig.getInstance().getcollect();
                if (!getcollect.equals("")) {
                    selfDialog = new Msg_Dialog(HomeActivity.this);
                    selfDialog.setTitle(getResources().getString(R.string.msg));
                    selfDialog.setMessage(getResources().getString(R.string.no_collect));
                    selfDialog.setYesOnclickListener(getResources().getString(R.string.button_ok), new Msg_Dialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            CustomDialog.show(HomeActivity.this);
                            getcollectdata(getcollect);
                            selfDialog.dismiss();
                        }
                    });

                    selfDialog.setNoOnclickListener(getResources().getString(R.string.dismis), new Msg_Dialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            AppConfig.getInstance().setcollect("");
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setdismis(1);
                    selfDialog.show();
                }
            } else if (msg.what == 111) {//删除tags
                // Message 111, posted by getNetData when the server rejects the stored session.
                // Tags are deleted first because the call reads the tag set still held in
                // AppConfig, which is reset a few steps later; then caches, preferences and
                // AppConfig are wiped and the login form is shown.
                JPushInterface.deleteTags(HomeActivity.this, 1, AppConfig.getInstance().gettag());
                clearAPPCache();
                ToastUtils.show(getResources().getString(R.string.sign_out));
                getSharedPreferences("xgnc", MODE_PRIVATE).edit().clear().commit();
                AppConfig.getInstance().settoken("");
                AppConfig.getInstance().settype("");
                AppConfig.getInstance().setphone("");
                AppConfig.getInstance().setpsd("");
                AppConfig.getInstance().setorder("");
                AppConfig.getInstance().setcollect("");
                // The stored tag set is replaced by a one-element set holding an empty string, not
                // by an empty set.
                Set<String> tag = new ArraySet<>();
                tag.add("");
                AppConfig.getInstance().settag(tag);
                SharedPreferences local_data = getSharedPreferences("login_data", Context.MODE_PRIVATE);
                local_data.edit().putString("login_data", "").commit();
                homeGuide.setVisibility(View.GONE);
                homeGuideBtn.setVisibility(View.GONE);
                login_line.setVisibility(View.VISIBLE);
                presentation_bt.setVisibility(View.GONE);
                AppConfig.getInstance().clear();
                UserCacheDataUtils.clear();//清除用户数据
            } else if (msg.what == 0) {
                // Message 0 means the code request finished. getVerCode posts it with what left at
                // its default of 0 on both success and failure, so the server message is toasted
                // and the returned code is stored either way; the chosen country code is saved to
                // AppConfig too.
                ToastUtils.show(msgs);//发送验证码
                sp = context.getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE);
                sp.edit().putString("verificationCode", verificationCode).commit();
                AppConfig.getInstance().setorder(orders);

            } else if (msg.what == 5) {
                    try {
                        // Message 5 carries an inside-China fix from MyLocationListener in
                        // msg.obj. The first POI name is appended, so an empty POI list throws
                        // here and the catch skips the whole update, including the label and the
                        // broadcast.
                        BDLocation location = (BDLocation) msg.obj;
                        // Both strings join city, district, street and the first POI name;
                        // AppConfig receives the second one.
                        String allAddress = location.getAddress().city + location.getAddress().district + location.getAddress().street + location.getPoiList().get(0).getName();
                        String shortALL = location.getAddress().city + location.getAddress().district + location.getAddress().street + location.getPoiList().get(0).getName();
                        AppConfig.getInstance().setLocation(shortALL);
                        location_londing.setText(location.getCity());
                        String latitude = location.getLatitude() + "";
                        String longitude = location.getLongitude() + "";
                        String altitude = location.getAltitude() + "";
                        String locationDescribe = location.getLocationDescribe();//获取位置描述信息
                        // Broadcasts the address pieces and the coordinates; the location
                        // description has every occurrence of the "nearby" word removed before it
                        // is appended after a comma.
                        WxPayListenerManager.getInstance().sendBroadCast(0,"","",
                                location.getAddress().city + location.getAddress().district + location.getAddress().street + ","+ locationDescribe.replace("附近",""),
                            latitude,longitude,altitude,location.getAddress().city,allAddress);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else if (msg.what == 101) {
                // Message 101 comes from getcollectdata reply code 2. The dialog either opens
                // CenterActivity or cancels by clearing the pending collect id.
                selfDialog = new Msg_Dialog(HomeActivity.this);
                selfDialog.setTitle(getResources().getString(R.string.msg));
                selfDialog.setMessage(getResources().getString(R.string.no_space));
                selfDialog.setYesOnclickListener(getResources().getString(R.string.button_ok), new Msg_Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        startActivity(new Intent(HomeActivity.this, CenterActivity.class));
                        selfDialog.dismiss();
                    }
                });

                selfDialog.setNoOnclickListener(getResources().getString(R.string.dismis), new Msg_Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        AppConfig.getInstance().setcollect("");
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setdismis(1);
                selfDialog.show();

            } else if (msg.what == 102) {
                // Message 102 comes from getcollectdata reply code -1. The pending id is cleared
                // before the dialog appears, and the dialog can open ReportActivity with id 0 and
                // type "3".
                AppConfig.getInstance().setcollect("");
                selfDialog = new Msg_Dialog(HomeActivity.this);
                selfDialog.setTitle(getResources().getString(R.string.msg));
                selfDialog.setMessage(getResources().getString(R.string.collect_success));
                selfDialog.setYesOnclickListener(getResources().getString(R.string.go_check), new Msg_Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        Intent intent = new Intent(HomeActivity.this, ReportActivity.class);
                        intent.putExtra("id", 0);//报告编号
                        intent.putExtra("type", "3");
                        startActivity(intent);
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setNoOnclickListener(getResources().getString(R.string.dismis), new Msg_Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setdismis(1);
                selfDialog.show();
            }

        }
    };
    /**
     * Value 1. grant treats it as the SMS-code request and runs the observer, code request and
     * countdown steps for it.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 0x01;
    /**
     * onActivityResult restarts location when a result arrives with this request code and is not
     * RESULT_OK.
     */
    private static final int PRIVATE_CODE = 0x0523;

    private void initLocation() {
        // Must run after startEnterLocation has created mLocationClient, because the options are
        // applied to that client. With the 3000 ms scan span the listener keeps receiving fixes
        // until stop() is called.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，如果不设置，默认高精度，lc.LocationMode.Hight_Accuracy:高精度；lc.LocationMode. Battery_Saving:低功耗；lc.LocationMode. Device_Sensors:仅使用设备；
        option.setCoorType("bd09ll");//可选，默认百度经纬度坐标系。gcj02：国测局坐标系；bd09ll：百度经纬度坐标系；bd09：百度墨卡托坐标系；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(3000);//可选，如果设置为0，Android位置SDK为手机提供一次位置快照。如果不设置默认是0
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(false);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Watches the SMS provider and, when the newest inbox message contains the marker text, copies
     * its four-digit code into the code field. Callbacks are delivered on the Handler passed in,
     * which getcode and grant create on the main thread, so writing to yzm_edit here happens on
     * the UI thread.
     */
    class SmsContent extends ContentObserver {
        private Cursor cursor = null;

        public SmsContent(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            try {
                String smsContent = "";
                Log.e("TAG", uri.toString());
                // Changes reported for the raw table are skipped; only other SMS URIs lead to the
                // inbox read below.
                if (uri.toString().equals("content://sms/raw")) {
                    return;
                }
                Uri inboxUri = Uri.parse("content://sms/inbox");
                // Sorted by date descending, so the first row is the newest message.
                Cursor cursor_s = getContentResolver().query(inboxUri, null, null, null, "date desc");
                Logs.e("cursor.isBeforeFirst() " + cursor_s.isBeforeFirst() + " cursor.getCount() " + cursor_s.getCount());
                if (cursor_s != null) {
                    if (cursor_s.getCount() > 0) {
                        ContentValues values = new ContentValues();
                        values.put("read", "1");

                        String smsBody = "";
                        // Moving from before the first row lands on row 0, the newest message;
                        // older messages are never read.
                        cursor_s.moveToNext();
                        int index_Body = cursor_s.getColumnIndex("body");
                        smsBody = cursor_s.getString(index_Body);
                        // Only bodies containing this marker text are parsed; any other message
                        // leaves the code field as it is.
                        if (smsBody.contains("信用体系网")) {
                            smsContent = getDynamicPassword(smsBody);
                            yzm_edit.setText(smsContent);
                            yzm_edit.setSelection(yzm_edit.getText().toString().length());
                        }
                    }
                }
                if (cursor_s != null) {
                    cursor_s.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动态获取验证码
     *
     * @param str
     * @return
     */
    public static String getDynamicPassword(String str) {
        // Finds runs of digits and dots and keeps the last run that is exactly four characters
        // long with no dot; it returns "" when none qualifies. For "Code 4821, valid 5 min" the
        // runs are "4821" and "5", so it returns "4821"; in "v1.2.3 code 0042" the run "1.2.3" is
        // rejected for its dots and "0042" is kept.
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (m.find()) {
            // Later matches overwrite earlier ones, so "1111 then 2222" returns "2222"; a
            // four-character run with a dot, such as "20.5", is skipped.
            if (m.group().length() == 4 && m.group().indexOf('.') < 0) {
                System.out.print(m.group());
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results go through PermissionUtil.doPerResult before the base class sees them; grant and
        // denied below key on the request codes used in this class.
        PermissionUtil.doPerResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    @Override
    public void grant(int requestCode) {
        // Resumes the step that asked for permission: 2 and 6 start location, with 6 also creating
        // the media folder and moving old folders; 1 runs the SMS code request; 5 opens
        // CaptureActivity.
        if (requestCode == 2) {
            startEnterLocation();//地址定位
        } else if (requestCode == 1) {
            // The previous observer is removed before a new one is registered, so repeated
            // requests do not leave several observers all writing into the code field.
            if (content != null) {
                getContentResolver().unregisterContentObserver(content);
            }
            content = new SmsContent(new Handler());
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
            address.setFocusable(false);
            yzm_edit.setFocusable(true);
            // getVerCode returns at once; its reply is handled on a worker thread and reaches the
            // UI through handler message 0.
            getVerCode(HomeActivity.this);
            // The first tick comes 1000 ms after scheduling and then one each second. date is
            // reset to 45 right after scheduling, so that first tick reads 45.
            timers = new Timer();
            timers.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (date == 0) {
                        h.sendEmptyMessage(300);
                    } else {
                        h.sendEmptyMessage(200);
                    }
                }
            }, 1000, 1000);
            date = 45;
        } else if (requestCode == 6) {
            startEnterLocation();//地址定位
            // Creating the audio path also creates its parent folder, into which sdsave copies the
            // old folders.
            File dir = new File(getAppPath());
            if (!dir.exists()){// 判断目录是否存在，不存在则创建
                boolean isSuccess = dir.mkdirs();
                Log.d("isSuccess:", "----------0------------------" + isSuccess);
            }
            sdsave();
        } else if (requestCode == 5) {
            Intent intent = new Intent(context, CaptureActivity.class);
            context.startActivity(intent);
        }
        super.grant(requestCode);

    }

    /**
     * Moves the temp, image, Video and audio folders from the root of external storage into
     * matching subfolders of the app directory, copying each one and then deleting the source. A
     * folder is handled only if it exists; a single try covers all four moves, so an exception
     * during one stops the moves after it.
     */
    private void sdsave() {
        try {
            boolean isexiststemp = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/temp");
            boolean isexists = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/image");
            boolean isexistsVideo = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/Video");
            boolean isexistsaudio = FileUtils.fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/audio");
            if (isexiststemp == true) {
                FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/temp", Environment.getExternalStorageDirectory().getPath() + "/YangXin/temp");
                IUtil.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory(), "temp"));
            }
            if (isexists == true) {
                FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/image", Environment.getExternalStorageDirectory().getPath() + "/YangXin/image");
                IUtil.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory(), "image"));
            }
            if (isexistsVideo == true) {
                FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/Video", Environment.getExternalStorageDirectory().getPath() + "/YangXin/Video");
                IUtil.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory(), "Video"));
            }
            if (isexistsaudio == true) {
                FileUtils.copyFolder(Environment.getExternalStorageDirectory().getPath() + "/audio", Environment.getExternalStorageDirectory().getPath() + "/YangXin/audio");
                IUtil.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory(), "audio"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the app's files, databases and internal and external caches through DataClearManage;
     * the logout branch calls it before the preferences and AppConfig are cleared.
     */
    private void clearAPPCache() {
        DataClearManage.cleanFiles(this);
        DataClearManage.cleanDatabases(this);
        DataClearManage.cleanExternalCache(this);
        DataClearManage.cleanInternalCache(this);
    }


    /**
     * Makes the field focusable and requests focus before showSoftInput, because the keyboard only
     * opens for a focused view; flag 2 is SHOW_FORCED. getcode makes the phone field unfocusable,
     * and the field's click listener calls this to bring it back.
     */
    public static void searchPoint(Context context, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        inputManager.showSoftInput(editText, 2);

    }

    /**
     * Binds the header labels and loads the personal-center and scale animations; inDate calls it
     * before binding the other views.
     */
    private void initView() {
        personal = (TextView) findViewById(R.id.personal);
        phone = (TextView) findViewById(R.id.phone);
        phone_text = (TextView) findViewById(R.id.phone_text);
        yzm_text = (TextView) findViewById(R.id.yzm_text);
        homepage_text = (TextView) findViewById(R.id.homepage_text);
        personal.setOnClickListener(this);
        translatepersonal = AnimationUtils.loadAnimation(this,R.anim.translatepersonal);
        translatepersonals = AnimationUtils.loadAnimation(this,R.anim.translatepersonals);

        scale = AnimationUtils.loadAnimation(this, R.anim.scale);
    }

    /**
     * Submits the phone, country code, typed SMS code and stored server code as request App1033.
     * On success it stores the user, token, push tags and login body, shows the guide if it has
     * not been dismissed, and posts handler message 2.
     */
    private void login_yx(final View view, String msgCode) {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // This local shadows the sp_yanzhengCode field but opens the same preferences file.
        SharedPreferences sp_yanzhengCode = getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE);
        // Value saved by handler message 0 when a code was sent; an empty string when none was
        // stored.
        String verificationCode = sp_yanzhengCode.getString("verificationCode", "");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserCacheDataUtils.getData(this, "id"));
        params.put("phone", trim_phone);
        params.put("mobile", trim_phone);
        // Country calling code without "+"; empty until the picker returns one or getVerCode or
        // onLoginCountry set it to "86".
        params.put("country", orders);
        params.put("versId", "2.0");
        params.put("msgCode", msgCode);
        params.put("verificationCode", verificationCode);
        SharedPreferences sp_is = getSharedPreferences("language", Context.MODE_PRIVATE);
        String selectedLanguage = sp_is.getString("language", "");
        params.put("overseasId",selectedLanguage);

        OkHttpUtils.get("http://api.service.example/zxReqApi.do").params("body", CJSON.toJSONS("App1033", params)).params("versId", "2.0").execute(new StringCallback() {

            @Override
            public void onError(boolean isFromCache,Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache,call, response, e);
                ToastUtils.show(getResources().getString(R.string.network_fail));
            }

            @Override
            public void onResponse(boolean isFromCache,String json, Request request, @Nullable Response response) {
                try {
                    String content = CJSON.getContent(json);
                    Gson gson = new Gson();
                    try {
                        // Parsed first just to store user_phone. A parse failure is printed and
                        // the flow carries on, and phoneBean is still read below.
                        phoneBean = gson.fromJson(content, PhoneBean.class);
                        SharedPreferences getuser_phone = HomeActivity.this.getSharedPreferences("getuser_phone", MODE_PRIVATE);
                        getuser_phone.edit().putString("user_phone", phoneBean.getBody().getUser_phone()).commit();
                        Logs.e("liii", phoneBean.getBody().getUser_phone());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Success is signalled by code -1; any other code shows the server message and
                    // stops here.
                    if (CJSON.getCODE(content) != -1) {
                        ToastUtils.show(phoneBean.getMsg());
                        return;
                    }
                    UserInfo userInfo = null;
                    String body = null;
                    try {
                        ToastUtils.show(phoneBean.getMsg());
                        body = CJSON.getBodyToObject(content);
                        FileUtil.saveFiles("userInfo",body);
                        userInfo = JSON.parseObject(body, UserInfo.class);
                        AppUtils.setUser(userInfo);
                        AppConfig.getInstance().settoken(userInfo.getToken());
                        AppConfig.getInstance().setphone(userInfo.getUser_phone());
                        AppConfig.getInstance().setusertype(userInfo.getUser_type());
                        // psd holds "1" when the account has a password and "" otherwise, never
                        // the password itself.
                        AppConfig.getInstance().setpsd(TextUtils.isEmpty(userInfo.getPassword()) ? "" : "1");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    try {
                        // A tag is set only when pushType is "1". A null pushType throws inside
                        // this try and is only printed, so the login still completes.
                        if (userInfo.getPushType().equals("1")) {
                            AppConfig.getInstance().settype(userInfo.getPushType());
                            Set<String> tags = new ArraySet<>();
                            tags.add("yxTag");
                            JPushInterface.setTags(HomeActivity.this, 1, tags);
                            AppConfig.getInstance().settag(tags);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SharedPreferences local_data = HomeActivity.this.getSharedPreferences("login_data", MODE_PRIVATE);
                    local_data.edit().putString("login_data", body).commit();
                    // The guide overlay appears right after login unless it was dismissed before.
                    if (sp_yanzhengCode.getBoolean("homeGuide", true)) {
                        showGuideView();
                    }
                    // The form reset is posted to handler as message 2 instead of being done here.
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_central_letter);
        GpsselfDialog = new SelfDialogs(this);
        GpsselfDialog.setTitle(getResources().getString(R.string.prompt));
        GpsselfDialog.setMessage(getResources().getString(R.string.gps_info));
        GpsselfDialog.setYesOnclickListener(getResources().getString(R.string.button_ok), new SelfDialogs.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                GpsselfDialog.dismiss();
            }
        });
        collectDate();
        showGPSContacts();
        inDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are applied again on every resume. The null checks cover the case where inDate
        // returned early and never bound the views.
        SharedPreferences sp_is = getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = sp_is.getString("language", "");
        if (address != null && yzm_edit != null && register_tv_getyanzhengma != null) {
            if (phone != null && phone_text != null && yzm_text != null) {
                address.setHint(getResources().getString(R.string.enter_phone));
                yzm_edit.setHint(getResources().getString(R.string.input_code));
                register_tv_getyanzhengma.setText(getResources().getString(R.string.send_msg));
                phone_text.setText(getResources().getString(R.string.phone_number));
                yzm_text.setText(getResources().getString(R.string.yzm));
                phone.setText(getResources().getString(R.string.login));
            }
        }
        try {
            //扫描线动画
            if (mScanHorizontalLineImageView != null) {
                // Scan-line animation restarted on every resume; onPause and onDestroy clear it.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_set);
                animation.setInterpolator(new LinearInterpolator());
                mScanHorizontalLineImageView.startAnimation(animation);
            }
            if (pz_text != null) {
                // Picks the capture-button art for the stored language. Only en, zh and zh-hant
                // use a frame animation, started here and stopped in onPause; the other listed
                // codes set a still image, and an unlisted code leaves the current image.
                switch (language) {
                    case "en":
                    case "zh":
                        pz_text.setImageResource(R.drawable.photo_animation);
                        animationDrawable = (AnimationDrawable) pz_text.getDrawable();
                        animationDrawable.start();
                        break;
                    case "zh-hant":
                        pz_text.setImageResource(R.drawable.photo_animation_hant);
                        animationDrawable = (AnimationDrawable) pz_text.getDrawable();
                        animationDrawable.start();
                        break;
                    case "ko":
                        pz_text.setImageResource(R.mipmap.korean);
                        break;
                    case "es":
                        pz_text.setImageResource(R.mipmap.spain);
                        break;
                    case "fr":
                        pz_text.setImageResource(R.mipmap.fr_photo);
                        break;
                    case "de":
                        pz_text.setImageResource(R.mipmap.de_photo);
                        break;
                    case "ar":
                        pz_text.setImageResource(R.mipmap.ar_photo);
                        break;
                    case "ru":
                        pz_text.setImageResource(R.mipmap.ru_photo);
                        break;
                    case "ja":
                        pz_text.setImageResource(R.mipmap.ja_photo);
                        break;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mScanHorizontalLineImageView != null)
            mScanHorizontalLineImageView.clearAnimation();
        if (animationDrawable != null)
            animationDrawable.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result recreates the screen. The request-code-101 block below is a separate if
        // and still runs afterwards.
        if (resultCode == Activity.RESULT_OK) {
            recreate();
        } else if (requestCode == PRIVATE_CODE) {
            startEnterLocation();
        }
        //区号选择返回
        if (data != null && requestCode == 101) {
            // Result from WeChatActivity, started with code 101: city, calling code and region.
            // The region goes into local, which decides whether the mainland number check applies.
            city = data.getStringExtra("city");
            orders = data.getStringExtra("order");
            local = data.getStringExtra("local");
            order.setText("+" + orders);
            order_text.setText("+" + orders);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // content is still null when no code was requested; the try absorbs the failure to
            // unregister it.
            getContentResolver().unregisterContentObserver(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mScanHorizontalLineImageView != null)
            mScanHorizontalLineImageView.clearAnimation();
        if (animationDrawable != null)
            animationDrawable.stop();
        // Clears the location strings held in AppConfig so that no place from this screen stays
        // there.
        AppConfig.getInstance().setaddress("");
        AppConfig.getInstance().setLocation("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        /**
         * 双击后退退出应用
         */
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When forciblyCode from the update check is below App.getCode, back exits at once
            // with no confirmation.
            if (forciblyCode < App.getCode(getApplicationContext())) {
                finish();
                onDestroy();
                System.exit(0);
                AppConfig.getInstance().settype("");

            } else {
                // Two-press exit. A press at 10000 ms shows the toast and sets exitTime to 10000;
                // another at 11500 is within 2000 ms and exits, while one at 12500 shows the toast
                // again and sets exitTime to 12500.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    SharedPreferences settings = getSharedPreferences("language", Context.MODE_PRIVATE);
                    String selectedLanguage = settings.getString("language", "");
                    // Toast text is chosen by the stored language; "", zh and zh-hant share one
                    // text. An unlisted code shows no toast but still updates exitTime.
                    switch (selectedLanguage) {
                        case "zh-hant":
                        case "":
                        case "zh":
                            Toast.makeText(getApplicationContext(), "再按一次退出央信", Toast.LENGTH_SHORT).show();
                            break;
                        case "ar":
                            Toast.makeText(getApplicationContext(), "\u0627\u0636\u063a\u0637 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649 \u0644\u0644\u062e\u0631\u0648\u062c \u0645\u0646 \u062a\u0637\u0628\u064a\u0642 \u064a\u0627\u0646\u063a\u0634\u064a\u0646", Toast.LENGTH_SHORT).show();
                            break;
                        case "de":
                            Toast.makeText(getApplicationContext(), "Bitte drücken Sie erneut, um Central Trust zu beenden", Toast.LENGTH_SHORT).show();
                            break;
                        case "en":
                            Toast.makeText(getApplicationContext(), "Press the exit again", Toast.LENGTH_SHORT).show();
                            break;
                        case "es":
                            Toast.makeText(getApplicationContext(), "Presione nuevamente para salir", Toast.LENGTH_SHORT).show();
                            break;
                        case "fr":
                            Toast.makeText(getApplicationContext(), "Appuyez à nouveau pour quitter Yangxin", Toast.LENGTH_SHORT).show();
                            break;
                        case "ko":
                            Toast.makeText(getApplicationContext(), "\ud55c\ubc88 \ub354 \ud074\ub9ad\ud558\uc5ec \uc559\uc2e0\uc5d0\uc11c \ub85c\uadf8\uc544\uc6c3\ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                            break;
                        case "ru":
                            Toast.makeText(getApplicationContext(), "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u0435\u0449\u0435 \u0440\u0430\u0437, \u0447\u0442\u043e\u0431\u044b \u0432\u044b\u0439\u0442\u0438 \u0438\u0437 \u042f\u043d\u0441\u0438\u043d\u044f", Toast.LENGTH_SHORT).show();
                            break;
                        case "ja":
                            Toast.makeText(getApplicationContext(), "もう一回押すと、央信をログアウトします", Toast.LENGTH_SHORT).show();
                            break;
                    }

                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    onDestroy();
                    System.exit(0);
                    AppConfig.getInstance().settype("");
                }
            }
            // Back is consumed here in every case, so the system back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static String getAddress(Context context, double LATITUDE, double LONGITUDE) {
        // Returns the first address line of a single geocoder result. Any exception, including a
        // null or empty result list, returns the fallback string for "unknown".
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> list = null;
        try {
            list = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            return list.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
            return "未知";
        }
    }

    /**
     * Receives LocationClient fixes. When a fix is not handled as inside China it switches to the
     * map and fused-location path through onMapReady.
     */
    class MyLocationListener extends BDAbstractLocationListener implements OnMapReadyCallback {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (location == null) {
                ToastUtils.show(getResources().getString(R.string.network_fail) );
               return;
            }
            // This text is only written to the log, never shown to the user.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            Logs.e("devtag","...........");
            // GPS fix: stores the altitude and the coordinates, then branches on getLocationWhere.
            // A value of 1 with country "中国" sends message 5 to handler; every other case stops
            // this client and loads the map.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                Logs.e("devtag","11111111111111");
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：千米每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                AppConfig.getInstance().setaltitude(location.getAltitude()+"");
                sb.append("\ndirection : ");
                sb.append(location.getDirection());// 单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                App.weidu = location.getLatitude() + "";
                App.jingdu = location.getLongitude() + "";
                int locationWhere = location.getLocationWhere();
                String country = location.getCountry();
                if (locationWhere == 1) {
                    if (country.equals("中国")) {
                        try {
                            // Message 5 is sent only when the address has a city; the handler
                            // reads the city, district, street and POI list.
                            if (location.getAddress().city != null) {
                                Message message = new Message();
                                message.what = 5;
                                message.obj = location;
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Stopping the client ends the 3 s updates before the map path takes over.
                        mLocationClient.stop();
                        mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.map);
                        // The map fragment calls onMapReady on this same listener once the map is
                        // ready.
                        mMapFragment.getMapAsync(this);
                    }
                } else {

                    mLocationClient.stop();
                    mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map);
                    mMapFragment.getMapAsync(this);

                }
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：千米每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                AppConfig.getInstance().setaltitude(location.getAltitude()+"");
                sb.append("\ndirection : ");
                sb.append(location.getDirection());// 单位度
                sb.append("\naddr : ");
                sb.append(location.getLocationDescribe()+"   "+location.getAddress().streetNumber);
                String addrStr = location.getAddrStr();
                if(TextUtils.isEmpty(addrStr)){
                    Logs.e("tag","定位失败");
                }else{
                    App.weidu = location.getLatitude() + "";
                    App.jingdu = location.getLongitude() + "";
                    String country = location.getCountry();
                    int locationWhere = location.getLocationWhere();
                    if (locationWhere == 1) {
                        if (country.equals("中国")) {
                            try {
                                if (location.getAddress().city != null) {
                                    Message message = new Message();
                                    message.what = 5;
                                    message.obj = location;
                                    handler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }}}
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                location.getAddress();
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            Logs.e("tag", sb.toString());
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }

        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;
            try {
                mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            buildGoogleApiClient();
            mGoogleApiClient.connect();
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(UPDATE_INTERVAL)
                    .setFastestInterval(FASTEST_UPDATE_INTNERVAL);
        }
    }

    /**
     * Each call builds a new client with the application context. The options are applied and the
     * listener registered before start(), so the first fix reaches the listener.
     */
    private void startEnterLocation() {

        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        initLocation();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.start();
    }

    private String city = "";
    private String local = "";
    /**
     * Seconds left on the resend countdown; set to 45 for each request and decremented by h on
     * each message 200.
     */
    int date = 45;
    /**
     * Calling code without "+". It is set by the country picker and defaults to "86" on first use
     * in getVerCode or onLoginCountry.
     */
    private String orders = "";

    /**
     * 获取验证码
     */
    public void getVerCode(Context c) {
        // Sends the code request App1015. The payload is encrypted, the blocking GET runs on a new
        // thread, and the decrypted reply fills msgs and verificationCode before handler message 0
        // is posted.
        SharedPreferences sp_is = c.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = sp_is.getString("language", "");

        // Envelope shape:
        // {"req_data":{"params":{mobile,versId,country,overseasId},"data_type":"App1015"},"uuid":random},
        // serialized with fastjson. A fresh random uuid goes with each call.
        Map params = new HashMap();
        Map req_data = new HashMap();
        Map paramMap = new HashMap();

        params.put("mobile", trim_phone);
        params.put("versId", "2.0");
        // An empty orders becomes "86" and is written back to the field, so the later login
        // request and handler message 0 use the same code.
        if (orders.equals("")) {
            orders = "86";
        }
        params.put("country", orders);

        params.put("overseasId", language);

        req_data.put("params", params);
        req_data.put("data_type", "App1015");
        paramMap.put("req_data", req_data);
        paramMap.put("uuid", UUID.randomUUID().toString());
        String paramMap_string = JSON.toJSONString(paramMap);

        Logs.e("打印map字符串：", paramMap_string);


        String encryptString = null;
        try {
            String AESKEY = ParameterConfig.AES_KEY;
            // The JSON text is AES-encrypted with ParameterConfig.AES_KEY and sent as the body
            // query parameter; the reply is decrypted with the same key.
            encryptString = AESUtil.encrypt(paramMap_string, AESKEY);
            Logs.e("打印解密后的encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finalUrl = "http://api.service.example/zxReqApi.do?body=" + encryptString + "&versId=2.0";
        Logs.e("打印finalUrl字符串：", finalUrl);

        // HttpUtils.httpGet runs on a new thread so the request stays off the main thread; results
        // return through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = HttpUtils.httpGet(finalUrl);
                String decryptString = null;
                try {
                    String AESKEY = ParameterConfig.AES_KEY;
                    decryptString = AESUtil.decrypt(str, AESKEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When decryption fails, decryptString stays null, and parsing null gives no
                // object, so the failure toast is shown.
                JSONObject jsonObject = JSON.parseObject(decryptString);
                if (jsonObject == null) {
                    //提示网络请求失败，请检查网络重试
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                    return;
                }
                msgs = jsonObject.getString("msg");
                verificationCode = jsonObject.getString("verificationCode");
                // Both branches post the same message with what left at 0, so success and failure
                // end in the same handler branch.
                if (jsonObject.getString("code").equals("-1")) {
                    Message message = new Message();
                    message.obj = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = 0;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * 拍照---上传照片
     */
    private void scalecaputer() {
        // Works only for a logged-in user. It checks just the camera permission but requests
        // camera, audio and storage with code 5, and grant(5) then opens CaptureActivity; with the
        // camera permission already granted it opens the capture screen directly.
        if (!TextUtils.isEmpty(UserCacheDataUtils.getData(this, "id"))) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            } else {

                Intent intent = new Intent(context, CaptureActivity.class);
                context.startActivity(intent);

            }
        }
    }

    private String selectedLanguage;
    private String uuId;
    private Animation translate_baobao;
    private Animation translate_baobaos;
    private MenuViewItem mMenuViewItem_baogao;
    private MenuViewItem personal_center;
    private Animation translatepersonal;
    private Animation translatepersonals;

    /**
     * Starts an endless breathing effect. Each fade's end listener starts the other fade, so the
     * view loops between 0.3 and 1 alpha, 2000 ms per half, beginning with the fade-out.
     */
    private void initDataAnimation(final TextView breathImageView) {
        animationFadeIn = new AlphaAnimation(0.3f, 1f);
        animationFadeIn.setDuration(BREATH_INTERVAL_TIME);
        animationFadeOut = new AlphaAnimation(1f, 0.3f);
        animationFadeOut.setDuration(BREATH_INTERVAL_TIME);
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                breathImageView.startAnimation(animationFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                breathImageView.startAnimation(animationFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        breathImageView.startAnimation(animationFadeOut);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent after recreation. recreate() only
        // schedules the relaunch, so collectDate still runs first on this instance.
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            recreate();  //重启生效
            collectDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inDate() {
        // When this activity is not the task root and was started from the launcher's MAIN intent,
        // it finishes, so a launcher tap does not stack a second home screen over an existing
        // task.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        Intent intent = getIntent();
        // An "action" bundle marks a launch from a notification. Its six strings are passed on to
        // PDFWebViewActivity, and this screen keeps setting itself up underneath.
        Bundle action = intent.getBundleExtra("action");
        String login = getIntent().getStringExtra("login");
        if (action != null) {
            String replace_url = action.getString("replace_url");
            String cp_name = action.getString("cp_name");
            String baogao_name = action.getString("baogao_name");
            String htmlpath = action.getString("htmlpath");
            String uuId = action.getString("uuId");
            String reportType = action.getString("reportType");
            //通知栏跳转
            Intent intents = new Intent(this, PDFWebViewActivity.class);
            intents.putExtra("replace_url", replace_url);
            intents.putExtra("cp_name", cp_name);
            intents.putExtra("baogao_name", baogao_name);
            intents.putExtra("reportType", reportType);
            intents.putExtra("uuId", uuId);
            intents.putExtra("htmlpath", htmlpath);
            startActivity(intents);
        }
        // Stored before any view work; scalecaputer, JieGuoBaoGao, grant(5) and handler message 0
        // use it.
        context = this;
        initView();
        agreement = (TextView) findViewById(R.id.agreement);
        load_check = (CheckBox) findViewById(R.id.load_check);
        update_layout = (LinearLayout) findViewById(R.id.update_layout);
        up_close = (ImageView) findViewById(R.id.up_close);
        update_text = (TextView) findViewById(R.id.update_text);
        up_submit = (TextView) findViewById(R.id.up_submit);
        new_version = (TextView) findViewById(R.id.new_verson);
        guideScanText = (TextView) findViewById(R.id.guide_scan_text);
        guidePhotoText = (TextView) findViewById(R.id.guide_photo_text);
        agreement.setOnClickListener(this);
        up_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_layout.setVisibility(View.GONE);
            }
        });
        up_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts a background download through Updater with media scanning enabled and
                // hides the update banner; nothing happens while urls is empty.
                if (!TextUtils.isEmpty(urls)) {
                    UpdaterConfig config = new UpdaterConfig.Builder(HomeActivity.this)
                            .setTitle(getResources().getString(R.string.yx_app))
                            .setDescription(getString(R.string.system_download_description))
                            .setFileUrl(urls)
                            .setCanMediaScanner(true)
                            .build();
                    Updater.get().showLog(true).download(config);
                    update_layout.setVisibility(View.GONE);
                    ToastUtils.show("央信正在后台自动下载，进度请看通知栏。");
                }
            }
        });

        //定位登陆
        location_londing = (TextView) findViewById(R.id.location_londing);
        //首页布局信息
        home_line = (LinearLayout) findViewById(R.id.home_line);
        relative = (RelativeLayout) findViewById(R.id.relative);
        //摄像头扫描动画
        mScanHorizontalLineImageView = (ImageView) findViewById(R.id.scanHorizontalLineImageView);
        //扫一扫
        scane_text = (TextView) findViewById(R.id.scane_text);
        pz_text = (ImageView) findViewById(R.id.pz_text);
        mPreviewView = (ImageView) findViewById(R.id.previewView);
        presentation_bt = (TextView) findViewById(R.id.presentation_bt);
        scane_text.setOnClickListener(this);
        mPreviewView.setOnClickListener(this);
        //发送验证码
        register_tv_getyanzhengma = (TextView) findViewById(R.id.register_tv_getyanzhengma);
        //登陆
        login_line = (LinearLayout) findViewById(R.id.login_line);
        address = (ClearEditText) findViewById(R.id.address);

        // The phone field takes focus at start. getcode later makes it unfocusable, and its click
        // listener brings focus back through searchPoint.
        address.setFocusable(true);
        address.setFocusableInTouchMode(true);
        address.requestFocus();
        address.findFocus();
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPoint(HomeActivity.this, address);
            }
        });
        yzm_edit = (ClearEditText) findViewById(R.id.yzm_edit);
        // The watcher is attached only to the code field, so editing the phone field alone does
        // not restyle the login button until the code text changes.
        yzm_edit.addTextChangedListener(mTextWatcher);
        yzm_bt = (Button) findViewById(R.id.yzm_bt);
        bt_timer = (Button) findViewById(R.id.bt_timer);
        logins = (TextView) findViewById(R.id.logins);
        logins.setOnClickListener(this);
        order_text = (TextView) findViewById(R.id.order_text);
        order = (TextView) findViewById(R.id.order);
        order_text.setOnClickListener(this);
        pz_text.setOnClickListener(this);

        homeGuide = (LinearLayout) findViewById(R.id.home_guide);
        homeGuideBtn = (TextView) findViewById(R.id.home_guide_btn);
        sp_yanzhengCode = getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE);
        // showGuideView installs its own listener on this button, replacing this one whenever the
        // guide is shown.
        homeGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_yanzhengCode.edit().putBoolean("homeGuide", false).commit();
                homeGuideBtn.setVisibility(View.GONE);
                homeGuide.setVisibility(View.GONE);
                IUtil.enableSubControls(home_line);
            }
        });
        presentation_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JieGuoBaoGao();
            }
        });
        register_tv_getyanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes ahead only when FastUtils.isFastClick returns true; the same gate guards
                // every case in onClick.
                if (FastUtils.isFastClick()) {
                    trim_phone = address.getText().toString().trim();
                    try {
                        // An empty local means no region was chosen and is treated as "CN". For CN
                        // the number must be 11 characters long and start with "1", as in "1"
                        // followed by ten digits; other regions skip this check.
                        if (local.equals("")) {
                            local = "CN";
                        }
                        if (TextUtils.isEmpty(trim_phone)) {
                            Toast.makeText(HomeActivity.this, getResources().getString(R.string.enter_phone), Toast.LENGTH_LONG).show();
                        } else {
                            if (local.equals("CN")) {
                                if (trim_phone.startsWith("1") && trim_phone.length() == 11) {
                                    getcode();
                                } else {
                                    ToastUtils.show(getResources().getString(R.string.input_phone));
                                }
                            } else {
                                getcode();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        });

        isOnCreate = true;

        SharedPreferences settings = getSharedPreferences("language", Context.MODE_PRIVATE);
        selectedLanguage = settings.getString("language", "");
        if (home_line != null && scane_text != null && presentation_bt != null &&
                logins != null && pz_text != null && homepage_text != null) {
            location_londing.setText(getResources().getString(R.string.positioning));
            homepage_text.setText(getResources().getString(R.string.home_page));
            presentation_bt.setText(getResources().getString(R.string.deposit_report));
            logins.setText(getResources().getString(R.string.login));
            guideScanText.setText(getResources().getString(R.string.sweep_regular));
            guidePhotoText.setText(getResources().getString(R.string.document_evidence));
            homeGuideBtn.setText(getResources().getString(R.string.i_know_text));
            // zh-hant and en share one set of background art and zh uses another; any other
            // language keeps the layout's default.
            switch (selectedLanguage) {
                case "zh-hant":
                case "en":
                    home_line.setBackgroundResource(R.mipmap.home_bg_hant);
                    scane_text.setBackgroundResource(R.mipmap.scane_middle_hant);
                    break;
                case "zh":
                    home_line.setBackgroundResource(R.mipmap.home_bg);
                    scane_text.setBackgroundResource(R.mipmap.scane_middle);
                    break;
            }
        }
        // Login state comes from the cached user id. Empty shows the login form; otherwise the
        // report button shows, the guide follows the homeGuide flag, and getNetData checks the
        // session with the server, which can log out through handler message 111.
        if (TextUtils.isEmpty(UserCacheDataUtils.getData(this, "id"))) {
            login_line.setVisibility(View.VISIBLE);
            presentation_bt.setVisibility(View.GONE);
            homeGuide.setVisibility(View.GONE);
            homeGuideBtn.setVisibility(View.GONE);
        } else {
            login_line.setVisibility(View.GONE);
            presentation_bt.setVisibility(View.VISIBLE);
            boolean homeBool = sp_yanzhengCode.getBoolean("homeGuide", true);
            if (homeBool) {
                showGuideView();
            } else {
                homeGuide.setVisibility(View.GONE);
                homeGuideBtn.setVisibility(View.GONE);
            }
            getNetData();
        }
    }

    @Override
    public void denied(int requestCode) {
        // Only a denial for request code 2 shows a message; the others pass straight to the base
        // class.
        if (requestCode == 2) {
            ToastUtils.makeText(AppUtils.getAppContext(), getResources().getString(R.string.open_msg_per));
        }
        super.denied(requestCode);
    }

    @Override
    public void setVerCodeEnable(boolean enable) {

    }

    @Override
    public void startTime() {

    }

    @Override
    public void stopTime() {

    }

    @Override
    public String getUserName() {
        // Returns the trimmed text of the phone field.
        return address.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return null;
    }

    @Override
    public String onLoginCountry() {
        // Uses the same "86" default as getVerCode and writes it back to orders.
        if (orders.equals("")) {
            orders = "86";
        }
        return orders;
    }

    @Override
    public void onLoginSuccess(String result) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // error 0 means success: the coordinates, address and name are shown in a toast; any other
        // value shows a failure toast.
        if (error == 0) {
            String latLng = location.getLatitude() + " " + location.getLongitude();
            ToastUtils.show(latLng + "   " + location.getAddress() + location.getName());
        } else {
            ToastUtils.show("定位失败");
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void onClick(View v) {
        // Every case checks FastUtils.isFastClick first, so quick repeat taps are ignored.
        switch (v.getId()) {
            case R.id.order_text:
                if (FastUtils.isFastClick()) {
                    Intent intent = new Intent(HomeActivity.this, WeChatActivity.class);
                    // The country picker's result comes back through onActivityResult with code
                    // 101.
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.agreement:
                if (FastUtils.isFastClick()) {
                    OtherWebActivity.startActivity(HomeActivity.this, "http://www.service.example/wap/CH-user.html", getResources().getString(R.string.user_protocol));
                }
                break;
            case R.id.logins:
                if (FastUtils.isFastClick()) {
                    // Checks run in order: phone present, then the mainland format when local is
                    // CN, then code present, then the agreement checkbox; only then is login_yx
                    // called. Other regions skip the format check.
                    String yzm = yzm_edit.getText().toString().trim();
                    trim_phone = address.getText().toString().trim();
                    try {
                        if (local.equals("")) {
                            local = "CN";
                        }
                        if (TextUtils.isEmpty(trim_phone)) {
                            Toast.makeText(HomeActivity.this, getResources().getString(R.string.enter_phone), Toast.LENGTH_LONG).show();
                        } else {
                            if (local.equals("CN")) {
                                if (trim_phone.startsWith("1") && trim_phone.length() == 11) {
                                    if (TextUtils.isEmpty(yzm)) {
                                        ToastUtils.show(getResources().getString(R.string.input_code));
                                    } else {
                                        boolean checked = load_check.isChecked();
                                        if (checked) {
                                            login_yx(v, yzm);

                                        } else {
                                            Toast.makeText(HomeActivity.this, getResources().getString(R.string.agree_name), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {

                                    ToastUtils.show(getResources().getString(R.string.input_phone));
                                }
                            } else {
                                if (TextUtils.isEmpty(yzm)) {
                                    ToastUtils.show(getResources().getString(R.string.input_code));
                                } else {
                                    boolean checked = load_check.isChecked();
                                    if (checked) {
                                        login_yx(v, yzm);

                                    } else {
                                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.agree_name), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.scane_text:
                if (FastUtils.isFastClick()) {
                    scalecaputer();
                }
                break;
            case R.id.previewView:
                if (FastUtils.isFastClick()) {
                    scalecaputer();
                }
                break;
            case R.id.pz_text:
                if (FastUtils.isFastClick()) {
                    // The camera-evidence screen opens only for a logged-in user; otherwise the
                    // tap does nothing.
                    if (!TextUtils.isEmpty(UserCacheDataUtils.getData(this, "id"))) {
                        startActivity(new Intent(HomeActivity.this, ReportContentActivity.class));
                    }
                }
                break;
            case R.id.personal:
                if (FastUtils.isFastClick()) {
                    // The personal center opens only when the stored token is non-empty.
                    String token = AppConfig.getInstance().gettoken();
                    if (!token.equals("") && token != null) {
                        startActivity(new Intent(HomeActivity.this, CenterActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * Without READ_SMS it closes the keyboard and requests the permission with code 1, and
     * grant(1) then repeats the else branch. With the permission it registers the observer, sends
     * the request and starts the countdown at once. hideSoftKeyboard reads the focused view's
     * window token, so a focused view is needed here.
     */
    private void getcode() {

        if (ContextCompat.checkSelfPermission(HomeActivity.this,
                Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            HomeActivity.hideSoftKeyboard(HomeActivity.this);
            ActivityCompat.requestPermissions(HomeActivity.this,
                    new String[]{Manifest.permission.READ_SMS},
                    LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            if (content != null) {
                getContentResolver().unregisterContentObserver(content);
            }
            content = new SmsContent(new Handler());
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
            // The phone field is locked while a code is pending; its click listener makes it
            // editable again.
            address.setFocusable(false);
            yzm_edit.setFocusable(true);
            getVerCode(HomeActivity.this);
            timers = new Timer();
            timers.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (date == 0) {
                        h.sendEmptyMessage(300);
                    } else {
                        h.sendEmptyMessage(200);
                    }
                }
            }, 1000, 1000);
            date = 45;
        }

    }

    /**
     * Only attaches a listener, so the caller must start firstAnimation itself. When
     * firstAnimation ends, the second animation starts on the same item. A new call replaces any
     * listener set earlier, because an animation keeps a single listener.
     */
    private void playAnimation(Animation firstAnimation, final Animation animation, final MenuViewItem menuViewItem) {
        /**设置第一个动画播放监听器*/
        firstAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation1) {
            }

            /**第一个动画结束时的操作*/
            @Override
            public void onAnimationEnd(Animation bAnimation) {
                menuViewItem.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation1) {
            }
        });
    }


    /**
     * Moves the view from the start offset to the end offset over 500 ms, then back over another
     * 500 ms, then acts on playChooseKaTu: 0 to 2 open capture through scalecaputer, 3 opens the
     * report, and any other value does nothing.
     */
    public void playDongHua(final View view, final int fromX, final int toX, final int fromY, final int toY) {
        final TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        translateAnimation.setDuration(500);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final TranslateAnimation translateAnimation2 = new TranslateAnimation(toX, fromX, toY, fromY);
                translateAnimation2.setDuration(500);
                translateAnimation2.setRepeatMode(Animation.REVERSE);
                view.startAnimation(translateAnimation2);
                translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        switch (playChooseKaTu) {
                            case 0:
                                scalecaputer();
                                break;
                            case 1:
                                scalecaputer();
                                break;
                            case 2:
                                scalecaputer();
                                break;
                            case 3:
                                JieGuoBaoGao();
                                break;

                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private Msg_Dialog selfDialog;

    private void JieGuoBaoGao() {
        // Opens ReportActivity with id 0 and type "0" for a logged-in user; otherwise does
        // nothing.
        if (!TextUtils.isEmpty(UserCacheDataUtils.getData(this, "id"))) {
            FastUtils.isFastClick();
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("id", 0);//报告编号
            intent.putExtra("type", "0");//跳转到报告页面
            startActivity(intent);
        }
    }

    public void showGPSContacts() {
        // With GPS on, API 23 and later check the coarse-location permission and, if it is
        // missing, request the whole LOCATIONGPS set with code 6, which grant(6) continues. Below
        // API 23 runtime requests do not exist, so location starts directly. With GPS off,
        // location still starts and the prompt is shown.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {

            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            LOCATIONGPS,
                            6);
                } else {
                    startEnterLocation();//地址定位
                    File dir = new File(getAppPath());
                    if (!dir.exists()){// 判断目录是否存在，不存在则创建
                        boolean isSuccess = dir.mkdirs();
                        Log.d("isSuccess:", "----------0------------------" + isSuccess);
                    }
                    sdsave();
                }

            } else {
                startEnterLocation();//地址定位
                File dir = new File(getAppPath());
                if (!dir.exists()){// 判断目录是否存在，不存在则创建
                    boolean isSuccess = dir.mkdirs();
                    Log.d("isSuccess:", "----------0------------------" + isSuccess);
                }
                sdsave();
            }
        } else {
            try {
                startEnterLocation();//地址定位
                GpsselfDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void update_content(String msg_title, String msg_content, int msgCode, int localCode) {
        // Shows a full-screen update popup. When msgCode is below App.getCode the prompt is
        // optional, with a download button and a close button; otherwise only the large download
        // button shows and there is no close button. For example, forcibly_code 5 with an
        // installed code of 7 gives the optional prompt, while forcibly_code 9 gives the forced
        // one.
        View view = LayoutInflater.from(this).inflate(R.layout.update_app, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        TextView msg_title_tv = (TextView) view.findViewById(R.id.msg_title);
        TextView msg_context = (TextView) view.findViewById(R.id.msg_text);

        TextView no_update = (TextView) view.findViewById(R.id.msg_del);
        TextView no_update_big = (TextView) view.findViewById(R.id.msg_del_big);
        TextView msg_dismis = (TextView) view.findViewById(R.id.msg_dismis);
        mPopBottom = new PopupWindow(view);
        mPopBottom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopBottom.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background is set so that touches outside the popup are delivered and
        // setOutsideTouchable can take effect.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        mPopBottom.setBackgroundDrawable(cd);
        mPopBottom.setOutsideTouchable(true);
        mPopBottom.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopBottom.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        msg_title_tv.setText(msg_title);
        msg_context.setText(msg_content);
        if (msgCode < App.getCode(getApplicationContext())) {
            no_update.setVisibility(View.VISIBLE);
            msg_dismis.setVisibility(View.VISIBLE);
            no_update_big.setVisibility(View.GONE);
        } else {
            no_update.setVisibility(View.GONE);
            msg_dismis.setVisibility(View.GONE);
            no_update_big.setVisibility(View.VISIBLE);
        }
        no_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(urls)) {
                    UpdaterConfig config = new UpdaterConfig.Builder(HomeActivity.this)
                            .setTitle(getResources().getString(R.string.yx_app))
                            .setDescription(getString(R.string.system_download_description))
                            .setFileUrl(urls)
                            .setCanMediaScanner(true)
                            .build();
                    Updater.get().showLog(true).download(config);
                }
                // The small download button starts the download and closes the popup.
                mPopBottom.dismiss();
            }
        });


        // The large download button starts the download but leaves the popup open.
        no_update_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(urls)) {
                    UpdaterConfig config = new UpdaterConfig.Builder(HomeActivity.this)
                            .setTitle(getResources().getString(R.string.yx_app))
                            .setDescription(getString(R.string.system_download_description))
                            .setFileUrl(urls)
                            .setCanMediaScanner(true)
                            .build();
                    Updater.get().showLog(true).download(config);
                }
            }
        });

        msg_dismis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBottom.dismiss();
            }
        });
        // Clearing flag here stops onWindowFocusChanged from running the update check again.
        flag = false;
    }

    /**
     * Changes only the login button's colors: the active style when both the phone and code fields
     * have text, the inactive style otherwise. The button stays clickable either way, and onClick
     * does the real checks.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            Log.i("CharSequence------>", charSequence.toString());
            String yzm = yzm_edit.getText().toString();// 验证码
            String phones = address.getText().toString();
            if (!phones.equals("")) {
                if (!yzm.equals("")) {
                    logins.setTextColor(getResources().getColor(R.color.news_title));
                    logins.setBackgroundResource(R.drawable.btn_load_record);

                } else {
                    logins.setTextColor(getResources().getColor(R.color.news_time));
                    logins.setBackgroundResource(R.drawable.btn_load_check);
                }
            } else {
                logins.setTextColor(getResources().getColor(R.color.news_time));
                logins.setBackgroundResource(R.drawable.btn_load_check);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * Stays true until the update popup has been shown.
     */
    private boolean flag = true;

    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection callbacks and failures, with location services
        // and two Places APIs; onMapReady calls connect right after building.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus while flag is true, the update check runs again. flag
        // turns false only after the popup has been shown, so with no update available the check
        // repeats on each focus gain.
        if (flag && hasFocus) {
            updateAPP();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Needs fine location. If it is missing, the permission is requested with code 1 and the
        // method stops; otherwise the last known location is read, and a null result, meaning none
        // is cached, does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
            return;
        }
        Location location = null;
        try {
            Log.i("位置", LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient) + "");
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location != null) {
            updateToNewLocation(location);
        }
    }

    /**
     * 更新APP
     */
    private void updateAPP() {
        // Asks for update information for Android in the stored language; the reply's code,
        // forcibly_code, url, msg and content fields drive the popup.
        SharedPreferences sp_is = getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = sp_is.getString("language", "");
        OkHttpUtils.get("http://service.example/updateMsg.php").params("source", "Android").params("overseasId", language).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String json, Request request, @Nullable Response response) {
                if (json == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    // A missing code or forcibly_code ends the callback quietly, leaving flag true
                    // so the next focus gain tries again.
                    if (jsonObject == null || jsonObject.getInteger("code") == null || jsonObject.getInteger("forcibly_code") == null) {
                        return;
                    }
                    int code = jsonObject.getInteger("code");
                    forciblyCode = jsonObject.getInteger("forcibly_code");
                    urls = jsonObject.getString("url");
                    String msg = jsonObject.getString("msg");
                    String up_content = jsonObject.getString("content");
                    // The popup appears only when the server's code is newer; with an installed
                    // code of 7, a reply code of 8 shows it and 7 does not.
                    if (code > App.getCode(getApplicationContext())) {
                        update_content(msg, up_content, forciblyCode, code);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateToNewLocation(Location location) {
        // Only writes the geocoded address to the log; a null location gets a toast instead.
        Log.e("updateToNewLocation", "");
        if (location != null) {
            Logs.e("address", getAddress(this, location.getLatitude(), location.getLongitude()) + "-------------");

        } else {
            Toast.makeText(this, "Unable to get geographic information", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks the session as request App1034 with the cached id, phone and token. Any reply code
     * other than -1 logs the user out through handler message 111. On a network error a
     * language-specific toast is shown for the five listed codes and nothing for others.
     */
    public void getNetData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserCacheDataUtils.getData(this, "id"));
        params.put("versId", "2.0");
        params.put("phone", AppConfig.getInstance().getphone());
        params.put("token", AppConfig.getInstance().gettoken());
        SharedPreferences sp_is = getSharedPreferences("language", Context.MODE_PRIVATE);
        String selectedLanguage = sp_is.getString("language", "");
        params.put("overseasId", selectedLanguage);
        OkHttpUtils.get("http://api.service.example/zxReqApi.do").params("body", CJSON.toJSONS("App1034", params)).params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache,Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache,call, response, e);
                        SharedPreferences sp_is = HomeActivity.this.getSharedPreferences("language", Context.MODE_PRIVATE);
                        String selectedLanguage = sp_is.getString("language", "");
                        switch (selectedLanguage) {
                            case "":
                            case "zh":
                                ToastUtils.show("网络请求失败,请检查网络重试");
                                break;
                            case "zh-hant":
                                ToastUtils.show("網絡請求失敗,請檢查網絡重試");
                                break;
                            case "en":
                                ToastUtils.show("The network request failed, please check the network retry");
                                break;
                            case "es":
                                ToastUtils.show("Error en la solicitud de red; verifique y reintento");
                                break;
                            case "ko":
                                ToastUtils.show("\ub124\ud2b8\uc6cd \uc694\uccad\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.\ub124\ud2b8\uc6cd \uc0c1\ud0dc\ub97c \ud655\uc778\ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694");
                                break;
                        }

                    }

                    @Override
                    public void onResponse(boolean isFromCache,String json, Request request, @Nullable Response response) {
                        String bodyToObject = CJSON.getContent(json);
                        JSONObject jsonObject = JSON.parseObject(bodyToObject);
                        // A reply that does not parse closes any progress dialog and stops; the
                        // session stays as it is.
                        if (jsonObject == null) {
                            CustomDialog.dimiss();
                            return;
                        }
                        String code = jsonObject.getString("code");
                        if (!code.equals("-1")) {
                            Message message = new Message();
                            message.what = 111;
                            handler.sendMessage(message);
                            
                        }
                    }
                });
    }

    private void PersonalQuery() {
    }

    private void collectDate() {
        // The pending collect id comes from AppConfig. A user who is not logged in only gets a
        // notice and the id is kept, so handler message 2 offers the upload after login; a
        // logged-in user can upload it now or discard it.
        getcollect = AppConfig.getInstance().getcollect();
        if (!getcollect.equals("")) {
            String id = UserCacheDataUtils.getData(this, "id");
            if (TextUtils.isEmpty(id)) {
                selfDialog = new Msg_Dialog(HomeActivity.this);
                selfDialog.setTitle(getResources().getString(R.string.msg));
                 selfDialog.setMessage(getResources().getString(R.string.login_collcet));
                selfDialog.setYesOnclickListener(getResources().getString(R.string.button_ok), new Msg_Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                    }
                });

                selfDialog.setdismis(0);
                selfDialog.show();
            } else {
                selfDialog = new Msg_Dialog(HomeActivity.this);
                selfDialog.setTitle(getResources().getString(R.string.msg));
                 selfDialog.setMessage(getResources().getString(R.string.no_collect));
                selfDialog.setYesOnclickListener(getResources().getString(R.string.button_ok), new Msg_Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        CustomDialog.show(HomeActivity.this);
                        getcollectdata(getcollect);
                        selfDialog.dismiss();
                    }
                });

                selfDialog.setNoOnclickListener(getResources().getString(R.string.dismis), new Msg_Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        AppConfig.getInstance().setcollect("");
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setdismis(1);
                selfDialog.show();
            }
        }
    }

    /**
     * Uploads the pending collect as request App1059 with 10-second timeouts, and the progress
     * dialog closes on both reply and error. Reply code -1 shows the message and posts 102; 2
     * posts 101; 3 clears the pending id and shows the message; any other code shows the message
     * and keeps the id.
     */
    public void getcollectdata(String uuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserCacheDataUtils.getData(this, "id"));
        params.put("uuId", uuid);
        SharedPreferences sp_is = getSharedPreferences("language", Context.MODE_PRIVATE);
        String selectedLanguage = sp_is.getString("language", "");
        params.put("overseasId", selectedLanguage);
        OkHttpUtils.get("http://api.service.example/zxReqApi.do").connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).params("body", CJSON.toJSONS("App1059", params)).params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache,Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache,call, response, e);
                        CustomDialog.dimiss();
                    }

                    @Override
                    public void onResponse(boolean isFromCache,String json, Request request, @Nullable Response response) {
                        try {
                            String bodyToObject = CJSON.getContent(json);
                            // The progress dialog is closed before the null checks, so the early
                            // returns do not leave it showing.
                            CustomDialog.dimiss();
                            if (bodyToObject == null) {
                                return;
                            }
                            JSONObject jsonObject = JSON.parseObject(bodyToObject);
                            if (jsonObject == null) {
                                return;
                            }
                            String code = jsonObject.getString("code");
                            if (code.equals("-1")) {
                                ToastUtils.show(jsonObject.getString("msg"));
                                Message msg = new Message();
                                msg.what = 102;
                                handler.sendMessage(msg);

                            } else if (code.equals("2")) {
                                Message msg = new Message();
                                msg.what = 101;
                                handler.sendMessage(msg);
                            } else if (code.equals("3")) {
                                AppConfig.getInstance().setcollect("");
                                ToastUtils.show(jsonObject.getString("msg"));
                                

                            } else {
                                ToastUtils.show(jsonObject.getString("msg"));
                                
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 顯示引導界面
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showGuideView() {
        // The overlay consumes every touch and home_line's child views are disabled, and the
        // report button's listener is removed while the guide shows. Tapping the guide button
        // saves homeGuide as false, hides the overlay, enables the views again and restores a
        // listener that opens the report.
        homeGuide.setVisibility(View.VISIBLE);
        homeGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        homeGuideBtn.setVisibility(View.VISIBLE);
        IUtil.disableSubControls(home_line);
        presentation_bt.setOnClickListener(null);
        homeGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_yanzhengCode.edit().putBoolean("homeGuide", false).commit();
                homeGuideBtn.setVisibility(View.GONE);
                homeGuide.setVisibility(View.GONE);
                IUtil.enableSubControls(home_line);
                presentation_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JieGuoBaoGao();
                    }
                });
            }
        });
    }

    /**
     * Counter read by handler message 1: odd animates the business item, even the report item, and
     * it grows by one per message.
     */
    int chooseKaTu = 1;
}

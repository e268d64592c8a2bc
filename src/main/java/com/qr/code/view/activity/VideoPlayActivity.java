/*
 * Shows a screen with a map, a ticking clock label, an animated image and a record button. A
 * background thread posts the formatted time every second to a main-thread handler that writes it
 * into the label. When the map is ready, a GoogleApiClient is built and connected. On connection,
 * fine location is checked: it is requested if missing, otherwise the last location is reverse
 * geocoded into a toast and periodic updates start. The record button asks for camera and storage
 * under code 1 and opens CameraActivity once they are granted. onDestroy stops the clock thread,
 * removes location updates and disconnects the client.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.qr.code.R;
import com.qr.code.camepic.CameraActivity;
import com.qr.code.utils.AppUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.PermissionUtil;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoPlayActivity extends BaseFragmentActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * The result of this request is recognised in onRequestPermissionsResult by its permission
     * name, not by this code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    static String TAG = "MainActivity";
    GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    /**
     * Update interval in milliseconds: about every 5 seconds, and never faster than every 2
     * seconds, as set on locationRequest.
     */
    public static final int UPDATE_INTERVAL = 5000;
    public static final int FASTEST_UPDATE_INTNERVAL = 2000;
    SupportMapFragment mMapFragment;
    private TextView action;
    TextView first;
    TextView back;

    ImageView image;
    ImageView imag2;
    private Handler handler;
    private Threads clockThread;
    Button button;
    Button button2;
    Button button3;
    Button btn_video;
    LatLng latLng;
    String path;
    private TextView text;
    ProgressBar progressBar;

    private String currentOutputVideoPath = "/mnt/sdcard/out.mp4"; // 录制视频输出路径
    private static final int REQUEST_CODE_FOR_RECORD_VIDEO = 5230; // 录像请求码


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videpkay);
        //显示参数
        action = (TextView) findViewById(R.id.action);
        //拿到intet
        Intent intent = getIntent();
        //拿到bundle
        Bundle bundle = intent.getBundleExtra("actions");
        // The "actions" bundle is optional; without it the label keeps its layout text.
        if (bundle != null) {
            //拿到值
            String name = bundle.getString("name");
            String price = bundle.getString("price");
            String detail = bundle.getString("detail");
            action.setText(name + "    " + price + "      " + detail);
        }

        btn_video = (Button) findViewById(R.id.btn_video);
        text = (TextView) findViewById(R.id.text);
        //获取ImageView控件
        ImageView imageView = (ImageView) findViewById(R.id.imageview);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        //设置加速器
        animation.setInterpolator(new LinearInterpolator());
        //启动动画
        imageView.startAnimation(animation);

        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 is also used for the location request in onConnected. That result is told
                // apart by its permission in onRequestPermissionsResult and never reaches grant or denied.
                PermissionUtil.needPermission(VideoPlayActivity.this, 1, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,});
            }
        });


        // The handler must exist before the clock thread starts, because the thread sends to it on
        // its first pass.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the clock thread sends here, and its msg.obj is always the formatted time
                // string; msg.what is not checked.
                text.setText((String) msg.obj);
            }
        };

        //获取地图
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        //视图加载时回调接口
        mMapFragment.getMapAsync(this);

        // The thread loops until interrupted, which happens in onDestroy.
        clockThread = new Threads();
        clockThread.start();//启动线程

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result whose first permission is fine location is the location request; if it is
        // granted while the client is connected, onConnected(null) reruns the fetch and starts
        // updates.
        if (permissions.length > 0 && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                onConnected(null);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // All other results, such as the record button's, go to PermissionUtil.
        PermissionUtil.doPerResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void grant(int code) {
        switch (code) {
            case 1:
                // Without an SD card a toast is shown and the return skips super.grant; otherwise
                // the camera screen is opened.
                if (!AppUtils.isExitsSdcard()) {
                    Toast.makeText(this, "请打开sd卡存储权限", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(new Intent(this, CameraActivity.class));
                }
                break;
        }
        super.grant(code);
    }

    @Override
    public void denied(int code) {
        switch (code) {
            case 1:
                ToastUtils.makeText(AppUtils.getAppContext(), "打开权限");
                break;
        }
        super.denied(code);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this newest intent, though the label was filled only in
        // onCreate.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (clockThread != null) {
            // Interrupting makes Thread.sleep throw InterruptedException, which ends the loop. If
            // the thread is not sleeping at that moment, the set flag makes the next sleep throw
            // at once.
            clockThread.interrupt();
        }
        if (mGoogleApiClient != null) {
            // Updates are removed only while connected; the client is disconnected in either case.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    class Threads extends Thread {
        @Override
        public void run() {
            try {
                //死循环
                while (true) {
                    // The formatter is created on each pass; the time string is sent as msg.obj
                    // with what set to 100.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                    Date date = new Date();
                    //获取系统时间
                    String str = sdf.format(date);
                    handler.sendMessage(handler.obtainMessage(100, str));
                    //线程休眠，1秒钟
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Location mLastLocation = null;
        // When fine location is missing, this call only requests it. No last location or updates
        // are fetched until the permission is granted while the client is connected.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            try {
                Log.i("位置", LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient) + "");
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            if (mLastLocation != null) {
                updateToNewLocation(mLastLocation);
            } else {
                ToastUtils.show("定位失败");
            }
            // startLocation checks the connection and permissions again before asking for updates.
            startLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            // Without location permission this throws SecurityException; catching it lets the
            // client setup below run anyway.
            mMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        //初始化地图
        buildGoogleApiClient();//创建对象
        //连接
        mGoogleApiClient.connect();
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)//定位最高精度
                .setInterval(UPDATE_INTERVAL)//定义时间
                .setFastestInterval(FASTEST_UPDATE_INTNERVAL);//定位周期

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e("", "onLocationChanged");
        if (location != null) {
            Log.e("", "onLocationChanged 定位成功,getLatitude:" + location.getLatitude()
                    + ",getLongitude:" + location.getLongitude());
            updateToNewLocation(location);
        } else {
            Log.e("", "定位失败.....");
        }
    }

    /**
     * 初始化
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection callbacks and failures, with the location and
        // both Places APIs.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
    }

    // 地址转换
    public static String getAddress(Context context, double lat, double longt) {
        // Uses only the first geocoder match, joining address line, locality, admin area, postal
        // code and country code with commas, so a missing field appears as "null". Any exception,
        // including an empty or null result list failing at get(0), returns "未知" instead.
        String cityName = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> adds = geocoder.getFromLocation(lat, longt, 1);
            String address = adds.get(0).getAddressLine(0) + "," +
                    adds.get(0).getLocality() + "," +
                    adds.get(0).getAdminArea() + "," +
                    adds.get(0).getPostalCode() + "," +
                    adds.get(0).getCountryCode();
            cityName = address;
        } catch (Exception e) {
            e.printStackTrace();
            cityName = "未知";
        }
        return cityName;

    }

    private void updateToNewLocation(Location location) {

        Log.e("updateToNewLocation", "");
        if (location != null) {
            //获取纬度
            double latitude = location.getLatitude();
            //获取经度
            double longitude = location.getLongitude();
            // The coordinates are toasted first, then the address built from them.
            Toast.makeText(this, "latitude：" + latitude + "\n" + "longitude:" + longitude, Toast.LENGTH_SHORT).show();
            String address = getAddress(this, latitude, longitude);
            Logs.e("address", address + "-------------");
            ToastUtils.show(address);

        } else {
            // 显示没有获取到地图信息的提示！
            Toast.makeText(this, "Unable to get geographic information",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void startLocation() {
        // Called only from onConnected, after the client has been built.
        Log.e("", "startLocation mGoogleApiClient.isConnected():" + mGoogleApiClient.isConnected());

        // Updates start only when the client is connected and fine or coarse location is granted;
        // otherwise nothing is requested and no error is shown.
        if (mGoogleApiClient.isConnected() && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                ) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        }
    }

}

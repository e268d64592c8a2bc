/*
 * Shows a screen with one record button whose click asks PermissionUtil for camera, audio and
 * storage permissions under code 2. The system's answer is passed to PermissionUtil.doPerResult,
 * and the grant and denied overrides react to code 2 before deferring to the base class. A result
 * for request code 1 carrying data shows the saved file path in a toast.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qr.code.R;
import com.qr.code.utils.AppUtils;
import com.qr.code.utils.PermissionUtil;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

public class VideoActivity extends BaseFragmentActivity {
    private Button video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videpkay);
        //视频
        video = (Button) findViewById(R.id.btn_video);
        video.setOnClickListener(videoClick);
    }

    /*
        【录制视频】
     */
    View.OnClickListener videoClick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            startVideo();
        }
    };

    // 请求录像所需权限
    private void startVideo() {
        // Code 2 ties this request to the case 2 branches in grant and denied.
        PermissionUtil.needPermission(this, 2, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is skipped, so no toast appears when the result carries nothing;
        // otherwise the "path" extra is shown.
        if (requestCode == 1 && data != null) {
            Toast.makeText(this, "文件以保存至：" + data.getStringExtra("path"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtil sees the result before the base class does.
        PermissionUtil.doPerResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void grant(int code) {
        switch (code) {
            case 2:
                // Without an SD card a toast is shown and the return skips super.grant for this
                // code.
                if (!AppUtils.isExitsSdcard()) {
                    Toast.makeText(this, "请打开sd卡存储权限", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                    }
                }
                break;
        }
        super.grant(code);
    }

    @Override
    public void denied(int code) {
        switch (code) {
            case 2:
                // The toast uses the application context from AppUtils rather than this activity.
                ToastUtils.makeText(AppUtils.getAppContext(), "打开摄像机权限");
                break;
        }
        super.denied(code);
    }
}

/*
 * Requests runtime permissions and reports the outcome to the activity's grant or denied.
 * needPermission asks only for the permissions not yet granted. The activity must pass its
 * onRequestPermissionsResult arguments on to doPerResult.
 */
package com.qr.code.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限:结果回到页面的 grant / denied
 */
public class PermissionUtil {

    public static void needPermission(BaseFragmentActivity activity, int requestCode, String[] permissions) {
        List<String> need = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        if (need.isEmpty()) {
            // When everything is already granted, grant is called at once and no dialog appears.
            activity.grant(requestCode);
        } else {
            // For example, if camera is already granted and storage is not, only storage is
            // requested.
            ActivityCompat.requestPermissions(activity, need.toArray(new String[need.size()]), requestCode);
        }
    }

    public static void doPerResult(BaseFragmentActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        // 空的结果:请求被打断(同时只能有一个权限请求),未授予
        if (grantResults.length == 0) {
            activity.denied(requestCode);
            return;
        }
        // A single refusal makes the whole request denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                activity.denied(requestCode);
                return;
            }
        }
        activity.grant(requestCode);
    }
}

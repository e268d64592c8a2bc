/*
 * Receives a permission request's outcome in one call, as three lists of PermissionInfo: granted,
 * denied, and those that should show a rationale.
 */
package com.qr.code.utils.permission.callback;

import com.qr.code.utils.permission.PermissionInfo;

import java.util.List;

/**
 * 权限的原始回调，不作任何处理
 */
public interface PermissionOriginResultCallBack {
    void onResult(List<PermissionInfo> permissionGranted,
                  List<PermissionInfo> permissionDenied,
                  List<PermissionInfo> permissionShouldRationale);
}

/*
 * Holds the Context it was created with and does nothing else.
 */
package com.qr.code.zxing.android;

import android.content.Context;

/**
 * 环境光感应器管理;扫码页只创建它,不启动
 */
final class AmbientLightManager {

    private final Context context;

    AmbientLightManager(Context context) {
        this.context = context;
    }
}

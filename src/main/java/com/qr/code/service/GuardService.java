/*
 * Returns START_STICKY so the system restarts it after killing it; onBind returns null, so clients
 * get no binder.
 */
package com.qr.code.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 守护服务(保活):只需在后台留着,不做别的事
 */
public class GuardService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

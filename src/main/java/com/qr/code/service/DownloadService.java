/*
 * Counts the seconds since creation and, once a second, sends the time as minutes:seconds to
 * whichever listener a bound client registered through the binder. The tick reschedules itself on
 * the handler until onDestroy removes it.
 */
package com.qr.code.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.Locale;

/**
 * 计时服务:启动后每秒把经过的时间(分:秒)告诉绑定它的页面
 */
public class DownloadService extends Service {

    public interface OnTimeChangeListener {
        void showTime(String time);
    }

    public class DownloadBinder extends Binder {
        public void setOnTimeChangeListener(OnTimeChangeListener listener) {
            onTimeChangeListener = listener;
        }
    }

    private final Handler handler = new Handler();
    private OnTimeChangeListener onTimeChangeListener;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (onTimeChangeListener != null) {
                // Minutes are not capped: 125 seconds shows 02:05, and 3600 shows 60:00.
                onTimeChangeListener.showTime(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all of them write the same listener field, so only the
        // last listener set receives updates.
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}

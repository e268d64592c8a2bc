/*
 * Lazily creates one shared instance whose executor hands each Runnable to a main-looper Handler,
 * so callbacks run on the main thread in the order they were posted.
 */
package com.qr.code.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 描述: 网络请求管理,回调消息送回主线程
 */
public class OkHttpManager {

    private static OkHttpManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Executor messageSendExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    //主线程执行器
    public Executor getMessageSendExecutor() {
        return messageSendExecutor;
    }
}

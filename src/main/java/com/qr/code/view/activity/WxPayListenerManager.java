/*
 * Keeps one shared registry of IListener objects and passes each broadcast's code and message to
 * every registered listener. Registering a listener that is already present does nothing, and
 * sendBroadCastpay is sendBroadCast with no extras.
 */
package com.qr.code.view.activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 支付结果等消息的分发:通知所有注册的 IListener 页面
 */
public class WxPayListenerManager {

    private static WxPayListenerManager instance;
    /**
     * Copy-on-write, so a listener may register or unregister during a broadcast without
     * disturbing the loop.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    public static synchronized WxPayListenerManager getInstance() {
        if (instance == null) {
            instance = new WxPayListenerManager();
        }
        return instance;
    }

    public void registerListtener(IListener iListener) {
        if (!iListenerList.contains(iListener)) {
            iListenerList.add(iListener);
        }
    }

    public void unRegisterListener(IListener iListener) {
        iListenerList.remove(iListener);
    }

    /**
     * 通知所有页面:code 与 message,其余参数为附带的信息
     */
    public void sendBroadCast(int code, String message, String... extras) {
        for (IListener iListener : iListenerList) {
            iListener.notifyAllActivity(code, message);
        }
    }

    public void sendBroadCastpay(int code, String message) {
        sendBroadCast(code, message);
    }
}

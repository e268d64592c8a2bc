/*
 * Runs a dedicated thread with its own Looper, on which a DecodeHandler handles decode requests
 * using one hint map built in the constructor from the base hints, the format list and the
 * character set. The caller starts the thread. getHandler then blocks on a one-count latch until
 * run has created the handler, so messages posted after getHandler returns reach a handler that
 * exists.
 */
package com.qr.code.zxing.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程:在自己的 Looper 上解码预览帧
 */
final class DecodeThread extends Thread {

    static final String BARCODE_BITMAP = "barcode_bitmap";
    static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    /**
     * Counted down once in run, after handler is assigned. This is the only point that orders the
     * write of handler before the reads in getHandler.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);

    DecodeThread(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                 Map<DecodeHintType, ?> baseHints, String characterSet) {
        this.activity = activity;
        hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // 未指定格式时解所有格式
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            // With a null or empty collection nothing is put here, so any POSSIBLE_FORMATS entry
            // copied from baseHints is kept.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // If the waiting thread is interrupted, the wait ends early and handler may still be
            // null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // Looper.prepare must run on this thread before the Handler is built, so the handler binds
        // to this thread's queue and not the caller's.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}

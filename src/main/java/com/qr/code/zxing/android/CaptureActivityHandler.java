/*
 * Runs the scan loop on the UI side. The constructor starts the decode thread and the preview,
 * then requests the first frame. Each failed decode requests one more frame, so only one frame is
 * being decoded at any time. A success goes to the activity, and nothing here asks for another
 * frame until restartPreviewAndDecode is called. quitSynchronously stops the loop and the decode
 * thread.
 */
package com.qr.code.zxing.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.qr.code.R;
import com.qr.code.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * 扫码消息处理:启动解码线程与相机预览,把解码结果交给 CaptureActivity,
 * 解码失败时再取下一帧
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    /**
     * PREVIEW while a frame is out for decoding, SUCCESS after a hit or at start, DONE after
     * quitting.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // request the first frame.
        state = State.SUCCESS;

        // 开始预览并解码
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            // Stays at 1.0 when the message carries no bundle.
            float scaleFactor = 1.0f;
            if (bundle != null) {
                barcode = bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
                scaleFactor = bundle.getFloat(DecodeThread.BARCODE_SCALED_FACTOR);
            }
            activity.handleDecode((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == R.id.decode_failed) {
            // 没有解出,取下一帧
            state = State.PREVIEW;
            // The frame goes straight to the decode thread's handler, and that thread replies to
            // this handler with succeeded or failed.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * 停止预览,结束解码线程
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt just ends the wait
            // early.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops replies already queued, so the activity gets no decode result after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * 上一次扫码成功后,重新请求预览帧解码
     */
    public void restartPreviewAndDecode() {
        // Only acts after a success or at start; in PREVIEW or DONE it does nothing, so no second
        // frame is requested while one is in flight.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }
}

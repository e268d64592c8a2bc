/*
 * Decodes camera preview frames on the decode thread. A decode message carries the frame bytes
 * with width in arg1 and height in arg2. The frame is rotated a quarter turn and decoded with the
 * shared reader. The outcome goes back to the activity's handler as succeeded, with a thumbnail
 * and scale factor, or as failed. A quit message stops the thread's looper.
 */
package com.qr.code.zxing.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qr.code.R;

import java.util.Map;

/**
 * 在解码线程中解一帧预览数据,结果发回 CaptureActivityHandler
 */
final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader;
    /**
     * Set to false by quit, so any decode messages still queued afterwards are ignored.
     */
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            // Ends the loop of the thread this handler runs on, which lets the decode thread
            // finish and the join in quitSynchronously return.
            Looper.myLooper().quit();
        }
    }

    /**
     * 解码取景框内的数据;预览帧是横向的,竖屏时先旋转90度
     */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height bytes, the luminance plane, are copied. Source pixel (x, y)
        // goes to row x, column height-1-y; for width 4 and height 3, pixel (0,0) lands at index 2
        // and pixel (3,2) at index 9.
        byte[] rotatedData = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Result rawResult = null;
        // Width and height are passed swapped because the rotated image is height pixels wide and
        // width pixels tall.
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, height, width);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // 本帧没有码
            } finally {
                // The reader is reset after each frame, whether decoding succeeded or threw.
                multiFormatReader.reset();
            }
        }

        Handler handler = activity.getHandler();
        // No handler means the result is dropped and no reply is sent.
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            int[] pixels = source.renderThumbnail();
            int thumbnailWidth = source.getThumbnailWidth();
            Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth,
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP, barcode);
            // Thumbnail width divided by the source width; for example a 240-pixel thumbnail of a
            // 480-pixel source gives 0.5.
            bundle.putFloat(DecodeThread.BARCODE_SCALED_FACTOR, (float) thumbnailWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // Also sent when no luminance source could be built, so the UI side asks for the next
            // frame.
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }
}

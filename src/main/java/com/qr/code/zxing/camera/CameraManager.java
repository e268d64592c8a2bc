/*
 * Owns the single Camera instance. It opens the camera in portrait orientation, sets focus and
 * torch, tracks preview state and hands one preview frame at a time to a caller's Handler.
 * getFramingRect places a centred square on the screen, and getFramingRectInPreview maps it into
 * the portrait-rotated preview frame. buildLuminanceSource crops the frame to that square for
 * decoding. openDriver must run first, because screen and camera sizes are only known after it.
 * Each requestPreviewFrame call yields at most one message.
 */
package com.qr.code.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.qr.code.zxing.android.FrontLightMode;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理:打开/关闭相机、预览、取景框位置、闪光灯,
 * 并把预览帧交给解码线程(竖屏,预览帧旋转90度后解码)
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private final Context context;
    private Camera camera;
    /**
     * 屏幕分辨率 / 相机预览分辨率(横向)
     */
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private boolean previewing;
    /**
     * 下一帧预览数据交给的 Handler 与消息
     */
    private Handler previewHandler;
    private int previewMessage;

    /**
     * One-shot callback. Each frame is sent as a message whose arg1 and arg2 are the landscape
     * preview width and height and whose obj is the raw frame bytes.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Reads the field once into a local, because stopPreview or a new request may change
            // previewHandler on another thread while this frame is handled.
            Handler thePreviewHandler = previewHandler;
            if (cameraResolution != null && thePreviewHandler != null) {
                thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                        cameraResolution.y, data).sendToTarget();
                // Cleared after sending, so a late frame with no new request is dropped. Each
                // request yields one decode message.
                previewHandler = null;
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并设置预览参数
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. That case is turned into an IOException.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // The preview is shown rotated 90 degrees for portrait screens. The frame bytes still
        // arrive in the sensor's landscape layout.
        theCamera.setDisplayOrientation(90);

        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // Kept in landscape order: x is the long side of the sensor frame. getFramingRectInPreview
        // swaps axes because of this.
        cameraResolution = new Point(size.width, size.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Starts with the torch on only if the saved front-light preference is ON.
        boolean torch = FrontLightMode.readPref(PreferenceManager.getDefaultSharedPreferences(context)) == FrontLightMode.ON;
        setTorch(parameters, torch);
        theCamera.setParameters(parameters);

        // Screen size in pixels, filled after the camera is set up. A null value makes both
        // framing methods return null.
        screenResolution = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenResolution);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Dropped so the square is computed again from the screen size after the next
            // openDriver.
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clears the pending target so no frame is delivered after preview stops.
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据,数据到达后以 message 发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // Requests made while closed or not previewing are ignored, and no message will ever
        // arrive for them.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 打开闪光灯
     */
    public synchronized void enableFlash() {
        flash(true);
    }

    /**
     * 关闭闪光灯
     */
    public synchronized void disableFlash() {
        flash(false);
    }

    private void flash(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            setTorch(parameters, on);
            camera.setParameters(parameters);
        }
    }

    /**
     * Sets the flash mode only when the device lists it as supported. Otherwise the parameters are
     * left unchanged and no error is raised.
     */
    private static void setTorch(Camera.Parameters parameters, boolean on) {
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    /**
     * 屏幕上的取景框:居中的正方形,边长为屏幕短边的5/8
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (screenResolution == null) {
                return null;
            }
            // Example for a 1080×1920 screen: side = 1080 × 5 / 8 = 675, left = (1080 − 675) / 2 =
            // 202, top = (1920 − 675) / 2 = 622.
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 取景框在(旋转成竖向的)预览帧中的位置
     */
    public synchronized Rect getFramingRectInPreview() {
        Rect framing = getFramingRect();
        // A null screenResolution already makes framing null, so this check also covers the case
        // of an unopened camera.
        if (framing == null || cameraResolution == null) {
            return null;
        }
        Rect rect = new Rect(framing);
        // The rotated preview is cameraResolution.y wide and cameraResolution.x high, so x uses
        // the y/screen.x ratio. Multiplying before dividing keeps integer precision. Example with
        // a 1280×720 preview on a 1080×1920 screen: left = 202 × 720 / 1080 = 134 and top = 622 ×
        // 1280 / 1920 = 414.
        rect.left = rect.left * cameraResolution.y / screenResolution.x;
        rect.right = rect.right * cameraResolution.y / screenResolution.x;
        rect.top = rect.top * cameraResolution.x / screenResolution.y;
        rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
        return rect;
    }

    /**
     * 取景框内的亮度数据
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The rectangle is in portrait coordinates, so width and height must describe the frame
        // after its 90-degree rotation. PlanarYUVLuminanceSource rejects a crop larger than the
        // image it is given. The last argument false means no horizontal mirroring.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}

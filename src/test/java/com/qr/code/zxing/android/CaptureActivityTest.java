/*
 * Drives the scan screen under Robolectric the way a device would. Each test opens the activity,
 * fires the preview surface callbacks, and feeds synthetic NV21 frames into the camera's preview
 * callback until the screen starts another activity. frame builds the frames; deliver sends one,
 * and scanned keeps sending one until a started intent appears. The tests then check which screen
 * was started and with what extras. They also check the guide overlay, the decode-mode buttons
 * kept in the static App.decodeMode, the torch toggle and the camera-permission refusal.
 */
package com.qr.code.zxing.android;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.app.App;
import com.qr.code.view.activity.ResultActivity;
import com.qr.code.view.activity.ShowWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * The Robolectric application, used through its shadow for permissions and directly for
     * preferences and the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with the camera permission granted; the refusal test revokes it before
        // building its own activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** 像首页那样打开扫码页,再由"设备"建好预览 Surface */
    private CaptureActivity start() {
        return start(new Intent(app, CaptureActivity.class));
    }

    /**
     * The preview's fake holder only records callbacks, so after setup each registered callback is
     * told surfaceCreated by hand, in registration order, before the activity is returned.
     */
    public static CaptureActivity start(Intent intent) {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    /** 相机送来一帧 NV21 预览数据:横向 640x480,码图竖屏居中 */
    public static byte[] frame(String text, BarcodeFormat format, int w, int h) throws Exception {
        // The buffer is landscape NV21: a 640x480 luma plane followed by the half-size chroma
        // plane, 640*480*3/2 = 460800 bytes.
        int width = 640, height = 480;
        byte[] data = new byte[width * height * 3 / 2];
        // Luma and chroma alike start at 200, a light background; later only luma bytes are
        // darkened, since x + y*width stays below 640*480.
        java.util.Arrays.fill(data, (byte) 200);
        // A null text gives a blank frame with no code; w and h are the code's size in portrait
        // pixels.
        BitMatrix code = text == null ? null : new MultiFormatWriter().encode(text, format, w, h,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 竖屏画面中的位置 (col, row),画面 480x640
                int col = height - 1 - y - (height - w) / 2, row = x - (width - h) / 2;
                if (code != null && col >= 0 && col < w && row >= 0 && row < h && code.get(col, row)) {
                    // Dark modules become luma 20 against the background of 200.
                    data[x + y * width] = 20;
                }
            }
        }
        return data;
    }

    private static void deliver(CaptureActivity activity, byte[] frame) {
        // Reads the camera manager's private "camera" field by reflection and hands the frame to
        // whatever preview callback its shadow holds.
        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** 相机不停地送来同一画面,直到扫码页打开下一页 */
    public static Intent scanned(final CaptureActivity activity, byte[] frame) {
        // Each poll delivers the frame again and only peeks, leaving the started intent queued;
        // getNextStartedActivity then removes and returns it.
        TestSupport.waitUntil(() -> {
            deliver(activity, frame);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void serviceUrlOpensWebPageWithUserAndLanguage() throws Exception {
        String id = TestSupport.loggedInUser().getString("id");
        // The language preference "en" is what appears as overseasId in the expected URL.
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", "en").commit();
        CaptureActivity activity = start();
        activity.findViewById(R.id.ca_qr_iv).performClick();
        assertEquals(App.DECODE_MODE.QRCODE, App.decodeMode);

        // 没有码的画面:继续取下一帧
        deliver(activity, frame(null, null, 0, 0));
        Intent intent = scanned(activity, frame("http://scan.example/p?id=7", BarcodeFormat.QR_CODE, 220, 220));

        assertEquals(ShowWebActivity.class.getName(), intent.getComponent().getClassName());
        // The scanned URL keeps its own query and gains userId from the logged-in user and
        // overseasId from the language preference.
        assertEquals("http://scan.example/p?id=7&userId=" + id + "&overseasId=en", intent.getStringExtra("url"));
        // Exactly one tone is played for the successful decode.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTextOpensResultScreen() throws Exception {
        CaptureActivity activity = start();
        Intent intent = scanned(activity, frame("批次 A-1024 合格", BarcodeFormat.QR_CODE, 220, 220));

        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        TextView text = (TextView) result.findViewById(R.id.id_unknow_text);
        assertEquals("批次 A-1024 合格", text.getText().toString());
        // Selecting context item 0 copies the shown text to the clipboard, which is checked next.
        result.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(0));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("批次 A-1024 合格", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void productBarcodeShowsProductRows() throws Exception {
        // The product lookup goes to the test server, set up here before the scan.
        TestSupport.server();
        CaptureActivity activity = start();
        Intent intent = scanned(activity, frame("6901234567892", BarcodeFormat.EAN_13, 300, 120));

        final ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // The product rows are filled in later, so the test waits until the container holds four
        // of them before reading any.
        TestSupport.waitUntil(() -> ((android.view.ViewGroup) result.findViewById(R.id.id_result_container)).getChildCount() == 4);
        assertEquals("示例牌矿泉水", ((TextView) result.findViewById(R.id.id_text_name)).getText().toString());
        android.view.ViewGroup rows = (android.view.ViewGroup) result.findViewById(R.id.id_result_container);
        // The fourth row, index 3, carries the producing company's name.
        assertEquals("示例饮品有限公司", ((TextView) rows.getChildAt(3).findViewById(R.id.id_value)).getText().toString());
    }

    @Test
    public void guideModeButtonsAndTorch() {
        CaptureActivity activity = start();
        View guide = activity.findViewById(R.id.scan_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        activity.findViewById(R.id.scan_guide_btn).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A fresh scan screen also keeps the guide hidden, so dismissing it outlasts the first
        // activity.
        assertEquals(View.GONE, start().findViewById(R.id.scan_guide).getVisibility());

        activity.findViewById(R.id.ca_qr_iv).performClick();
        assertEquals(App.DECODE_MODE.QRCODE, App.decodeMode);
        activity.findViewById(R.id.ca_yx_iv).performClick();
        assertEquals(App.DECODE_MODE.BOTH, App.decodeMode);
        // Switching the decode mode starts no other screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
        // Declares off and torch as supported flash modes before the light button is pressed.
        shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
        TextView lightText = (TextView) activity.findViewById(R.id.open_light_text);
        activity.findViewById(R.id.open_light).performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        // Each press switches the flash mode and the button label together.
        assertEquals("关闭手电筒", lightText.getText().toString());
        activity.findViewById(R.id.open_light).performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertEquals("打开手电筒", lightText.getText().toString());
    }

    @Test
    public void refusedCameraShowsToastAndCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app, CaptureActivity.class)).setup().get();
        // With the permission denied, building the activity leaves a request for CAMERA.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CAMERA));
        // A denied result for request code 1 plays the user refusing the prompt; the screen must
        // show the toast and finish.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在应用管理中打开“相机”访问权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

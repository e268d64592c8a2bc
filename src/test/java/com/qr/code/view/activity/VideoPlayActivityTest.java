/*
 * Checks that the video screen's record button opens CameraActivity once camera, storage-write and
 * fine-location permissions are granted and external storage is mounted.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.qr.code.R;
import com.qr.code.camepic.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void recordButtonOpensTheCameraOnceAllowed() {
        // All three are granted up front so that no runtime permission request intercepts the
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before the activity is built, so any storage check during setup or the click sees
        // mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        activity.findViewById(R.id.btn_video).performClick();
        // getNextStartedActivity removes the intent it returns, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Records a video with the default camera. The camera is opened and previewed in onResume and
 * released in onPause. A tap on the record button starts MediaRecorder on that camera; a second
 * tap stops it, returns the file path under the key "path" with RESULT_OK and finishes. A non-null
 * mediaRecorder is the only flag for an active recording, and a recording cut short by onPause or
 * a failed stop is deleted.
 */
package com.qr.code.camepic;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.io.File;

/**
 * 录像:相机预览,点一下开始录,再点一下停止,录像文件的路径以 "path" 交回
 */
public class CameraActivity extends BaseFragmentActivity implements View.OnClickListener {

    private SurfaceView surfaceView;
    private TextView recordBtn;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        recordBtn = (TextView) findViewById(R.id.record_btn);
        recordBtn.setOnClickListener(this);
        findViewById(R.id.camera_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any failure here, including a null from Camera.open, shows a toast and closes the
            // screen.
            camera = Camera.open();
            // Rotates only the on-screen preview to portrait; it does not change the recorded
            // file.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.camera_file_pms));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 录到一半离开:不要这段录像
        if (mediaRecorder != null) {
            // Released without stop, so the partial file is discarded rather than finalized.
            mediaRecorder.release();
            mediaRecorder = null;
            new File(path).delete();
            recordBtn.setText(R.string.start_video);
        }
        if (camera != null) {
            // The camera is freed on every pause and reopened by onResume.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_btn:
                if (mediaRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.camera_back:
                // Leaving this way sets no result, so the caller sees RESULT_CANCELED.
                finish();
                break;
        }
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "YangXin/Video");
        dir.mkdirs();
        path = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The camera must be unlocked before MediaRecorder can take it, and locked again after
        // each release.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // MediaRecorder requires this order: sources, then output format, then encoders and output
        // file, then prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setOutputFile(path);
        mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordBtn.setText(R.string.stop_video);
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed prepare or start, the recorder is dropped and the camera relocked, so
            // the preview and a retry still work.
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
            ToastUtils.show(getString(R.string.camera_file_pms));
        }
    }

    private void stopRecord() {
        try {
            // stop throws a RuntimeException when no valid data was captured, as after a very
            // short recording.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 还没录到数据就停止:不要这段录像
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
            new File(path).delete();
            recordBtn.setText(R.string.start_video);
            return;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        camera.lock();
        // Success path: the finished file's absolute path goes back to the caller.
        Intent data = new Intent();
        data.putExtra("path", path);
        setResult(RESULT_OK, data);
        finish();
    }
}

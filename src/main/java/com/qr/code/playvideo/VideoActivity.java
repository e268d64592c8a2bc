/*
 * Plays the local video file named by the "videoPath" intent extra as soon as the screen opens,
 * and closes the screen when the delete icon is tapped.
 */
package com.qr.code.playvideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.qr.code.R;

import java.io.File;

/**
 * 播放视频
 */

public class VideoActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_join);

        ImageView jia_del = (ImageView) findViewById(R.id.evidence_del);

        final VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // A missing extra gives null, and new File(null) throws NullPointerException before
        // playback starts.
        String path = getIntent().getStringExtra("videoPath");
        Uri uri = Uri.fromFile(new File(path));
        videoView.setVideoURI(uri);
        // start is called right after the URI is set; VideoView begins playing once the file is
        // prepared.
        videoView.start();

        jia_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.this.finish();
            }
        });

    }
}

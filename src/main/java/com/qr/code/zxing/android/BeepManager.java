/*
 * Plays a short beep and vibrates after a scan. The beep only sounds in normal ringer mode, while
 * the vibration always runs. The methods are synchronized, so calls on one instance never overlap.
 */
package com.qr.code.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫码成功的提示音与震动;手机静音或震动模式时不响
 */
final class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;

    BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    synchronized void updatePrefs() {
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Checked again on each call, so a change of ringer mode takes effect the next time this
        // runs.
        playBeep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep && toneGenerator == null) {
            // Makes the volume keys adjust the music stream, the stream the tone plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Created lazily and at most once until close; switching to silent later turns the
            // beep off but keeps the generator.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            // A 150 ms beep, while the vibration below lasts 200 ms.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Runs whatever the ringer mode.
        vibrator.vibrate(VIBRATE_DURATION);
    }

    /**
     * After release, updatePrefs can build a new generator when the ringer mode is normal.
     */
    synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}

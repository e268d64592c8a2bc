/*
 * Runs the voice-recording screen: the start button sets up a 16 kHz mono AudioRecord and hands it
 * to WaveCanvas, which draws the wave and writes a file named after the start time. A one-second
 * Runnable on a Handler advances a four-digit mm:ss counter, shows it, and ends the recording by
 * itself at "30:00". The stop button or that limit records the file's path in filePath. Save posts
 * a RecordEvent carrying that path and closes the screen. Back, from the title icon or the key,
 * asks for confirmation while recording or after a stop. The screen also starts and binds
 * DownloadService, unbinding it on destroy.
 */
package com.qr.code.view;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.code.R;
import com.qr.code.camepic.CommonUtils;
import com.qr.code.draw.WaveCanvas;
import com.qr.code.event.RecordEvent;
import com.qr.code.service.DownloadService;
import com.qr.code.service.GuardService;
import com.qr.code.service.StepService;
import com.qr.code.utils.AlphaAnimationUtil;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.SelfDialog;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 录制
 */
public class RippleRecordActivity extends BaseFragmentActivity {

    private static final String TAG = "RippleRecordActivity";

    /**
     * 录制最长时间
     */
    private static final String RECORD_LENGTH = "30:00";
    /**
     * 录制语音输入
     */
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    /**
     * 录制采样率
     */
    private static final int FREQUENCY = 16000;
    /**
     * 音频通道 单声道
     */
    private static final int CHANNEL_CONFIGURATION = AudioFormat.CHANNEL_IN_MONO;
    /**
     * 音频格式
     */
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 文件格式(wav)
     */
    private static final String AUDIO_TYPE = "wav";
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.audio_wave_view)
    WaveSurfaceView audioWaveView;
    @Bind(R.id.audio_suv)
    WaveSurfaceView audioSuv;
    @Bind(R.id.audio_times)
    TextView audioTimes;
    @Bind(R.id.ll_record)
    LinearLayout llRecord;
    @Bind(R.id.record_stop_btn)
    TextView recordStopBtn;
    @Bind(R.id.record_cancel_btn)
    TextView recordCancelBtn;
    @Bind(R.id.record_save_btn)
    TextView recordSaveBtn;
    @Bind(R.id.record_start_btn)
    TextView recordStartBtn;
    @Bind(R.id.img_record)
    ImageView imgRecord;

    private AudioRecord audioRecord;
    private int recBufSize;
    private WaveCanvas waveCanvas;

    private String fileName;
    private String seconds;
    private Handler waveHandler;
    /**
     * The four counters are the digits of the shown time: recLen holds seconds units, recLen2
     * seconds tens, mMinute minutes units and mMinute2 minutes tens. Only waveRunnable advances
     * them, and save resets them to zero.
     */
    private int recLen = 0;
    private int mMinute = 0;
    private int recLen2 = 0;
    private int mMinute2 = 0;
    private SelfDialog selfDialog;

    private DownloadService.DownloadBinder mDownloadBinder;

    private String filePath;

    Runnable waveRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Carry chain, traced: at 00:59 (recLen2 5, recLen 9) the next tick makes recLen 10,
            // which rolls to 0 and raises recLen2 to 6. That rolls to 0 and raises mMinute to 1,
            // so the text reads "01:00".
            recLen++;
            if (recLen == 10) {
                recLen2++;
                recLen = 0;
            }
            if (recLen2 == 6) {
                mMinute++;
                recLen2 = 0;
            }
            if (mMinute == 10) {
                mMinute2++;
                mMinute = 0;
            }
            // Once the views are unbound, audioTimes is null. The runnable then neither updates
            // nor reposts itself, so ticking stops.
            if (audioTimes != null) {
                seconds =mMinute2+""+ mMinute + ":" + recLen2 + recLen;
                // RECORD_LENGTH "30:00" is reached with mMinute2 3 and every other digit 0, which
                // is thirty minutes of ticks. The recording then ends the same way as a press on
                // stop.
                if (seconds.equals(RECORD_LENGTH)) {
                    audioTimes.setText(RECORD_LENGTH);
                    waveCanvas.Stop();
                    llRecord.setVisibility(View.GONE);
                    recordCancelBtn.setVisibility(View.VISIBLE);
                    recordSaveBtn.setVisibility(View.VISIBLE);
                    waveHandler.removeCallbacks(waveRunnable);
                    recordStopBtn.setVisibility(View.GONE);
                    // A null waveHandler means no tick is pending. The dialog's confirm handler
                    // checks for this before removing callbacks, and so does onDestroy.
                    waveHandler = null;
                    filePath = getAudioPathFile();
                    Logs.e(TAG, "filePath:::" + filePath);
                } else {
                    if (recLen > 0){
                        recordStopBtn.setVisibility(View.VISIBLE);
                    }
                    audioTimes.setText(seconds);
                    // Reposting with a 1000 ms delay after each update makes each tick count as
                    // one second.
                    waveHandler.postDelayed(this, 1000);
                }
            }
        }
    };


    /**
     * Directory, name and extension are joined with no separator. For example, a fileName of
     * "12345" gives DATA_DIRECTORY + "12345.wav", so the directory value must already end in a
     * separator.
     */
    private String getAudioPathFile() {
        return getPath() + fileName + "." + AUDIO_TYPE;
    }


    private String getPath() {
        return CommonUtils.DATA_DIRECTORY;
    }

    private void startAllServices() {
        Intent intent = new Intent(this, StepService.class);
        startService(intent);

        Intent intent2 = new Intent(this, GuardService.class);
        startService(intent2);
    }

    /**
     * 开始录制
     */
    private void startAudio() {
        // The current time in milliseconds becomes the file name, so each start writes a new file.
        // getAudioPathFile later rebuilds the same path from this field.
        fileName = String.valueOf(System.currentTimeMillis());
        waveCanvas = new WaveCanvas();
        // The baseline is half the view's height. The view has already been laid out when the
        // start button is pressed.
        waveCanvas.baseLine = audioWaveView.getHeight() / 2;
        // The callback consumes every message from WaveCanvas by returning true, and does nothing
        // else.
        waveCanvas.Start(audioRecord, recBufSize, audioWaveView, fileName, this.getPath(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
        // The first tick comes one second after recording starts, so the display begins at
        // "00:01".
        waveHandler = new Handler();
        waveHandler.postDelayed(waveRunnable, 1000);
    }

    /**
     * 初始化录音
     */
    public void initAudio() {
        //配置audioRecord
        recBufSize = AudioRecord.getMinBufferSize(FREQUENCY,
                CHANNEL_CONFIGURATION, AUDIO_ENCODING);
        // recBufSize comes from getMinBufferSize for 16 kHz mono 16-bit PCM. initAudio runs on
        // every start press, creating a fresh AudioRecord and making sure the recording directory
        // exists.
        audioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY,
                CHANNEL_CONFIGURATION, AudioFormat.ENCODING_DEFAULT, recBufSize);
        //检查并创建录音目录
        CommonUtils.createDirectory();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ripple_reocrd);
        // Views must be bound before the code below touches audioWaveView and recordStartBtn.
        ButterKnife.bind(this);

        //绘图
        if (audioWaveView != null) {
            audioWaveView.setLine_off(42);
            // Placing the surface on top with a transparent pixel format lets the drawn wave show
            // over the window behind it.
            audioWaveView.setZOrderOnTop(true);
            audioWaveView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }

        Intent intent = new Intent(this, DownloadService.class);
        // Starting the service as well as binding it keeps it running after unbindService in
        // onDestroy.
        startService(intent);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
        selfDialog = new SelfDialog(this);
        selfDialog.setTitle(getResources().getString(R.string.prompt));
        selfDialog.setMessage(getResources().getString(R.string.give_up_recording));
        selfDialog.setYesOnclickListener(getResources().getString(R.string.okay), new SelfDialog.onYesOnclickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // The dialog is only shown when a recording is running or filePath is set.
                // filePath is only set after startAudio has created waveCanvas, so waveCanvas is
                // not null here.
                waveCanvas.Stop();
                if (waveRunnable != null && waveHandler != null) {
                    waveHandler.removeCallbacks(waveRunnable);
                    waveHandler = null;
                }
                finish();
            }

        });
        selfDialog.setNoOnclickListener(getResources().getString(R.string.cancel), new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });

        // A language of "zh" or no stored value picks the simplified-Chinese start image, and
        // "zh-hant" picks the traditional one. Any other value keeps the layout's own background.
        String language = getSharedPreferences("language", MODE_PRIVATE).getString("language", "");
        switch (language) {
            case "zh":
            case "":
                recordStartBtn.setBackgroundResource(R.mipmap.record_start_ch_icon);
                break;
            case "zh-hant":
                recordStartBtn.setBackgroundResource(R.mipmap.record_start_tw_icon);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with bindService in onCreate.
        unbindService(mServiceConnection);
        // A recording still running when the screen goes ends here, with its tick.
        if (waveCanvas != null) {
            waveCanvas.Stop();
        }
        if (waveHandler != null) {
            waveHandler.removeCallbacks(waveRunnable);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Keeps the service's binder and registers a time listener whose callback is posted to
            // the UI thread.
            mDownloadBinder = (DownloadService.DownloadBinder) iBinder;
            mDownloadBinder.setOnTimeChangeListener(new DownloadService.OnTimeChangeListener() {
                @Override
                public void showTime(final String time) {
                    RippleRecordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @OnClick({R.id.title_back, R.id.record_stop_btn, R.id.record_cancel_btn, R.id.record_save_btn, R.id.record_start_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Java's && binds tighter than ||, so this reads (waveCanvas != null &&
                // waveCanvas.isRecording) || filePath != null. Confirmation is asked during a
                // recording or after a stop, and the screen closes directly otherwise.
                if (waveCanvas != null && waveCanvas.isRecording || filePath != null) {
                    selfDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.record_stop_btn:
                // Stop hides the timer row and stop button, shows cancel, save and audioSuv, ends
                // the recording and its tick, then fixes filePath from the current fileName.
                recordStopBtn.setVisibility(View.GONE);
                recordCancelBtn.setVisibility(View.VISIBLE);
                recordSaveBtn.setVisibility(View.VISIBLE);
                llRecord.setVisibility(View.GONE);
                audioSuv.setVisibility(View.VISIBLE);
                waveCanvas.Stop();
                waveHandler.removeCallbacks(waveRunnable);
                waveHandler = null;
                filePath = getAudioPathFile();
                Logs.e(TAG, "filePath:::" + filePath);
                if (FastUtils.isFastClick()) {
                    // When this check applies and the file is missing or the path is empty, the
                    // method returns before AlphaAnimationUtil.stopFlick.
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        Logs.e(TAG, "没有对应文件");
                        return;
                    }
                    Log.e(TAG,filePath);
                }
                AlphaAnimationUtil.stopFlick(imgRecord);
                break;
            case R.id.record_cancel_btn:
                finish();
                break;
            case R.id.record_save_btn:
                // The counters are cleared before the path is checked, so they reset even when
                // saving fails.
                recLen = 0;
                recLen2 = 0;
                mMinute = 0;
                mMinute2 = 0;
                if (filePath != null && !filePath.equals("")) {
                    // The event carries filePath and true. Posting from a new thread lets finish
                    // run at once, and subscribers in EventBus's default posting mode receive it
                    // on that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new RecordEvent(filePath, true));
                        }
                    }).start();
                    finish();
                } else {
                    ToastUtils.show("路径为空！！！");
                }
                break;
            case R.id.record_start_btn:
                // Start shows the timer row and hides itself, so it can only be pressed once per
                // screen. Audio is then prepared before startAudio uses audioRecord and
                // recBufSize, and the record icon begins flickering.
                llRecord.setVisibility(View.VISIBLE);
                recordStartBtn.setVisibility(View.GONE);
                initAudio();
                startAudio();
                AlphaAnimationUtil.startFlick(imgRecord);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the dialog while recording or after a stop, or else closes the activity;
        // other keys go to super.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (waveCanvas != null && waveCanvas.isRecording || filePath != null) {
            selfDialog.show();
        } else {
            finish();
        }

        // Returning true consumes Back, so the default handling does not also finish the activity
        // behind the dialog.
        return true;
    }
}

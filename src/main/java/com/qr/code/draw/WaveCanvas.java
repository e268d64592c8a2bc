/*
 * Records audio to a WAV file while drawing its waveform. Start begins the AudioRecord and spawns
 * a thread that writes 44 placeholder bytes, appends PCM chunks while isRecording holds and draws
 * each chunk onto the WaveSurfaceView. The thread then rewinds to write the real header, stops and
 * releases the AudioRecord, and posts message 0 to a main-looper Handler built from the callback.
 * Stop clears the flag and joins that thread.
 */
package com.qr.code.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.qr.code.view.WaveSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音:在线程里从 AudioRecord 读 PCM 写成 wav 文件(dirPath + 文件名 + ".wav"),
 * 同时把波形画到 WaveSurfaceView;写完后给 Handler.Callback 发一条消息
 */
public class WaveCanvas {

    /**
     * 波形中线的 y
     */
    public int baseLine = 0;
    /**
     * volatile because the recording thread reads it in its loop while Stop writes it from another
     * thread.
     */
    public volatile boolean isRecording = false;

    private Thread thread;

    public void Start(final AudioRecord audioRecord, final int recBufSize, final WaveSurfaceView sfv,
                      String audioName, String dirPath, Handler.Callback callback) {
        final File file = new File(dirPath, audioName + ".wav");
        // Bound to the main looper, so the callback runs on the main thread after the file is
        // complete.
        final Handler handler = new Handler(Looper.getMainLooper(), callback);
        isRecording = true;
        audioRecord.startRecording();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, recBufSize, sfv, file);
                // Sent after record returns, also when writing failed with an IOException.
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**
     * 停止录音,等 wav 文件写完
     */
    public void Stop() {
        isRecording = false;
        if (thread != null) {
            try {
                // Blocks until the loop sees the flag, finishes its current read and writes the
                // header.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private void record(AudioRecord audioRecord, int recBufSize, WaveSurfaceView sfv, File file) {
        byte[] buffer = new byte[recBufSize];
        int bits = audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        long dataLength = 0;
        try {
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.setLength(0);
                // Reserves room for the header, whose sizes are unknown until recording ends.
                out.write(new byte[44]);
                while (isRecording) {
                    int read = audioRecord.read(buffer, 0, recBufSize);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        dataLength += read;
                        draw(sfv, buffer, read, bits);
                    }
                }
                out.seek(0);
                out.write(wavHeader(dataLength, audioRecord.getSampleRate(), audioRecord.getChannelCount(), bits));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The AudioRecord is released here in every case, so it cannot be passed to Start
            // again.
            audioRecord.stop();
            audioRecord.release();
        }
    }

    /**
     * 44 字节的 wav 文件头(PCM)
     */
    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bits) {
        // Mono 16-bit at 44100 Hz gives 44100 * 1 * 16 / 8 = 88200 bytes per second.
        long byteRate = sampleRate * channels * bits / 8;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        // The RIFF size counts everything after the first 8 bytes: the data plus 36 header bytes.
        writeInt(header, 4, dataLength + 36, 4);
        writeString(header, 8, "WAVEfmt ");
        // A 16-byte fmt chunk follows, and format tag 1 marks uncompressed PCM.
        writeInt(header, 16, 16, 4);
        writeInt(header, 20, 1, 2);
        writeInt(header, 22, channels, 2);
        writeInt(header, 24, sampleRate, 4);
        writeInt(header, 28, byteRate, 4);
        writeInt(header, 32, channels * bits / 8, 2);
        writeInt(header, 34, bits, 2);
        writeString(header, 36, "data");
        writeInt(header, 40, dataLength, 4);
        return header;
    }

    private static void writeString(byte[] header, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[at + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] header, int at, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Little-endian: 88200, hex 15888, is stored as bytes 88 58 01 00.
            header[at + i] = (byte) (value >> (8 * i));
        }
    }

    /**
     * 把这一段声音画成以 baseLine 为中线的折线
     */
    private void draw(WaveSurfaceView sfv, byte[] buffer, int length, int bits) {
        int step = bits / 8;
        // step is bytes per sample, so a length of 1024 at 16 bits is 512 samples.
        int samples = length / step;
        int width = sfv.getWidth();
        if (samples == 0 || width == 0) {
            return;
        }
        Canvas canvas = sfv.getHolder().lockCanvas();
        // lockCanvas returns null when the surface is not ready, and that chunk is then not drawn.
        if (canvas == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0xF2, 0x28, 0x44));
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Vertical scale in pixels from baseLine, kept at least 1.
        float height = Math.max(1, baseLine - sfv.getLine_off());
        float lastY = baseLine;
        for (int x = 1; x < width; x++) {
            // Spreads the samples across the width: with 512 samples on 256 pixels, x = 3 reads
            // sample 6, which is byte 12 at 16 bits. The long product avoids int overflow.
            int i = (int) ((long) x * samples / width) * step;
            // 8-bit PCM is unsigned around 128 and is moved into the 16-bit range, so 255 becomes
            // 127 << 8 = 32512. For 16-bit, the high byte is read signed and the low byte
            // unsigned.
            int sample = bits == 8 ? (buffer[i] & 0xff) - 128 << 8 : (buffer[i + 1] << 8) | (buffer[i] & 0xff);
            float y = baseLine - sample * height / 32768f;
            canvas.drawLine(x - 1, lastY, x, y, paint);
            lastY = y;
        }
        sfv.getHolder().unlockCanvasAndPost(canvas);
    }
}

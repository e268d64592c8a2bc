/*
 * Drives the app as a launcher would under Robolectric. It starts the test backend, resolves the
 * package's launch intent, then opens each activity the current one starts, up to ten. After each
 * page has run, it prints the page's class name and its visible texts. run advances the main
 * looper until the page starts another activity or ten seconds pass, finishing any playing videos
 * along the way. The last page's decor view is drawn into a PNG.
 */
package com.qr.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动应用:扮演 Android 桌面与设备。启动后端替身,以桌面的启动 Intent 打开清单里的启动页,
 * 再依次打开应用要求打开的页面,打印每个页面的类名与可见文字,把最后一个页面存成 target/start.png。
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // At most ten pages. The chain ends early when run finds no new activity within its time
        // limit.
        for (int i = 0; i < 10 && intent != null; i++) {
            // The next page's class is loaded from the component name in the intent, so only
            // explicit intents are followed.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible
            // before it runs.
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // Texts are collected after run, so they show the page as it was when it started the
            // next activity or timed out.
            intent = run(screen);
            System.out.println("== " + type.getName());
            for (String text : texts(screen.getWindow().getDecorView(), new ArrayList<String>())) {
                System.out.println("   " + text);
            }
        }
        if (screen != null) {
            View root = screen.getWindow().getDecorView();
            // Bitmap.createBitmap rejects zero sizes, so an unmeasured view still yields a 1×1
            // image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** 让页面运行(设备放完它的视频),直到它要求打开下一个页面,或十秒内没有 */
    private static Intent run(Activity screen) throws InterruptedException {
        // Ten seconds of wall time per page.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 200 ms and runs the messages that fall due, such
            // as delayed page changes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // end − 7000 is three seconds after start. From then on, every pass forces any playing
            // video to complete, so pages that wait for a video's end can move on.
            if (System.currentTimeMillis() > end - 7000) {
                finishVideos(screen.getWindow().getDecorView());
            }
            // Real sleep lets background threads, such as network calls, make progress between
            // looper passes.
            Thread.sleep(50);
        }
        return null;
    }

    private static void finishVideos(View view) {
        if (view instanceof VideoView) {
            // The shadow exposes the listener the page registered. Completion is only simulated
            // for a video that is playing and has a listener.
            MediaPlayer.OnCompletionListener done = shadowOf((VideoView) view).getOnCompletionListener();
            if (done != null && ((VideoView) view).isPlaying()) {
                ((VideoView) view).stopPlayback();
                done.onCompletion(null);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishVideos(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // GONE or INVISIBLE views and their whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons count too, since they are TextViews. A TextView with empty text adds nothing
        // and, not being a ViewGroup, is not descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

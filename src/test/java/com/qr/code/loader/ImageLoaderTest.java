/*
 * Checks ImageLoader with a local PNG file and with an image served by the test backend, and
 * checks that a missing URL reports onError. Each load is polled with waitUntil until the
 * ImageView shows the expected colour or the error callback has run. For the server image, the
 * test also checks that the Glide module was applied and that the disk cache holds the exact bytes
 * served.
 */
package com.qr.code.loader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qr.code.TestSupport;
import com.qr.code.utils.AppSDCardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static com.qr.code.TestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 图片加载:本地文件、后端图片地址、加载失败的回调
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void loadsAPictureFromAFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // A solid colour, so the centre pixel checked by shows has a known value.
        bitmap.eraseColor(0xFFCC3333);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ImageView view = imageView();
        ImageLoader.loadPic(view, file);
        waitUntil(() -> shows(view, 0xCC3333));
    }

    @Test
    public void loadsAPictureFromTheServer() throws Exception {
        TestSupport.server();
        final ImageView view = imageView();
        // This host is answered by the test backend started above.
        ImageLoader.loadPic(view, "http://api.example/upload/evidence.png");
        // 0x3366CC is the colour expected at the centre of the backend's evidence.png.
        waitUntil(() -> shows(view, 0x3366CC));
        // A static field that is only set when the app's Glide module is used, so a null here
        // means the default setup ran instead.
        assertNotNull("SimpleGlideModule 未生效", SimpleGlideModule.cache);
        // 默认配置按原图(SOURCE)缓存到磁盘
        byte[] served = Files.readAllBytes(Paths.get(getClass().getResource("/backend/images/evidence.png").toURI()));
        boolean kept = false;
        for (File file : AppSDCardManager.getInstance(RuntimeEnvironment.getApplication()).getImageCacheFile().listFiles()) {
            kept |= Arrays.equals(served, Files.readAllBytes(file.toPath()));
        }
        assertTrue(kept);
    }

    @Test
    public void aMissingPictureReportsAnError() {
        TestSupport.server();
        // A one-element array, so the anonymous listener can change a value the lambda below
        // reads.
        final boolean[] failed = {false};
        ImageLoader.loadUri(imageView(), "http://api.example/upload/none.png", null, new ImageLoader.LoaderListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                failed[0] = true;
            }
        });
        waitUntil(() -> failed[0]);
    }

    private ImageView imageView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Fixed 20×20 layout parameters give the loader a target size even though the view is
        // never attached or measured.
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
        return view;
    }

    /**
     * 显示的图片中间一点接近给定颜色(按RGB_565解码,允许少许误差)
     */
    private boolean shows(ImageView view, int rgb) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(rgb)) < 9 && Math.abs(Color.green(pixel) - Color.green(rgb)) < 9
                && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 9;
    }
}

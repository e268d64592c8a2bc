/*
 * Static image helpers: reading a resource bitmap cheaply, decoding a file scaled down so neither
 * side exceeds MAX_SIZE, reading the EXIF rotation, rotating a bitmap and saving one as a JPEG.
 * readPictureDegree's result fits rotaingImageView's angle, and a decoded or rotated bitmap can be
 * handed to saveBitmap, which returns the new file's path.
 */
package com.qr.code.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具:相册选图状态、缩小、旋转、保存
 */
public class Bimp {

    /**
     * 图片页可以返回选图结果;返回一次后由相册页重新打开
     */
    public static boolean act_bool = true;

    /**
     * 最长边不超过这个像素
     */
    private static final int MAX_SIZE = 1000;

    /**
     * 省内存地读资源图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按比例缩小读图,最长边不超过 MAX_SIZE
     */
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int i = 0;
        // Halves both sides until each fits. A 4000x3000 photo stops at i = 2, giving inSampleSize
        // 4 and about 1000x750.
        while ((options.outWidth >> i) > MAX_SIZE || (options.outHeight >> i) > MAX_SIZE) {
            i++;
        }
        options.inSampleSize = 1 << i;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 照片拍摄时的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Only the three plain rotations map to degrees. Mirrored or missing orientations give
            // 0, as does an IOException.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Returns the same instance for null or 0. Otherwise it returns a new rotated bitmap, and
        // the input is not recycled here.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 存到 YangXin/image,返回文件路径
     */
    public static String saveBitmap(Bitmap bm) {
        File dir = new File(Environment.getExternalStorageDirectory(), "YangXin/image");
        dir.mkdirs();
        // Named by the current millisecond, so two saves in the same millisecond write the same
        // file.
        File f = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached in every case, including after an IOException, so the path is returned whether
        // or not the write completed.
        return f.getAbsolutePath();
    }
}

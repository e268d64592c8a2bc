/*
 * Paints the bitmap into a rounded rectangle of the same size, with a corner radius fixed at
 * construction, for use as a Glide transformation.
 */
package com.qr.code.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * @Description: 圆角图片
 */
public class RoundBitmapTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels, used for both the x and the y radius.
     */
    private int cornerSize;

    public RoundBitmapTransformation(Context context, int cornerSize) {
        super(context);
        this.cornerSize = cornerSize;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills the rectangle with the source pixels unscaled; the cut-off corners stay
        // transparent in the new ARGB_8888 bitmap.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), cornerSize, cornerSize, paint);
        return result;
    }

    /**
     * The radius is part of the key, so each corner size is cached separately.
     */
    @Override
    public String getId() {
        return getClass().getName() + cornerSize;
    }
}

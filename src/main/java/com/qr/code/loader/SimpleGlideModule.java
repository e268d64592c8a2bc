/*
 * Configures Glide at startup: RGB_565 decoding, a 250 MB disk cache in the app's image cache
 * folder, and memory cache and bitmap pool 20% above Glide's computed defaults. The disk cache is
 * created here and kept in a static field so ImageLoader reads and deletes entries in the same
 * cache Glide uses.
 */
package com.qr.code.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.qr.code.utils.AppSDCardManager;

/**
 * @Description: Glide图片加载框架
 */
public class SimpleGlideModule implements GlideModule {

    /**
     * Null until Glide calls applyOptions.
     */
    public static DiskCache cache = null;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        // 申请磁盘缓存
        cache = DiskLruCacheWrapper.get(AppSDCardManager.getInstance(context).getImageCacheFile(), 250 * 1024 * 1024);
        DiskCache.Factory factory = new DiskCache.Factory() {
            // 磁盘最大缓存250M
            @Override
            public DiskCache build() {
                // Returns the same instance each time, so Glide and ImageLoader share one cache.
                return cache;
            }
        };

        builder.setDiskCache(factory);

        // 设置大小
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // The cast truncates; e.g. a default of 10,000,001 bytes becomes 12,000,001.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}

/*
 * Wraps Glide 3 behind static helpers that load images into ImageViews or custom targets, fetch
 * Bitmaps and manage caches. Most view-loading helpers funnel into load, which turns an
 * ImageLoadConfig (or the shared static defConfig when none is passed) into a Glide request
 * builder, applies crop, transformation, cache, priority, signature, placeholder and size
 * settings, attaches an optional LoaderListener and picks the target. loads does the same with
 * defConfigs. Cache helpers work on Glide's caches and on the DiskCache that SimpleGlideModule
 * keeps in a static field, which stays null until Glide has applied that module.
 */
package com.qr.code.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.qr.code.utils.ActivityUtil;
import com.qr.code.utils.AppUtils;

import java.io.File;

public class ImageLoader {

    /**
     * Shared default used by load when config is null: launcher icon as error and placeholder,
     * cropType 0 (centerCrop), Bitmap decoding, SOURCE disk caching, HIGH priority. It is static
     * and mutable, so loadErrorDefalutPic replaces it for all later default loads, and
     * loadPicCircle and loadPicCorner flip its flags around a single call.
     */
    public static ImageLoadConfig defConfig = new ImageLoadConfig.Builder().setErrorResId(com.qr.code.R.mipmap.ic_launcher)
            .setPlaceHolderResId(com.qr.code.R.mipmap.ic_launcher).setCropType(0).setAsBitmap(true).setDiskCacheStrategy(ImageLoadConfig.DiskCacheType.SOURCE)
            .setPrioriy(ImageLoadConfig.LoadPriorityType.HIGH).build();

    /**
     * Default for loads: same crop, decoding, cache and priority as defConfig, but with no error
     * or placeholder image.
     */
    public static ImageLoadConfig defConfigs = new ImageLoadConfig.Builder().setCropType(0).setAsBitmap(true).setDiskCacheStrategy(ImageLoadConfig.DiskCacheType.SOURCE)
            .setPrioriy(ImageLoadConfig.LoadPriorityType.HIGH).build();

    /**
     * 加载图片监听
     */
    public interface BitmapLoadingListener {
        /**
         * 成功
         */
        public void onSuccess(Bitmap bitmap);

        /**
         * 失败
         */
        public void onError();
    }

    /**
     * 加载图片监听
     */
    public interface LoaderListener {
        /**
         * 成功
         */
        public void onSuccess();

        /**
         * 失败
         */
        public void onError();
    }

    /**
     * No ImageView is given, so setTargetView falls back to a null view; the config's simple,
     * view, notification or app-widget target is what receives the result.
     */
    public static void loadTarget(Context context, Object obj, final ImageLoadConfig config, final LoaderListener listener) {
        load(context, null, obj, config, listener);
    }

    /**
     * 加载资源Id文件
     *
     * @param view     图片View
     * @param rId      图片文件资源Id
     * @param config   配置
     * @param listener 监听结果
     */
    public static void loadResId(ImageView view, Integer rId, ImageLoadConfig config, final LoaderListener listener) {
        load(view.getContext(), view, rId, config, listener);
    }

    /**
     * 加载字符串
     *
     * @param view     图片View
     * @param path     字符串
     * @param config   配置
     * @param listener 监听结果
     */
    public static void loadStringRes(ImageView view, String path, ImageLoadConfig config, final LoaderListener listener) {
        load(view.getContext(), view, path, config, listener);
    }

    /**
     * 加载Uri地址
     *
     * @param view     图片View
     * @param url      Uri地址
     * @param config   配置
     * @param listener 监听结果
     */
    public static void loadUri(ImageView view, String url, ImageLoadConfig config, final LoaderListener listener) {
        load(view.getContext(), view, url, config, listener);
    }

    /**
     * 加载File文件
     *
     * @param view     图片View
     * @param file     File文件
     * @param config   配置
     * @param listener 监听结果
     */
    public static void loadFile(ImageView view, File file, ImageLoadConfig config, final LoaderListener listener) {
        load(view.getContext(), view, file, config, listener);
    }

    /**
     * 使用指定的错误图片和占位图片加载，并替换默认配置
     *
     * @param view 图片View
     * @param obj  图片对象
     * @param Err  错误及占位图片资源Id
     */
    public static void loadErrorDefalutPic(ImageView view, Object obj, Integer Err) {
        // Rebuilds the static defConfig with Err as both error and placeholder image; the change
        // persists, so every later call relying on the default config also shows Err.
        defConfig = new ImageLoadConfig.Builder().setErrorResId(Err).setPlaceHolderResId(Err).setCropType(0).setAsBitmap(true)
                .setDiskCacheStrategy(ImageLoadConfig.DiskCacheType.SOURCE).setPrioriy(ImageLoadConfig.LoadPriorityType.HIGH).build();
        load(view.getContext(), view, obj, defConfig, null);
    }

    /**
     * 使用默认配置加载
     *
     * @param view 图片View
     * @param obj  图片对象
     */
    public static void loadPic(ImageView view, Object obj) {
        load(view.getContext(), view, obj, null, null);
    }

    /**
     * 加载圆形图片
     *
     * @param view 图片View
     * @param obj  图片对象
     */
    public static void loadPicCircle(ImageView view, Object obj) {
        // Sets circle cropping on the shared default for this one call; load reads the flag while
        // it builds the request, so resetting it afterwards leaves the started request circular.
        defConfig.setCropCircle(true);
        load(view.getContext(), view, obj, null, null);
        defConfig.setCropCircle(false);
    }

    /**
     * 加载圆角图片
     *
     * @param view       图片View
     * @param obj        图片对象
     * @param cornerSize 圆角大小
     */
    public static void loadPicCorner(ImageView view, Object obj, int cornerSize) {
        // Same set-load-reset pattern for rounded corners; cornerSize is read inside load when
        // RoundBitmapTransformation is built, then reset to 0.
        defConfig.setRoundedCorners(true);
        defConfig.setRoundedCornerSize(cornerSize);
        load(view.getContext(), view, obj, null, null);
        defConfig.setRoundedCorners(false);
        defConfig.setRoundedCornerSize(0);
    }

    /**
     * 使用无错误图片和占位图片的默认配置加载
     *
     * @param view 图片View
     * @param obj  图片对象
     */
    public static void loadPics(ImageView view, Object obj) {
        // Falls back to defConfigs, so no error or placeholder image is shown.
        loads(view.getContext(), view, obj, null, null);
    }

    /**
     * 加载Gif图片
     *
     * @param view     图片View
     * @param obj      Gif图片的通用Obj对象
     * @param config   配置参数
     * @param listener 监听
     */
    public static void loadGif(ImageView view, String obj, ImageLoadConfig config, final LoaderListener listener) {
        // parseBuilder copies config and asGif is forced on; load checks asGif before asBitmap, so
        // a config built with asBitmap still decodes as a GIF here.
        load(view.getContext(), view, obj, ImageLoadConfig.parseBuilder(config).setAsGif(true).build(), listener);
    }

    @SuppressWarnings("unchecked")
    private static void load(Context ctx, final ImageView view, Object model, final ImageLoadConfig config, final LoaderListener listener) {
        // The fallback is read at call time, so whatever defConfig currently holds, including
        // temporary circle or corner flags, applies.
        final ImageLoadConfig conf = config != null ? config : defConfig;
        // A null model becomes the empty string, giving Glide a non-null model and the signature
        // below a string.
        Object model_def = "";
        if (model != null) {
            model_def = model;
        }
        if (model instanceof String) {
            if (AppUtils.isNumeric(model.toString())) {
                model_def = "" + model.toString();
            }
        }

        // Any exception while building or starting the request lands in the catch below, so a
        // failed setup means no load and no listener callback.
        try {
            // Only one branch creates the builder, checked as gif, then bitmap, then crossfade;
            // with none of these flags set the builder stays null and the first call on it throws
            // into the catch.
            GenericRequestBuilder builder = null;
            if (conf.isAsGif()) {
                builder = Glide.with(ctx).load(model_def).asGif();
                // cropType 0 selects centerCrop, any other value fitCenter; all three branches use
                // this rule.
                if (conf.getCropType() == 0) {
                    ((GifTypeRequest) builder).centerCrop();
                } else {
                    ((GifTypeRequest) builder).fitCenter();
                }
            } else if (conf.isAsBitmap()) {
                builder = Glide.with(ctx).load(model_def).asBitmap();
                if (conf.getCropType() == 0) {
                    ((BitmapTypeRequest) builder).centerCrop();
                } else {
                    ((BitmapTypeRequest) builder).fitCenter();
                }
                // Only the first matching transformation applies, in the order rounded corners,
                // circle, grayscale, rotate; e.g. a config with both cropCircle and grayscale gets
                // only the circle.
                if (conf.isRoundedCorners()) {
                    ((BitmapTypeRequest) builder).transform(new RoundBitmapTransformation(ctx, conf.getRoundedCornerSize()));
                } else if (conf.isCropCircle()) {
                    ((BitmapTypeRequest) builder).transform(new CircleBitmapTransformation(ctx));
                } else if (conf.isGrayscale()) {
                    ((BitmapTypeRequest) builder).transform(new GrayscaleTransformation(ctx));
                } else if (conf.isRotate()) {
                    ((BitmapTypeRequest) builder).transform(new RotateTransformation(ctx, conf.getRotateDegree()));
                }
            } else if (conf.isCrossFade()) {
                builder = Glide.with(ctx).load(model_def).crossFade();
                if (conf.getCropType() == 0) {
                    ((DrawableRequestBuilder) builder).centerCrop();
                } else {
                    ((DrawableRequestBuilder) builder).fitCenter();
                }
            }
            // 不要动画
            builder.dontAnimate();
            // 缓存策略与优先级,同名取 Glide 的值
            if (conf.getDiskCacheStrategy() != null) {
                // Maps enums by constant name, e.g. DiskCacheType.SOURCE to
                // DiskCacheStrategy.SOURCE; a name Glide lacks makes valueOf throw
                // IllegalArgumentException into the catch.
                builder.diskCacheStrategy(DiskCacheStrategy.valueOf(conf.getDiskCacheStrategy().name()));
            }
            if (conf.getPrioriy() != null) {
                builder.priority(Priority.valueOf(conf.getPrioriy().name()));
            }
            // 标识
            if (conf.getTag() != null) {
                // The signature is part of Glide's cache key: requests sharing a tag share cached
                // results; without a tag the model's string form is used, e.g. a File contributes
                // its path.
                builder.signature(new StringSignature(conf.getTag()));
            } else {
                builder.signature(new StringSignature(model_def.toString()));
            }
            // 自定义动画
            if (conf.getAnimator() != null) {
                builder.animate(conf.getAnimator());
            } else if (conf.getAnimResId() != null) {
                builder.animate(conf.getAnimResId().intValue());
            }
            // 缩略图
            if (conf.getThumbnailRadio() > 0) {
                // A ratio above 0 also loads a scaled copy of the same model, e.g. 0.1 for a
                // thumbnail at a tenth of the target size.
                builder.thumbnail(conf.getThumbnailRadio());
            }
            // 错误图片
            if (conf.getErrorResId() != null) {
                builder.error(conf.getErrorResId().intValue());
            }
            // 加载中图片
            if (conf.getPlaceHolderResId() != null) {
                builder.placeholder(conf.getPlaceHolderResId().intValue());
            }
            // 加载大小
            if (conf.getSize() != null) {
                builder.override(conf.getSize().getWidth(), conf.getSize().getHeight());
            }
            if (listener != null) {
                // Must be attached before into(), which starts the request from the builder's
                // current settings.
                setListener(builder, listener);
            }
            // With a thumbnail URL the main request goes straight into view, bypassing the targets
            // setTargetView would pick.
            if (conf.getThumbnailUrl() != null) {
                builder.thumbnail(Glide.with(ctx).load(conf.getThumbnailUrl()).asBitmap()).into(view);
            } else {
                setTargetView(builder, conf, view);
            }
        } catch (Exception e) {
            // 错误不进行处理
        }
    }

    /**
     * Takes the first non-null target in the order simple, view, notification, app-widget, and
     * only then the ImageView, so a config carrying a target gets the image even when a view was
     * passed.
     */
    private static void setTargetView(GenericRequestBuilder builder, ImageLoadConfig conf, ImageView view) {
        if (conf.getSimpleTarget() != null) {
            builder.into(conf.getSimpleTarget());
        } else if (conf.getViewTarget() != null) {
            builder.into(conf.getViewTarget());
        } else if (conf.getNotificationTarget() != null) {
            builder.into(conf.getNotificationTarget());
        } else if (conf.getAppWidgetTarget() != null) {
            builder.into(conf.getAppWidgetTarget());
        } else {
            builder.into(view);
        }
    }

    /**
     * Builds the request step for step as load does; the only difference is that a null config
     * falls back to defConfigs.
     */
    @SuppressWarnings("unchecked")
    private static void loads(Context ctx, ImageView view, Object obj, ImageLoadConfig config, final LoaderListener listener) {
        final ImageLoadConfig conf = config != null ? config : defConfigs;

        Object data = "";
        if (obj != null) {
            data = obj;
        }

        if (obj instanceof String) {
            if (AppUtils.isNumeric(obj.toString())) {
                data = "" + obj.toString();
            }
        }

        try {
            GenericRequestBuilder builder = null;
            if (conf.isAsGif()) {
                builder = Glide.with(ctx).load(data).asGif();
                if (conf.getCropType() == 0) {
                    ((GifTypeRequest) builder).centerCrop();
                } else {
                    ((GifTypeRequest) builder).fitCenter();
                }
            } else if (conf.isAsBitmap()) {
                builder = Glide.with(ctx).load(data).asBitmap();
                if (conf.getCropType() == 0) {
                    ((BitmapTypeRequest) builder).centerCrop();
                } else {
                    ((BitmapTypeRequest) builder).fitCenter();
                }
                if (conf.isRoundedCorners()) {
                    ((BitmapTypeRequest) builder).transform(new RoundBitmapTransformation(ctx, conf.getRoundedCornerSize()));
                } else if (conf.isCropCircle()) {
                    ((BitmapTypeRequest) builder).transform(new CircleBitmapTransformation(ctx));
                } else if (conf.isGrayscale()) {
                    ((BitmapTypeRequest) builder).transform(new GrayscaleTransformation(ctx));
                } else if (conf.isRotate()) {
                    ((BitmapTypeRequest) builder).transform(new RotateTransformation(ctx, conf.getRotateDegree()));
                }
            } else if (conf.isCrossFade()) {
                builder = Glide.with(ctx).load(data).crossFade();
                if (conf.getCropType() == 0) {
                    ((DrawableRequestBuilder) builder).centerCrop();
                } else {
                    ((DrawableRequestBuilder) builder).fitCenter();
                }
            }
            // 不要动画
            builder.dontAnimate();
            // 缓存策略与优先级,同名取 Glide 的值
            if (conf.getDiskCacheStrategy() != null) {
                builder.diskCacheStrategy(DiskCacheStrategy.valueOf(conf.getDiskCacheStrategy().name()));
            }
            if (conf.getPrioriy() != null) {
                builder.priority(Priority.valueOf(conf.getPrioriy().name()));
            }
            // 标识
            if (conf.getTag() != null) {
                builder.signature(new StringSignature(conf.getTag()));
            } else {
                builder.signature(new StringSignature(data.toString()));
            }
            // 自定义动画
            if (conf.getAnimator() != null) {
                builder.animate(conf.getAnimator());
            } else if (conf.getAnimResId() != null) {
                builder.animate(conf.getAnimResId().intValue());
            }
            // 缩略图
            if (conf.getThumbnailRadio() > 0) {
                builder.thumbnail(conf.getThumbnailRadio());
            }
            // 错误图片
            if (conf.getErrorResId() != null) {
                builder.error(conf.getErrorResId().intValue());
            }
            // 加载中图片
            if (conf.getPlaceHolderResId() != null) {
                builder.placeholder(conf.getPlaceHolderResId().intValue());
            }
            // 加载大小
            if (conf.getSize() != null) {
                builder.override(conf.getSize().getWidth(), conf.getSize().getHeight());
            }
            if (listener != null) {
                setListener(builder, listener);
            }
            if (conf.getThumbnailUrl() != null) {
                builder.thumbnail(Glide.with(ctx).load(conf.getThumbnailUrl()).asBitmap()).into(view);
            } else {
                setTargetView(builder, conf, view);
            }
        } catch (Exception e) {
            // 错误不进行处理
        }
    }

    /**
     * Bridges Glide's RequestListener to LoaderListener; returning false from both callbacks lets
     * Glide still show the resource or error drawable on the target.
     */
    @SuppressWarnings("rawtypes")
    private static void setListener(GenericRequestBuilder builder, final LoaderListener listener) {
        builder.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                listener.onSuccess();
                return false;
            }

            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                // A null exception or any message other than exactly "divide by zero" reports
                // onError; with that message the listener is not told, though the error drawable
                // still shows.
                if (e == null || !"divide by zero".equals(e.getMessage())) {
                    listener.onError();
                }
                return false;
            }
        });
    }

    /**
     * 加载图片到ImageView（图片定义优先级）
     *
     * @param obj      文件obj对象
     * @param targer   ImageView视图
     * @param listener 监听
     */
    @SuppressWarnings("rawtypes")
    public static void loadImageWithHighPriority(Object obj, final ImageView targer, final LoaderListener listener) {
        // A null model reports onError at once and starts no request.
        if (obj == null) {
            if (null != listener) {
                listener.onError();
            }
            return;
        }
        // Ignores ImageLoadConfig: always Bitmap decoding, HIGH priority and no animation, with
        // Glide's own crop and cache defaults.
        Glide.with(targer.getContext()).load(obj).asBitmap().priority(Priority.HIGH).dontAnimate().listener(new RequestListener<Object, Bitmap>() {

            @Override
            public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (null != listener) {
                    listener.onError();
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (null != listener) {
                    listener.onSuccess();
                }

                return false;
            }
        }).into(targer);
    }

    /**
     * 加载图Bitmap形式
     *
     * @param context  上下文
     * @param obj      Object
     * @param listener 加载监听
     */
    public static void loadBitmap(Context context, Object obj, final BitmapLoadingListener listener) {

        // instanceof is false for null, so a null obj passes this step and reaches onError below.
        if (obj instanceof String) {
            if (AppUtils.isNumeric(obj.toString()))
                obj = obj + "";
        }

        if (obj == null) {
            if (null != listener) {
                listener.onError();
            }
        } else {
            // Skips the disk cache, and SimpleTarget's no-argument form asks for the original
            // size. Only success reaches the listener; onError is called only for a null obj.
            Glide.with(context).load(obj).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (null != listener) {
                        listener.onSuccess(resource);
                    }
                }
            });
        }
    }

    /**
     * 加载图Bitmap形式
     *
     * @param context  上下文
     * @param obj      Object
     * @param listener 加载监听
     */
    public static void loadBitmap2(Context context, Object obj, final BitmapLoadingListener listener) {
        if (obj == null) {
            if (null != listener) {
                listener.onError();
            }
        } else {
            if (obj instanceof String) {
                if (AppUtils.isNumeric(obj.toString()))
                    obj = obj + "";
            }
            // A hand-written Target: Glide's default disk caching applies, only success is
            // reported, and the failure callbacks below are empty.
            Glide.with(context).load(obj).asBitmap().into(new Target<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (null != listener) {
                        listener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                    // Reports SIZE_ORIGINAL for both dimensions immediately, so Glide starts at
                    // once and decodes at full size.
                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                }

                @Override
                public void setRequest(Request request) {

                }

                @Override
                public Request getRequest() {
                    // Glide asks the target for its previous request before starting a new one;
                    // null means nothing is cleared, and since setRequest stores nothing,
                    // Glide.clear on this target finds no request.
                    return null;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }
            });
        }
    }

    /**
     * 获取缓存目录中文件的总大小
     *
     * @param context 上下文
     * @return 缓存大小
     */
    public static synchronized long getDiskCacheSize(Context context) {
        // Sums the byte lengths of plain files directly inside ActivityUtil.initFilepath();
        // subdirectory contents are not counted, and a missing directory or failed listing gives
        // 0.
        long length = 0;
        File fileDir = ActivityUtil.initFilepath();
        if (fileDir != null && fileDir.exists()) {
            File[] files = fileDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        length += file.length();
                    }
                }
            }
        }
        return length;
    }

    /**
     * 清空所有的Glide缓存图片
     *
     * @param context 上下文
     */
    public static void cleanAll(Context context) {
        // clearDiskCache returns at once while its thread works; clearMemory runs synchronously
        // and Glide requires it on the main thread.
        clearDiskCache(context);
        clearMemory(context);
    }

    /**
     * 清空Glide本地缓存图片
     *
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    public static void clearDiskCache(final Context context) {
        // Glide's clearDiskCache must not run on the main thread, so a new thread runs it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清空Glide本地内存图片
     *
     * @param context 上下文
     */
    public static void clearMemory(Context context) {
        // Clears Glide's memory cache and bitmap pool.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除图片
     *
     * @param view 清除ImageVIew引用
     */
    public static void clearTarget(View view) {
        Glide.clear(view);
    }

    /**
     * 暂停所有加载请求
     *
     * @param ctx 上下文
     */
    public static void cancelAllTasks(Context ctx) {
        // Requests are paused, not dropped: they restart when resumeAllTasks is called with the
        // same context.
        Glide.with(ctx).pauseRequests();
    }

    /**
     * 恢复所有加载请求
     *
     * @param ctx 上下文
     */
    public static void resumeAllTasks(Context ctx) {
        Glide.with(ctx).resumeRequests();
    }

    /**
     * 清除图片
     *
     * @param context 上下文
     * @param key     缓存=ID
     */
    public static void clearTarget(Context context, String key) {
        // Acts only once SimpleGlideModule has created the cache: deletes the disk entry under
        // StringSignature(key), then clears all of Glide's memory cache.
        if (SimpleGlideModule.cache != null && key != null) {
            SimpleGlideModule.cache.delete(new StringSignature(key));
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 获取单个图片
     *
     * @param context
     * @param key
     */
    public static File getTarget(Context context, String key) {
        File filecache = null;
        // Null when the cache is not set up, key is null or no entry exists for
        // StringSignature(key).
        if (SimpleGlideModule.cache != null && key != null) {
            filecache = SimpleGlideModule.cache.get(new StringSignature(key));
        }
        return filecache;
    }

    /**
     * 加载图Bitmap形式(同步调用，注意所有与内存有关的图片使用后要bitmap.recycle())
     *
     * @param context 上下文
     * @param obj     Object
     */
    public static Bitmap getBitmap(Context context, Object obj) {
        if (obj instanceof String) {
            if (AppUtils.isNumeric(obj.toString())) {
                obj = obj + "";
            }
        }
        try {
            // Blocks until Glide returns a 500x500 center-cropped Bitmap; Glide throws if this
            // waits on the main thread, and that or any other failure is printed and yields null.
            return Glide.with(context).load(obj).asBitmap().centerCrop().into(500, 500).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

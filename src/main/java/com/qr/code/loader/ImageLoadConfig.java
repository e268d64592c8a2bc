/*
 * Carries the options for one image load: a Builder collects them, build copies every field into a
 * new config, and parseBuilder copies a config back into a fresh Builder so that a variant can be
 * made without touching the original. After build, only the crop-circle and rounded-corner options
 * can still change, through the config's three setters. The Builder has setters for just seven
 * options; the rest stay false, 0 or null except where those three setters change them.
 */
package com.qr.code.loader;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * @Description: 图片加载配置
 */
public class ImageLoadConfig {

    /**
     * Boxed, so it can be null, which the plain int fields cannot.
     */
    private Integer errorResId;
    private Integer placeHolderResId;
    private int cropType;
    private boolean asBitmap;
    private boolean asGif;
    /**
     * No Builder setter exists for this field or any field down to appWidgetTarget, so a built
     * config holds false, 0 or null for each; cropCircle, roundedCorners and roundedCornerSize can
     * still be changed later on the config itself.
     */
    private boolean crossFade;
    private boolean roundedCorners;
    private int roundedCornerSize;
    private boolean cropCircle;
    private boolean grayscale;
    private boolean rotate;
    private int rotateDegree;
    private String tag;
    private ViewPropertyAnimation.Animator animator;
    private Integer animResId;
    private float thumbnailRadio;
    private OverrideSize size;
    private String thumbnailUrl;
    private SimpleTarget simpleTarget;
    private ViewTarget viewTarget;
    private NotificationTarget notificationTarget;
    private AppWidgetTarget appWidgetTarget;
    /**
     * Null until set on the Builder; SOURCE is the only constant available.
     */
    private DiskCacheType diskCacheStrategy;
    private LoadPriorityType prioriy;

    /**
     * 磁盘缓存策略
     */
    public enum DiskCacheType {
        /**
         * One constant only, so a config's strategy is either SOURCE or null.
         */
        SOURCE
    }

    /**
     * 加载优先级
     */
    public enum LoadPriorityType {
        /**
         * One constant only, so a config's prioriy is either HIGH or null.
         */
        HIGH
    }

    /**
     * 加载大小
     */
    public static class OverrideSize {
        /**
         * Both sides are final, so one instance can be shared between configs copied through
         * parseBuilder without either of them changing it.
         */
        private final int width;
        private final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Private, so configs come only from Builder.build; fields are copied one by one, so later
     * changes to the Builder do not reach this config.
     */
    private ImageLoadConfig(Builder builder) {
        this.errorResId = builder.errorResId;
        this.placeHolderResId = builder.placeHolderResId;
        this.cropType = builder.cropType;
        this.asBitmap = builder.asBitmap;
        this.asGif = builder.asGif;
        this.crossFade = builder.crossFade;
        this.roundedCorners = builder.roundedCorners;
        this.roundedCornerSize = builder.roundedCornerSize;
        this.cropCircle = builder.cropCircle;
        this.grayscale = builder.grayscale;
        this.rotate = builder.rotate;
        this.rotateDegree = builder.rotateDegree;
        this.tag = builder.tag;
        this.animator = builder.animator;
        this.animResId = builder.animResId;
        this.thumbnailRadio = builder.thumbnailRadio;
        this.size = builder.size;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.simpleTarget = builder.simpleTarget;
        this.viewTarget = builder.viewTarget;
        this.notificationTarget = builder.notificationTarget;
        this.appWidgetTarget = builder.appWidgetTarget;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.prioriy = builder.prioriy;
    }

    /**
     * 以已有配置为底，生成新的Builder
     */
    public static Builder parseBuilder(ImageLoadConfig config) {
        // Targets, animator and size are copied by reference, so the new Builder and the old
        // config share those objects; values changed through the setters below are copied as they
        // stand at the time of this call.
        Builder builder = new Builder();
        builder.errorResId = config.errorResId;
        builder.placeHolderResId = config.placeHolderResId;
        builder.cropType = config.cropType;
        builder.asBitmap = config.asBitmap;
        builder.asGif = config.asGif;
        builder.crossFade = config.crossFade;
        builder.roundedCorners = config.roundedCorners;
        builder.roundedCornerSize = config.roundedCornerSize;
        builder.cropCircle = config.cropCircle;
        builder.grayscale = config.grayscale;
        builder.rotate = config.rotate;
        builder.rotateDegree = config.rotateDegree;
        builder.tag = config.tag;
        builder.animator = config.animator;
        builder.animResId = config.animResId;
        builder.thumbnailRadio = config.thumbnailRadio;
        builder.size = config.size;
        builder.thumbnailUrl = config.thumbnailUrl;
        builder.simpleTarget = config.simpleTarget;
        builder.viewTarget = config.viewTarget;
        builder.notificationTarget = config.notificationTarget;
        builder.appWidgetTarget = config.appWidgetTarget;
        builder.diskCacheStrategy = config.diskCacheStrategy;
        builder.prioriy = config.prioriy;
        return builder;
    }

    /**
     * Changes this config in place; anything holding the same config sees the change, and a later
     * parseBuilder carries it over.
     */
    public void setCropCircle(boolean cropCircle) {
        this.cropCircle = cropCircle;
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
    }

    public void setRoundedCornerSize(int roundedCornerSize) {
        this.roundedCornerSize = roundedCornerSize;
    }

    public Integer getErrorResId() {
        return errorResId;
    }

    public Integer getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getCropType() {
        return cropType;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getRoundedCornerSize() {
        return roundedCornerSize;
    }

    public boolean isCropCircle() {
        return cropCircle;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isRotate() {
        return rotate;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public String getTag() {
        return tag;
    }

    public ViewPropertyAnimation.Animator getAnimator() {
        return animator;
    }

    public Integer getAnimResId() {
        return animResId;
    }

    public float getThumbnailRadio() {
        return thumbnailRadio;
    }

    public OverrideSize getSize() {
        return size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public SimpleTarget getSimpleTarget() {
        return simpleTarget;
    }

    public ViewTarget getViewTarget() {
        return viewTarget;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public AppWidgetTarget getAppWidgetTarget() {
        return appWidgetTarget;
    }

    public DiskCacheType getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public LoadPriorityType getPrioriy() {
        return prioriy;
    }

    /**
     * Its fields mirror the config's; each setter returns this for chaining, and any field left
     * unset builds as false, 0 or null.
     */
    public static class Builder {
        private Integer errorResId;
        private Integer placeHolderResId;
        private int cropType;
        private boolean asBitmap;
        private boolean asGif;
        private boolean crossFade;
        private boolean roundedCorners;
        private int roundedCornerSize;
        private boolean cropCircle;
        private boolean grayscale;
        private boolean rotate;
        private int rotateDegree;
        private String tag;
        private ViewPropertyAnimation.Animator animator;
        private Integer animResId;
        private float thumbnailRadio;
        private OverrideSize size;
        private String thumbnailUrl;
        private SimpleTarget simpleTarget;
        private ViewTarget viewTarget;
        private NotificationTarget notificationTarget;
        private AppWidgetTarget appWidgetTarget;
        private DiskCacheType diskCacheStrategy;
        private LoadPriorityType prioriy;

        public Builder setErrorResId(Integer errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setPlaceHolderResId(Integer placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        /**
         * Any int is accepted; nothing here checks its range.
         */
        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCacheType diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setPrioriy(LoadPriorityType prioriy) {
            this.prioriy = prioriy;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new config from the current values,
         * sharing any referenced objects.
         */
        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}

/*
 * Groups every image in external media storage by folder and caches the result in one shared
 * instance. getHelper returns the singleton, and init must run first to give it a ContentResolver.
 * getImagesBucketList then builds the cache on the first call, or whenever refresh is true, and
 * returns a fresh list over the same ImageBucket objects.
 */
package com.qr.code.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册助手:从媒体库读出图片,按文件夹分组
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver cr;
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        // Created lazily on the first call; later calls return the same object and its cache.
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        cr = context.getContentResolver();
    }

    /**
     * 读出所有文件夹,refresh 为 true 时重新读媒体库
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        // Without refresh, later calls reuse the cache even if the media store has changed.
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Cleared first so a refresh does not append images to buckets that already exist.
        bucketList.clear();
        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cur != null) {
            while (cur.moveToNext()) {
                String bucketId = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cur.getString(cur.getColumnIndex(MediaStore.Images.Media._ID));
                item.imagePath = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                bucket.imageList.add(item);
            }
            cur.close();
        }
        // Set even when the query returned null, so an empty result is cached until a refresh.
        hasBuildImagesBucketList = true;
    }
}

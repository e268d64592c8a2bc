/*
 * Adapter that shows each ImageBucket as a row with its name, its image count and its first image
 * as a center-cropped cover loaded by Glide. It reads the list it was given without copying it.
 */
package com.qr.code.bitmap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qr.code.R;

import java.io.File;
import java.util.List;

/**
 * 相册文件夹列表:封面、名字、张数
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity act;
    private final List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused, so every field is set again on each call.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_image_bucket, null);
        }
        ImageBucket bucket = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(bucket.imageList.size()));
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // Only non-empty buckets load a cover. With AlbumHelper's ordering, the first item is the
        // newest image.
        if (!bucket.imageList.isEmpty()) {
            Glide.with(act).load(new File(bucket.imageList.get(0).imagePath)).centerCrop().into(image);
        }
        return convertView;
    }
}

/*
 * Grid adapter for one folder's images that lets the user toggle selections up to a cap. Selection
 * is recorded twice: on each ImageItem's isSelected flag, and in the public map from image id to
 * path, kept in tap order. The cap is max minus the current size of paths, read at each tap. Every
 * accepted select or deselect reports the new map size to the TextCallback, if one is set.
 */
package com.qr.code.bitmap;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qr.code.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个文件夹里的图片,点选/取消;最多再选 max - 已有张数
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface TextCallback {
        void onListen(int count);
    }

    private final Activity act;
    private final List<ImageItem> dataList;
    private final Handler mHandler;
    private final ArrayList<String> paths;
    private final int max;
    private TextCallback textcallback = null;
    /**
     * 选中的图片:图片 id -> 路径
     */
    public Map<String, String> map = new LinkedHashMap<String, String>();

    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, GridView gridView,
                            ArrayList<String> paths, int max) {
        this.act = act;
        this.dataList = list;
        this.mHandler = mHandler;
        this.paths = paths;
        this.max = max;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_image_grid, null);
        }
        final ImageItem item = dataList.get(position);
        final ImageView selected = (ImageView) convertView.findViewById(R.id.isselected);
        Glide.with(act).load(new File(item.imagePath)).centerCrop().into((ImageView) convertView.findViewById(R.id.image));
        // Set from the item on each bind, so a reused view shows this item's state, not the
        // previous one's.
        selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        // A new listener per bind captures this item and this row's indicator.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected) {
                    item.isSelected = false;
                    map.remove(item.imageId);
                } else if (map.size() < max - paths.size()) {
                    item.isSelected = true;
                    map.put(item.imageId, item.imagePath);
                } else {
                    // A refusal sends an empty message with what 0 to the given Handler, shows a
                    // toast, and returns before the callback runs.
                    mHandler.sendEmptyMessage(0);
                    Toast.makeText(act, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                if (textcallback != null) {
                    textcallback.onListen(map.size());
                }
            }
        });
        return convertView;
    }
}

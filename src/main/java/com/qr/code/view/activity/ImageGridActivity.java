/*
 * Shows the pictures of one album folder in a grid and returns the picked paths to the caller.
 * onCreate takes the folder's items from App's shared data store, copies them into dataList and
 * hands dataList, the already chosen paths and the limit max to ImageGridAdapter. The adapter
 * reports each change through TextCallback so the done button shows the running total, and the
 * done button merges the adapter's selection into paths and sends them back.
 */
package com.qr.code.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.bitmap.AlbumHelper;
import com.qr.code.bitmap.Bimp;
import com.qr.code.bitmap.ImageGridAdapter;
import com.qr.code.bitmap.ImageItem;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 这个是显示一个文件夹里面的所有图片时用的
 */
public class ImageGridActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private static final int FLAG_CHOOSE_PHOTO = 5;

    /**
     * Public and static, but replaced with a fresh list on every onCreate.
     */
    public static List<ImageItem> dataList = new ArrayList<ImageItem>();
    private AlbumHelper helper;
    private GridView gridView;
    private ImageGridAdapter adapter;
    private Button bt;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    private int max;
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        // paths holds images chosen before this screen and max is the upper limit, 1 when the
        // extra is absent; new picks are appended to this same list.
        paths = getIntent().getStringArrayListExtra("paths");
        max = getIntent().getIntExtra("max", 1);
        /**
         * 初始化图库助手,方便加载相册各文件夹
         */
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // The item list arrives through App's store rather than the Intent and is removed at once,
        // so a later opening with no new data finds nothing instead of this list.
        List<ImageItem> data = (List<ImageItem>) App.getData(EXTRA_IMAGE_LIST);
        App.remove(EXTRA_IMAGE_LIST);
        dataList = new ArrayList<ImageItem>();
        /**
         * 弄个新的data,记录id和路径
         */
        if(data!=null) {
            // Only imageId and imagePath are copied into new ImageItem objects, so the items shown
            // here are separate from the caller's.
            for (ImageItem e : data) {
                ImageItem item = new ImageItem();
                item.imageId = e.imageId;
                item.imagePath = e.imagePath;
                dataList.add(item);
            }
        }

        bt = (Button) findViewById(R.id.bt);
        initView();

        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Gathers the adapter's selected paths and appends them only while paths is under
                // max; with max 9, seven earlier paths and four picks, just the first two picks in
                // the map's iteration order are added.
                Collection<String> c = adapter.map.values();
                Iterator<String> it = c.iterator();
                ArrayList<String> list = new ArrayList<String>();
                for (; it.hasNext(); ) {
                    list.add(it.next());
                }


                for (int i = 0; i < list.size(); i++) {
                    if (paths.size() < max) {
                        paths.add(list.get(i));
                    }
                }
                // The result, with code FLAG_CHOOSE_PHOTO (5) rather than RESULT_OK, is set only
                // when Bimp.act_bool is on and at least one path exists, and the flag is cleared
                // afterwards; with no paths the button does nothing and the screen stays open.
                if (Bimp.act_bool) {
                    Intent intent = new Intent();
                    intent.putExtra("paths", paths);
                    if (paths.size() > 0)
                        setResult(FLAG_CHOOSE_PHOTO, intent);
                    Bimp.act_bool = false;
                }
                if (paths.size() > 0)
                    finish();
            }

        });
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter(ImageGridActivity.this, dataList,
                mHandler, gridView, paths, max);
        gridView.setAdapter(adapter);

        // Scrolls to the last image; on an empty list this passes -1.
        gridView.setSelection(dataList.size() - 1);
        title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.chose_pics);
        findViewById(R.id.header_back).setOnClickListener(this);
        if (paths.size() > 0)
            bt.setText("完成" + "(" + paths.size() + ")");

        // The adapter's count is added to the earlier paths, so the label shows earlier plus newly
        // picked images.
        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                bt.setText("完成" + "(" + (paths.size() + count) + ")");
            }

        });
    }

    TextView title;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }
}

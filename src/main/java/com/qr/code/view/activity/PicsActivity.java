/*
 * Shows the device's image albums in a grid and hands the chosen album on to ImageGridActivity.
 * onCreate reads the "paths" list and the "max" count from its Intent (max defaults to 1) and
 * loads the album list on App.executors. It then sends a message to handler, which builds the
 * views, so initView runs only after initData has set dataList. Picking an album stores its images
 * in App under EXTRA_IMAGE_LIST and starts the grid screen with the same paths and max. When that
 * screen returns result code FLAG_CHOOSE_PHOTO, its data goes back to this screen's caller with
 * RESULT_OK.
 */
package com.qr.code.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.bitmap.AlbumHelper;
import com.qr.code.bitmap.Bimp;
import com.qr.code.bitmap.ImageBucket;
import com.qr.code.bitmap.ImageBucketAdapter;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PicsActivity extends BaseFragmentActivity implements View.OnClickListener {
    GridView gridView;
    TextView title;
    AlbumHelper helper;
    List<ImageBucket> dataList;
    ImageBucketAdapter adapter;// 自定义的适配器
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    /**
     * Static bitmap decoded from the back_click drawable during initData on the background thread.
     */
    public static Bitmap bimap;
    private static final int FLAG_CHOOSE_PHOTO = 5;
    public static final int PHOTO_RESULT = 7;
    private int max;
    private ArrayList<String> paths;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);

        paths = getIntent().getStringArrayListExtra("paths");
        max = getIntent().getIntExtra("max", 1);
        helper = AlbumHelper.getHelper();
        // The shared helper is initialised here, before the background task asks it for the album
        // list.
        helper.init(getApplicationContext());

        App.executors.submit(new Runnable() {
            @Override
            public void run() {
                initData();
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        dataList = helper.getImagesBucketList(true);
        bimap = Bimp.readBitMap(this, R.drawable.back_click);
    }

    /**
     * 初始化View
     */
    private void initView() {
        title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.chose_pics);

        findViewById(R.id.header_back).setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageBucketAdapter(PicsActivity.this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(PicsActivity.this,
                        ImageGridActivity.class);
                intent.putExtra("paths", paths);
                intent.putExtra("max", max);
                // The album's images are stored in App under EXTRA_IMAGE_LIST instead of in the
                // Intent, which carries only paths and max.
                App.setData(EXTRA_IMAGE_LIST, dataList.get(position).imageList);
                startActivityForResult(intent, FLAG_CHOOSE_PHOTO);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bimp.act_bool is set on every return, whatever the request or result code.
        Bimp.act_bool = true;
        // The returned result code, not the request code, is compared with FLAG_CHOOSE_PHOTO (5);
        // any other result leaves this screen open.
        if (resultCode == FLAG_CHOOSE_PHOTO) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }
}

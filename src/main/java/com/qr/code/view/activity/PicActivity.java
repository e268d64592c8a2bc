/*
 * Shows stored images in a swipeable pager with a dot indicator, starting at the position passed
 * in the intent. onCreate loads the records whose show type is "pic" from the greenDAO database
 * and drops those whose image detail is also "pic". It then builds one ImageView per remaining
 * record from that record's file path. The pager and the indicator share the same pages list, and
 * two listeners keep them in step: a page-change listener on the pager and a click listener on the
 * dots.
 */
package com.qr.code.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.qr.code.R;
import com.qr.code.adapter.ScalePageTransformer;
import com.qr.code.adapter.ViewAdapter;
import com.qr.code.app.App;
import com.qr.code.db.DbFilePaths;
import com.qr.code.db.greendao.DbFilePathsDao;
import com.qr.code.view.ScaleCircleNavigator;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class PicActivity extends BaseFragmentActivity {

    private ViewPager pager;
    private MagicIndicator indicator;
    /**
     * One ImageView per entry of list, at matching indexes.
     */
    private List<View> pages;
    /**
     * Starting page index, taken from the intent extra "position" with a default of 0.
     */
    private int id;
    private ImageView img_header_backs;

    List<DbFilePaths> list;
    /**
     * Decodes each record's image up front; a file that cannot be read leaves its page showing a
     * null bitmap.
     */
    private List<View> getPages() {
        List<View> pages = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i<list.size(); i++) {
            imageView = new ImageView(this);
            imageView.setImageBitmap(getBitmapByUrl(list.get(i).getCompImageUrl()));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pages.add(imageView);
        }
        return pages;
    }


    private void initIndicator() {
        indicator = (MagicIndicator) findViewById(R.id.bottom_indicator);
        // A single image needs no dots, so the indicator is hidden.
        if (list.size() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        // Passes the dot count and the starting index id, the same index the pager opens on.
        circleNavigator.setCircleCount(pages.size(),id);
        circleNavigator.setNormalCircleColor(Color.DKGRAY);
        circleNavigator.setSelectedCircleColor(Color.CYAN);
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a dot moves the pager to that page.
                pager.setCurrentItem(index);
            }
        });

        indicator.setNavigator(circleNavigator);
    }
    private void initPager() {
        pager = (ViewPager) findViewById(R.id.view_pager);
        ViewAdapter adapter = new ViewAdapter(pages);
        pager.setAdapter(adapter);
        pager.setCurrentItem(id);
        pager.setPageTransformer(true,new ScalePageTransformer());
    }

    /**
     * Treats the argument as a local file path, not a URL. Returns null if the file is missing or
     * BitmapFactory cannot decode it, and the stream is closed in either case.
     */
    public Bitmap getBitmapByUrl(String url){

        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(url);//传递路径以创造文件流
            //代表这个图片 我们可以在sd卡中读出
            bitmap = BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally{
            try {
                if(fis!=null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;

    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_item);

        list = App.initGreenDao().getDbFilePathsDao().queryBuilder().
                where(DbFilePathsDao.Properties.ShowType.eq("pic")).build().list();
        for (int i = 0;i<list.size();i++){
            // Removing an entry shifts the next one into index i, so i is stepped back to check
            // it. With entries A, B, C where A and B match, A is removed at i 0, B moves to 0, i
            // returns to 0 and B is removed as well.
            if (list.get(i).getCompImageDetail().equals("pic")){
                list.remove(i);
                //删除后下一项移到当前位置，需重新检查
                i--;
            }
        }
        id = this.getIntent().getIntExtra("position", 0);
        img_header_backs = (ImageView) findViewById(R.id.img_header_backs);

        img_header_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // pages must exist before initPager and initIndicator run, because both read it.
        pages = getPages();
        initPager();
        initIndicator();

        // Forwards every pager event so the indicator dots follow swipes.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}

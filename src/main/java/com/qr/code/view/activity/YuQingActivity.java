/*
 * Shows three fixed images as swipeable pages in a ViewPager, whose adapter reads from one list
 * built in onCreate.
 */
package com.qr.code.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qr.code.R;

import java.util.ArrayList;
import java.util.List;

public class YuQingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_qing);
        //初始化控件
        ViewPager yq_vp = (ViewPager) findViewById(R.id.home_yq_vp);

        // Final because the anonymous adapter captures it. It holds the page views for the life of
        // the activity, and each position maps to one ImageView.
        final List<ImageView> list_iv = new ArrayList<>();
        ImageView iv1 = new ImageView(this);
        ImageView iv2 = new ImageView(this);
        ImageView iv3 = new ImageView(this);
        //加入图片
        iv1.setImageResource(R.drawable.a);
        iv2.setImageResource(R.drawable.b);
        iv3.setImageResource(R.drawable.c);
        //将图片放入集合中
        list_iv.add(iv1);
        list_iv.add(iv2);
        list_iv.add(iv3);
        //集合滚动
        yq_vp.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return list_iv.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes the same ImageView that instantiateItem added at this position, so that
                // page can be added again when it scrolls back into range.
                container.removeView(list_iv.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list_iv.get(position));
                return list_iv.get(position);
            }
        });
    }
}

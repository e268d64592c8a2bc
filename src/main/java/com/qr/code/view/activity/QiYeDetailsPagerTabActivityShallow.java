/*
 * Shows a shallow company query result as four tabs (basic info, shareholders, final control,
 * senior management) and offers a deep query through an animated button. Before the pager gets its
 * adapter, onCreate saves the raw "body" intent extra in the "jibenxinxidata" preferences under
 * "basic_data". depthQueryPay reads a stored minute timestamp for an order type. If that timestamp
 * is less than 30 minutes old, it reopens QiYeDetailsPagerTabActivity with the saved company id,
 * order number and query type; otherwise it calls HttpGetDataUtils.CenterHome.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.custom.PagerSlidingTabStrip;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseSampleActivity;
import com.qr.code.view.fragment.GaoGuangXinXiFragments;
import com.qr.code.view.fragment.GuDongXinXiFragmentss;
import com.qr.code.view.fragment.ZuiZhongKongGuFragments;
import com.qr.code.view.fragment.jiBenXinXiFragment;

public class QiYeDetailsPagerTabActivityShallow extends BaseSampleActivity {
    private ImageView img_back;
    private TextView tv_title;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private ImageView qiandu_query;
    private String qiye_Id;//公司id
    private String order_Num;//订单号
    private String order_type;//查询类型
    private String entReportType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.themed_title_qiandu);
        getInitData();

        img_back = (ImageView) this.findViewById(R.id.header_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) this.findViewById(R.id.header_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("企业浅度查询结果");


        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerSlidingTabStrip.setTextColor(Color.WHITE);
        mPager = (ViewPager) findViewById(R.id.pager);
        FragmentPagerAdapter adapter = new myPagerAdapter(getSupportFragmentManager());

        qiandu_query = (ImageView) findViewById(R.id.qiandu_query);
        // The cast requires the button's drawable to be an AnimationDrawable; its animation starts
        // at once and keeps looping.
        AnimationDrawable drawable = (AnimationDrawable) qiandu_query.getDrawable();
        drawable.start();

        String jiBenxinXi = getIntent().getStringExtra("body");
        entReportType = getIntent().getStringExtra("entReportType");
        entReportType = "0";

        Logs.e("打印body", jiBenxinXi + "----");
        SharedPreferences share = getSharedPreferences("jibenxinxidata", Context.MODE_PRIVATE);
        // commit() writes synchronously, so "basic_data" is stored before setAdapter below creates
        // any page fragment.
        share.edit().putString("basic_data", jiBenxinXi).commit();

        mPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(mPager);
        //深度查询功能

        qiandu_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order type "12" picks the preferences file "DingDanHao12" that holds the
                // timestamp and order data for this query kind.
                depthQueryPay("12");

                startActivity(new Intent(QiYeDetailsPagerTabActivityShallow.this, QiYeDetailsPagerTabActivity.class));
            }
        });

    }

    public void getInitData() {
        //企业id,订单号,查询类型
        qiye_Id = getIntent().getStringExtra("QIYE_ID");//id
        order_Num = getIntent().getStringExtra("ORDER_NUM");//订单号
        order_type = getIntent().getStringExtra("ORDER_TYPE");//查询类型
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // 定义Adapter
    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * The four labels match cases 0 to 3 of getItem, and getCount returns this length.
         */
        String[] titles = {"基本信息", "股东信息", "最终控股","高管信息"};

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The basic-info tab uses jiBenXinXiFragment with a fixed query type "2"; the
                    // other tabs pass the order_type from the intent.
                    fragment = new jiBenXinXiFragment(qiye_Id, order_Num, "2");
                    break;
                case 1:
                    fragment = new GuDongXinXiFragmentss(qiye_Id, order_Num, order_type);
                    break;
                case 2:
                    fragment = new ZuiZhongKongGuFragments(qiye_Id, order_Num, order_type);
                    break;
                case 3:
                    fragment = new GaoGuangXinXiFragments(qiye_Id, order_Num, order_type);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Decides between reusing a recent order and calling CenterHome, based on how many minutes
     * have passed since the time stored as OLDTIME.
     */
    public void depthQueryPay(String order_type) {

        SharedPreferences pref = getSharedPreferences("DingDanHao" + order_type, MODE_PRIVATE);
        // OLDTIME is empty when nothing has been saved for this order type, which sends the call
        // straight to CenterHome.
        String oldTime = pref.getString("OLDTIME", "");
        //判断时间戳是否为空值
        if (!TextUtils.isEmpty(oldTime) && !"".equals(oldTime)) {
            // Minutes since the epoch: 1,700,000,000,000 ms divided by 1000 and then by 60 gives
            // 28,333,333, which fits in an int.
            String newTime = (System.currentTimeMillis() / 1000 / 60) + "";//当前时间戳
            String qiyeId = pref.getString("QIYE_ID", "");  // 公司id
            String order = pref.getString("ORDER_NUM", ""); // 订单号
            String orderType = pref.getString("ORDER_TYPE", "");// 查询方式
            // Integer.parseInt throws NumberFormatException if the stored OLDTIME is not a whole
            // number.
            int a = Integer.parseInt(newTime) - Integer.parseInt(oldTime);//求时间戳差值

            // Example: OLDTIME 28,333,333 and now 28,333,350 give a = 17, so the stored order is
            // reopened; a value of 45 would go to CenterHome.
            if (a < 30) {
                //调转页面
                Intent i = new Intent(QiYeDetailsPagerTabActivityShallow.this, QiYeDetailsPagerTabActivity.class);
                i.putExtra("QIYE_ID", qiyeId);
                i.putExtra("ORDER_NUM", order);
                i.putExtra("ORDER_TYPE", orderType);
                startActivity(i);
            } else {
                // Passes the cached user id and the order type, so the request concerns the same
                // order kind whose timestamp was checked.
                HttpGetDataUtils.CenterHome(QiYeDetailsPagerTabActivityShallow.this, UserCacheDataUtils.getData(QiYeDetailsPagerTabActivityShallow.this, "id"), order_type);
            }

        } else {
            HttpGetDataUtils.CenterHome(QiYeDetailsPagerTabActivityShallow.this, UserCacheDataUtils.getData(QiYeDetailsPagerTabActivityShallow.this, "id"), order_type);
        }
    }
}

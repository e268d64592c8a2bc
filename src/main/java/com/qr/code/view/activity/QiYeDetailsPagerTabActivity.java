/*
 * Shows a company's query result as 23 swipeable tabs, one page fragment per topic, plus an
 * animated floating button that requests a report over HTTP and opens it in PDFWebViewActivity.
 * onCreate reads the company id, order number and query type from the launching intent before
 * building the adapter, because getItem passes those three fields into every fragment constructor.
 * The title array sets both the tab count and the tab labels, so it must stay aligned with the
 * switch in getItem. On a click, the report response is unwrapped by CJSON and parsed by Gson into
 * GoReport_Entity, then either forwarded to the PDF screen or shown as a toast.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.GoReport_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.custom.MoveImageView;
import com.qr.code.custom.PagerSlidingTabStrip;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.utils.FastUtils;
import com.qr.code.view.fragment.BaoGuangTaiFragment;
import com.qr.code.view.fragment.BeiZhiXinRenFragment;
import com.qr.code.view.fragment.BianGenXInXiFragments;
import com.qr.code.view.fragment.CaiPanWenShuFragment;
import com.qr.code.view.fragment.Dong;
import com.qr.code.view.fragment.DongChanDiYaFragments;
import com.qr.code.view.fragment.FaRenDuiWaiFragments;
import com.qr.code.view.fragment.FaRenQiTaRenZhiFragments;
import com.qr.code.view.fragment.FaYuanGongGaoFragment;
import com.qr.code.view.fragment.FenZhiJiGouFragments;
import com.qr.code.view.fragment.GaoGuangXinXiFragments;
import com.qr.code.view.fragment.GuDongXinXiFragmentss;
import com.qr.code.view.fragment.GuQuanChuZhiFragments;
import com.qr.code.view.fragment.GuQuanDongJIeFragment;
import com.qr.code.view.fragment.KaiTingGongGaoFragment;
import com.qr.code.view.fragment.QiYeDuiWaiTouZhiFragments;
import com.qr.code.view.fragment.QiYeYuQingFragment;
import com.qr.code.view.fragment.QingSuanXinXiFragment;
import com.qr.code.view.fragment.ShiXinBeiZhiXingFragment;
import com.qr.code.view.fragment.XingZhengChuFaFragment;
import com.qr.code.view.fragment.ZhiXingGongGaoFragment;
import com.qr.code.view.fragment.ZuiZhongKongGuFragments;
import com.qr.code.view.fragment.jiBenXinXiFragments;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 企业信息查询结果
 */

public class QiYeDetailsPagerTabActivity extends FragmentActivity {
    private ImageView img_back;
    private TextView tv_title;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    public ViewPager mPager;
    private MoveImageView qiandu_query;
    /**
     * Index i is the label of the tab whose fragment getItem builds at case i; the 23 entries
     * match cases 0 to 22, and getCount returns this length, so a label added without a matching
     * case makes getItem return null for that page.
     */
    String[] title = {"基本信息", "股东信息", "最终控股","高管信息","法人对外投资","法人其它任职","企业对外投资","变更信息","分支机构","股权出质","动产抵押","动产抵押物","失信被执行人信息",
            "被执行人信息","股权冻结","清算信息","行政处罚","开庭公告","裁判文书","执行公告","舆情","法院公告","曝光台"};
    /**
     * These three fields are set once by getInitData and may be null when the intent lacks the
     * extra; every page fragment and the report request receive them unchanged.
     */
    private String qiye_Id;//公司id
    private String order_Num;//订单号
    private String order_type;//查询类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.themed_titles);
        // Runs before the adapter is created so that qiye_Id, order_Num and order_type are already
        // filled when getItem reads them.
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
        tv_title.setText("企业查询结果");


        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mPager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps the fragments it creates in the support FragmentManager, so
        // getItem is called only for a page whose fragment is not already held there.
        FragmentPagerAdapter adapter = new myPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        // Bound after setAdapter because the strip takes its tab count and titles from the pager's
        // adapter.
        pagerSlidingTabStrip.setViewPager(mPager);
        //深度查询功能
        qiandu_query = (MoveImageView) findViewById(R.id.qiandu_query);
        // The cast requires the layout to give this view an AnimationDrawable; start() runs its
        // frame loop for as long as the screen is shown.
        AnimationDrawable drawable = (AnimationDrawable) qiandu_query.getDrawable();
        drawable.start();

        qiandu_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when FastUtils.isFastClick() returns true; otherwise
                // the tap does nothing.
                if (FastUtils.isFastClick()) {
                    // The request carries the company id from the intent, a fixed reportType "1"
                    // and versId "1.6", the phone from AppConfig and the cached user id;
                    // CJSON.toJSONS wraps them with the code "App1029" into the single body query
                    // parameter.
                    Map<String, Object> params = new HashMap<>();
                    params.put("entId", qiye_Id);
                    params.put("reportType", "1");
                    params.put("versId", "1.6");
                    params.put("phone", AppConfig.getInstance().getphone());
                    params.put("userId", UserCacheDataUtils.getData(QiYeDetailsPagerTabActivity.this, "id"));

                    OkHttpUtils
                            .get("http://reports.example/zxReqApi.do")
                            .params("body", CJSON.toJSONS("App1029", params))
                            .execute(new StringCallback() {
                                @Override
                                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                    try {
                                        // CJSON.getContent pulls the payload out of the raw
                                        // response text, and only that payload is parsed by Gson.
                                        String c = CJSON.getContent(s);
                                        Logs.e("yx企业跳转报告数据", " " + c);
                                        Gson gson = new Gson();
                                        GoReport_Entity userInfo = gson.fromJson(c, GoReport_Entity.class);
                                        if (null != userInfo && !"".equals(userInfo)){
                                            // A code of "-1" is the only case that opens the
                                            // report; any other code shows the server's msg as a
                                            // toast.
                                            if ("-1".equals(userInfo.getCode())){
                                                String fullUrl = userInfo.getPdfUrl();
                                                // The file name is the text after the last slash,
                                                // encoded on its own so the rest of the URL is
                                                // untouched. For example, "a/b c.pdf" gives "b
                                                // c.pdf", and URLEncoder turns it into "b+c.pdf"
                                                // because it encodes a space as a plus.
                                                final String fileName = fullUrl.substring(fullUrl.lastIndexOf("/") + 1);
                                                String newFileName = null;
                                                try {
                                                    newFileName = URLEncoder.encode(fileName, "utf-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }

                                                // String.replace substitutes every occurrence of the
                                                // file name in the URL, so in the example "a/b
                                                // c.pdf" becomes "a/b+c.pdf".
                                                String extra_replace_url = fullUrl.replace(fileName, newFileName);
                                                String reType = userInfo.getReType();
                                                String reportName = userInfo.getReportName();
                                                // The PDF screen receives the encoded URL, the
                                                // report type and name, the HTML path, the numeric
                                                // report type as a string, and the entity id
                                                // returned by the server.
                                                Intent intent = new Intent(QiYeDetailsPagerTabActivity.this, PDFWebViewActivity.class);
                                                intent.putExtra("replace_url", extra_replace_url);
                                                intent.putExtra("cp_name", reType);
                                                intent.putExtra("baogao_name", reportName);
                                                intent.putExtra("htmlpath", userInfo.getReport_html_path());
                                                intent.putExtra("reportType", "" + userInfo.getReportType());
                                                intent.putExtra("uuId", userInfo.getEntId());
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.show("" + userInfo.getMsg());
                                            }

                                        } else {
                                            ToastUtils.show("网络链接失败！");
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        ToastUtils.show("网络查询失败");
                                    }
                                }

                                @Override
                                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                    super.onError(isFromCache, call, response, e);
                                    ToastUtils.show("网络查询失败");
                                }
                            });

                }

            }
        });


    }

    /**
     * Reads the three string extras; a missing extra leaves its field null.
     */
    public void getInitData() {

        qiye_Id = getIntent().getStringExtra("QIYE_ID");//id
        order_Num = getIntent().getStringExtra("ORDER_NUM");//订单号
        order_type = getIntent().getStringExtra("ORDER_TYPE");//查询类型

    }




    // 定义Adapter 适配器的作用是 将ViewPager 还有下面标题栏 和 fragment 联系起来
    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments created by getItem are stored in the given manager, which is the activity's
         * support FragmentManager.
         */
        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A new fragment is built for the requested position from the activity's three fields; a
         * position outside 0 to 22 matches no case and returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new jiBenXinXiFragments(qiye_Id, order_Num, order_type);//参数id,订单号，查询类别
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
                case 4:
                    fragment = new FaRenDuiWaiFragments(qiye_Id, order_Num, order_type);
                    break;
                case 5:
                    fragment = new FaRenQiTaRenZhiFragments(qiye_Id, order_Num, order_type);
                    break;
                case 6:
                    fragment = new QiYeDuiWaiTouZhiFragments(qiye_Id, order_Num, order_type);
                    break;
                case 7:
                    fragment = new BianGenXInXiFragments(qiye_Id, order_Num, order_type);
                    break;
                case 8:
                    fragment = new FenZhiJiGouFragments(qiye_Id, order_Num, order_type);
                    break;
                case 9:
                    fragment = new GuQuanChuZhiFragments(qiye_Id, order_Num, order_type);
                    break;
                case 10:
                    fragment = new DongChanDiYaFragments(qiye_Id, order_Num, order_type);
                    break;
                case 11:
                    fragment = new Dong(qiye_Id, order_Num, order_type);
                    break;
                case 12:
                    fragment = new ShiXinBeiZhiXingFragment(qiye_Id, order_Num, order_type);
                    break;
                case 13:
                    fragment = new BeiZhiXinRenFragment(qiye_Id, order_Num, order_type);
                    break;
                case 14:
                    fragment = new GuQuanDongJIeFragment(qiye_Id, order_Num, order_type);
                    break;
                case 15:
                    fragment = new QingSuanXinXiFragment(qiye_Id, order_Num, order_type);
                    break;
                case 16:
                    fragment = new XingZhengChuFaFragment(qiye_Id, order_Num, order_type);
                    break;
                case 17:
                    fragment = new KaiTingGongGaoFragment(qiye_Id, order_Num, order_type);
                    break;
                case 18:
                    fragment = new CaiPanWenShuFragment(qiye_Id, order_Num, order_type);
                    break;
                case 19:
                    fragment = new ZhiXingGongGaoFragment(qiye_Id, order_Num, order_type);
                    break;
                case 20:
                    fragment = new QiYeYuQingFragment(qiye_Id, order_Num, order_type);
                    break;
                case 21:
                    fragment = new FaYuanGongGaoFragment(qiye_Id, order_Num, order_type);
                    break;
                case 22:
                    fragment = new BaoGuangTaiFragment(qiye_Id, order_Num, order_type);
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            // The tab count is taken from the title array, so the titles alone decide how many
            // positions getItem is asked for.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }


        /**
         * Delegates to FragmentPagerAdapter, which detaches the page's fragment rather than
         * removing it, so it stays in the manager and is reattached when the page returns.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            super.destroyItem(view, position, object);
        }
    }
}

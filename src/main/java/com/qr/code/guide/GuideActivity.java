/*
 * Shows either a three-page swipe guide or a short splash, then opens HomeActivity, choosing
 * between them by the boolean "key" in the "name" preferences, which defaults to true. On create
 * it stores any uuId query parameter from the launch link in AppConfig, sets the button language
 * from the system locale and the "language" preferences, builds the pages and one indicator dot
 * per page, and then picks the path. On the guide path the skip and start buttons clear the flag,
 * so later launches take the splash path. The splash path posts a delayed start that onStop
 * cancels and onRestart posts again. The activity is its own page listener: it moves the selected
 * dot and shows the start button on the last page.
 */
package com.qr.code.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.config.AppConfig;
import com.qr.code.guide.adapter.GuidePageAdapter;
import com.qr.code.view.activity.HomeActivity;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private ViewPager vp;
    //    所有点的UI集合
    private ImageView[] ivPointArray;
    //    动态添加的点
    private ImageView iv_point;
    //    判断是否第一次启动
    private boolean key;
    //    存放引导页面图片的ID
    private int[] imageIdArray;
    //    页面集合
    private List<View> viewList;
    /**
     * ib_start only appears on the last guide page, while guide_jump stays visible on every page
     * of the guide path.
     */
    private TextView ib_start, guide_jump;
    //    点所在的layout布局,需要动态添加点
    private ViewGroup vg;
    /**
     * Preferences file "name", which holds only the "key" first-launch flag read in onCreate and
     * cleared by the two buttons.
     */
    private SharedPreferences name;
    private ImageView img;
    private LinearLayout guide_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        //      从启动链接中获取uuId
        Uri data = getIntent().getData();
        // Runs only when the activity is opened through a link; the uuId query parameter is saved
        // in AppConfig before anything else, so getcollect below sees it on this same launch.
        if (data != null) {
            String trim = data.toString().trim();
            Log.e("uuID", trim);
            String uuId = data.getQueryParameter("uuId");
            AppConfig.getInstance().setcollect(uuId);
        }
        // Reads back whatever AppConfig holds, which may be a value saved on an earlier launch
        // when this launch has no link.
        getcollect = AppConfig.getInstance().getcollect();

        img = (ImageView) findViewById(R.id.img);
        guide_line = (LinearLayout) findViewById(R.id.guide_line);
        guide_jump = (TextView) findViewById(R.id.guide_jump);
        ib_start = (TextView) findViewById(R.id.guide_ib_start);
        name = getSharedPreferences("name", MODE_PRIVATE);
        // The default of true makes a fresh install, with nothing saved yet, count as a first
        // launch.
        key = name.getBoolean("key", true);
        ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the flag is on disk before HomeActivity starts;
                // finish keeps Back from returning to the guide.
                SharedPreferences.Editor ed = name.edit();
                ed.putBoolean("key", false);
                ed.commit();

                Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        guide_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same effect as the start button: skipping the guide also marks it as seen for
                // later launches.
                SharedPreferences.Editor ed = name.edit();
                ed.putBoolean("key", false);
                ed.commit();

                Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Must run after ib_start and guide_jump are looked up, because it sets their text.
        lanuage_more();

        initViewPager();

        // Must come after initViewPager, since the dot count is taken from viewList.
        initPoint();

        // First launch: the pager and dots are shown, the start button waits for the last page,
        // and the static guide_line layout is hidden.
        if (key) {
            ib_start.setVisibility(View.INVISIBLE);
            guide_jump.setVisibility(View.VISIBLE);

            vp.setVisibility(View.VISIBLE);
            vg.setVisibility(View.VISIBLE);
            guide_line.setVisibility(View.GONE);

        } else {
            vp.setVisibility(View.GONE);
            guide_line.setVisibility(View.VISIBLE);
            ib_start.setVisibility(View.GONE);
            guide_jump.setVisibility(View.GONE);
            vg.setVisibility(View.GONE);

            // launchHandler is created only on this path, so on the guide path onStop and
            // onRestart find it null and do nothing.
            launchHandler = new Handler();
            launchRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            };
            // Opens HomeActivity after 1000 ms unless onStop removes the runnable first.
            launchHandler.postDelayed(launchRunnable, 1000);
        }
    }

    /**
     * Copy of the AppConfig value taken in onCreate.
     */
    private String getcollect;

    /**
     * Non-null only on the splash path; it shares launchRunnable with onStop and onRestart.
     */
    private Handler launchHandler;
    private Runnable launchRunnable;

    @Override
    protected void onStop() {
        // Cancelling here keeps HomeActivity from opening while this screen is in the background.
        if (launchHandler != null) {
            launchHandler.removeCallbacks(launchRunnable);
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (launchHandler != null) {
            // Posts a new, full 1000 ms delay rather than resuming the time that was left before
            // the stop.
            launchHandler.postDelayed(launchRunnable, 1000);
        }
    }

    /**
     * Fills ivPointArray with one dot view per page and adds each dot to the guide_ll_point
     * layout, with the first dot selected to match the pager's starting page.
     */
    private void initPoint() {
//        引导页的点
        vg = findViewById(R.id.guide_ll_point);
        //        实例化数组,数组长度为引导页的数量
        ivPointArray = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            iv_point = new ImageView(this);
//            设置点的布局的大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            //            设置点的间距
            iv_point.setPadding(30, 0, 30, 0);
            // Each dot is 20 by 20 pixels with 30 pixels of left and right padding and a 5 pixel
            // side margin; the values are raw pixels, not dp.
            params.setMargins(5, 0, 5, 0);
            iv_point.setLayoutParams(params);

            ivPointArray[i] = iv_point;
//            第一个点为选中状态,其余为未选中
            if (i == 0) {
                iv_point.setBackgroundResource(R.drawable.bg_select_check);
            } else {
                iv_point.setBackgroundResource(R.drawable.bg_select_no);
            }
//            vg为我们动态添加点的布局
            vg.addView(ivPointArray[i]);
        }
    }


    /**
     * Inflates the three page layouts in display order and gives them to GuidePageAdapter;
     * viewList's size then fixes the number of dots and the index of the last page.
     */
    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);

        vp = (ViewPager) findViewById(R.id.guide_vp);

        viewList = new ArrayList<View>();
        // 获取xml里面的-将要显示的页面
        View inflate = inflater.inflate(R.layout.one_view, null);
        View inflate2 = inflater.inflate(R.layout.two_view, null);
        View inflate3 = inflater.inflate(R.layout.three_view, null);

        viewList.add(inflate);
        viewList.add(inflate2);
        viewList.add(inflate3);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        vp.setAdapter(new GuidePageAdapter(viewList));
        // Page changes go to onPageSelected below.
        vp.setOnPageChangeListener(this);
//        初始化引导页的点
        ivPointArray = new ImageView[viewList.size()];
    }

    /**
     * System language code (for example "en"), set only when lanuage_more runs; it stays empty
     * until then.
     */
    private String locale = "";

    /**
     * Keeps the "language" and "loca" entries in the "language" preferences in line with the
     * system language, and sets the two button texts only for Chinese. An unsupported system
     * language returns without saving anything.
     */
    private void lanuage_more() {
        SharedPreferences settings = getSharedPreferences("language",
                Context.MODE_PRIVATE);
        String language = settings.getString("language", "");
        // getString returns the supplied default when nothing is stored, so true here means the
        // first-time path at the bottom.
        boolean equals1 = language.equals("");
        if (!equals1) {
            locale = Locale.getDefault().getLanguage();
            SharedPreferences settings1 = getSharedPreferences("language",
                    Context.MODE_PRIVATE);
            String loca = settings1.getString("loca", "");
            String language1 = settings1.getString("language", "");
            // "loca" holds the system language recorded last time; a match means the system
            // language has not changed since then.
            boolean equals = loca.equals(locale);
            if (equals) {
//                系统语言未变,只处理中文的按钮文字
                switch (language1) {
                    case "zh":
                        // Country CN keeps one set of fixed strings; any other country switches
                        // both entries to "zh-hant" and uses the other set.
                        if (Locale.getDefault().getCountry().equals("CN")) {
                            ib_start.setText("\u9a6c\u4e0a\u5f00\u542f");
                            guide_jump.setText("\u8df3\u8fc7");
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences("language",
                                    Context.MODE_PRIVATE).edit();
                            editor.putString("language", "zh-hant");
                            editor.putString("loca", "zh-hant");
                            editor.apply();
                            ib_start.setText("\u99ac\u4e0a\u958b\u555f");
                            guide_jump.setText("\u8df3\u904e");
                        }
                        break;
                    // Example: stored loca "zh-hant" never equals a system language of "zh", so
                    // this case is reached only when the system language itself reads "zh-hant";
                    // the usual "zh" system language goes to the changed-language branch instead.
                    case "zh-hant":
                        ib_start.setText("\u99ac\u4e0a\u958b\u555f");
                        guide_jump.setText("\u8df3\u904e");
                        break;
                }
            } else {
//                系统语言已变,按新的系统语言保存
                switch (locale) {
                    // Only the Chinese case sets button text here; for the other languages the
                    // buttons keep the layout's own text.
                    case "ko":
                        loca = "ko";
                        language = "ko";
                        break;
                    case "zh":
                        if (Locale.getDefault().getCountry().equals("CN")) {
                            loca = "zh";
                            language = "zh";
                            ib_start.setText("\u9a6c\u4e0a\u5f00\u542f");
                            guide_jump.setText("\u8df3\u8fc7");
                        } else {
                            loca = "zh-hant";
                            language = "zh-hant";
                            ib_start.setText("\u99ac\u4e0a\u958b\u555f");
                            guide_jump.setText("\u8df3\u904e");
                        }
                        break;
                    case "en":
                        loca = "en";
                        language = "en";
                        break;
                    case "de":
                        loca = "de";
                        language = "de";
                        break;
                    case "ja":
                        loca = "ja";
                        language = "ja";
                        break;
                    case "es":
                        loca = "es";
                        language = "es";
                        break;
                    case "ru":
                        loca = "ru";
                        language = "ru";
                        break;
                    case "fr":
                        loca = "fr";
                        language = "fr";
                        break;
                    case "ar":
                        loca = "ar";
                        language = "ar";
                        break;
                    // Leaves both entries unchanged, so the next launch compares against the old
                    // loca again.
                    default:
                        // 不支持的语言不保存
                        return;
                }
                // Two separate editors on the same file; after both apply calls, "loca" and
                // "language" both hold the new code.
                SharedPreferences.Editor editor = getSharedPreferences("language",
                        Context.MODE_PRIVATE).edit();
                editor.putString("loca", loca);
                editor.apply();

                SharedPreferences.Editor editor1 = getSharedPreferences("language",
                        Context.MODE_PRIVATE).edit();
                editor1.putString("language", language);
                editor1.apply();
            }
        } else {
//            首次设置,按系统语言保存
            locale = Locale.getDefault().getLanguage();
            // Example: system language "zh" with country TW gives loca and language "zh-hant" and
            // uses the second set of button strings.
            String loca;
            switch (locale) {
                case "ko":
                    loca = "ko";
                    language = "ko";
                    break;
                case "zh":
                    if (Locale.getDefault().getCountry().equals("CN")) {
                        loca = "zh";
                        language = "zh";
                        ib_start.setText("\u9a6c\u4e0a\u5f00\u542f");
                        guide_jump.setText("\u8df3\u8fc7");
                    } else {
                        loca = "zh-hant";
                        language = "zh-hant";
                        ib_start.setText("\u99ac\u4e0a\u958b\u555f");
                        guide_jump.setText("\u8df3\u904e");
                    }
                    break;
                case "en":
                    loca = "en";
                    language = "en";
                    break;
                case "de":
                    loca = "de";
                    language = "de";
                    break;
                case "ja":
                    loca = "ja";
                    language = "ja";
                    break;
                case "es":
                    loca = "es";
                    language = "es";
                    break;
                case "ru":
                    loca = "ru";
                    language = "ru";
                    break;
                case "fr":
                    loca = "fr";
                    language = "fr";
                    break;
                case "ar":
                    loca = "ar";
                    language = "ar";
                    break;
                default:
                    // 不支持的语言不保存
                    return;
            }

            // The first-time values are written together with one editor.
            SharedPreferences.Editor editor = getSharedPreferences("language",
                    Context.MODE_PRIVATE).edit();
            editor.putString("loca", loca);
            editor.putString("language", language);
            editor.apply();
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

//        切换事件
        for (int j = 0; j < ivPointArray.length; j++) {
            // Marks dot i as selected on every pass and every other dot as unselected. Example
            // with three pages and i = 1: dot 1 ends selected, and dots 0 and 2 end unselected.
            ivPointArray[i].setBackgroundResource(R.drawable.bg_select_check);
            if (i != j) {
                ivPointArray[j].setBackgroundResource(R.drawable.bg_select_no);
            }
        }

//        最后一页显示开始按钮
        if (i == ivPointArray.length - 1) {
            // With three dots this is page index 2; leaving it makes the button INVISIBLE, so it
            // keeps its layout space.
            ib_start.setVisibility(View.VISIBLE);
        } else {
            ib_start.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Required by the interface; scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

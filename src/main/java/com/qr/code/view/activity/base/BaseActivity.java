/*
 * Builds every screen from a shared header bar stacked above the layout a subclass supplies.
 * Before the activity's context is attached, it applies the language saved in the "language"
 * preferences. onCreate fixes the theme and portrait orientation, assembles the two views and
 * registers the activity with AppManager. It then binds ButterKnife and calls initView, initData
 * and initListener in that order. The public setters change the header's parts afterwards, and
 * header clicks go through one listener that either finishes the activity or calls the subclass's
 * right-side callback.
 */
package com.qr.code.view.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qr.code.R;
import com.qr.code.app.AppManager;
import com.qr.code.utils.LanguageUtil;

/**
 * Activity基类
 */

public abstract class BaseActivity extends Activity  {

    /**
     * Points at this activity once onCreate has run; it is null before that.
     */
    public Context context;
    private TextView tvTitle;
    private RelativeLayout mRightRl;
    private TextView titleText;
    private ImageView btOk;
    private ImageView ivBack;
    private ImageView ivBackBack;
    private View titleView;
    /**
     * Language code read from preferences; it is an empty string when none has been saved.
     */
    private String selectedLanguage;

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the wrapped context already carries the chosen language
        // when the theme and layouts load.
        SharedPreferences prefs = newBase.getSharedPreferences("language", Activity.MODE_PRIVATE);
        selectedLanguage = prefs.getString("language", "");
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase,selectedLanguage));
    }

    /**
     * 加载布局
     */
    public abstract @LayoutRes
    int onLoadLayout();

    /**
     * Empty hook for a refused request code; subclasses override it when they need to react.
     */
    public void denied(int requestCode) {

    }

    /**
     * Empty hook for a granted request code; subclasses override it when they need to react.
     */
    public void grant(int requestCode) {

    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件监听
     */
    public abstract void initListener();

    /**
     * 提供初始化控件方法
     */
    public abstract void initView();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme, orientation and no-title feature are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been set.
        setTheme(R.style.AppTheme);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Vertical column: the header takes the dp45 dimension height and the content fills the
        // remaining space.
        LinearLayout addLay = new LinearLayout(this);
        addLay.setOrientation(LinearLayout.VERTICAL);

        titleView = getLayoutInflater().inflate(
                R.layout.layout_header_title, null);
        ivBack = (ImageView) titleView.findViewById(R.id.header_back);
        ivBack.setOnClickListener(clickLis);
        ivBackBack = (ImageView) titleView.findViewById(R.id.header_back_b_iv);
        titleText = (TextView) titleView.findViewById(R.id.title_text);
        ivBackBack.setOnClickListener(clickLis);
        tvTitle = (TextView) titleView.findViewById(R.id.header_title);
        mRightRl = (RelativeLayout) titleView.findViewById(R.id.heade_rl);
        mRightRl.setOnClickListener(clickLis);
        btOk = (ImageView) titleView.findViewById(R.id.header_right);
        int height = getResources().getDimensionPixelSize(R.dimen.dp45);
        LinearLayout.LayoutParams titlePa = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);

        titleView.setLayoutParams(titlePa);
        addLay.addView(titleView);
        // The content is inflated with no parent, so its layout params must be set by hand, as
        // they are for the header.
        View contentView = getLayoutInflater().inflate(onLoadLayout(), null);
        LinearLayout.LayoutParams contentPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(contentPa);
        addLay.addView(contentView);

        setContentView(addLay);
        this.context = this;
        AppManager.getAppManager().addActivity(this);
        // Binding follows setContentView so that annotated views are found inside the combined
        // header-and-content layout.
        ButterKnife.bind(this);
        // Views are prepared first so that initData can fill them and initListener can attach to
        // them.
        initView();
        initData();
        initListener();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * 隐藏返回
     */
    public void setBackButtonGone() {
        // Affects only the second back image; setLeftButtonGone hides the first one, and both
        // finish the activity when clicked.
        ivBackBack.setVisibility(View.GONE);
    }
    /**
     * 显示返回
     */
    public void setBackButtonVisible() {
        ivBackBack.setVisibility(View.VISIBLE);
    }

    public void setBackVisible() {
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏头部
     */
    public void setHeaderHide() {
        titleView.setVisibility(View.GONE);
    }
    /**
     * 隐藏右上角字体
     */
    public void setHideRightText() {
        mRightRl.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }
    /**
     * 显示右上角字体
     */
    public void setShowRightText() {
        mRightRl.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }
    /**
     * 隐藏左上角
     */
    public void setLeftButtonGone() {
        ivBack.setVisibility(View.GONE);
    }
    /**
     * Stores the callback that the header's right area invokes when clicked.
     */
    public void setOnClickRightListener(onClickRightListener clickRightLis) {
        this.clickRightLis = clickRightLis;
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightBtVisibility(int visibility){
        btOk.setVisibility(visibility);
    }
    /**
     * 显示右上角图片
     */
    public void setRightSrc(int src) {
        // Both the container and the image are made visible, since either one may have been hidden
        // earlier.
        mRightRl.setVisibility(View.VISIBLE);
        btOk.setVisibility(View.VISIBLE);
        btOk.setImageResource(src);
    }
    /**
     * 设置标题文本
     */
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    private onClickRightListener clickRightLis;

    /**
     * One handler for all header clicks, chosen by view id: the right container calls
     * clickRightLis, and both back images finish the activity.
     */
    private View.OnClickListener clickLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.heade_rl:
                    clickRightLis.clickRight();
                    break;
                case R.id.header_back_b_iv:
                    finish();
                    break;
                case R.id.header_back:
                    finish();
                    break;
            }

        }
    };


    protected interface onClickRightListener {
        void clickRight();
    }


}

/*
 * Runs the home screen, where four image buttons lead to scanning, the personal center, credit
 * lookup and a sentiment-analysis web page, and a touch layer picks one of the same four targets
 * from where it is pressed. onCreate restores a saved user into AppUtils, records the screen size
 * and starts the ball spin, all before the touch listener is attached. A press on rl_zuobiao goes
 * to getDirection, which splits the area by its two diagonals, slides the matching button and acts
 * when the slide ends. Scanning never checks the login, the credit button opens its page directly,
 * and the other targets send a user with no stored UserInfo to LoginInActivity.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.qr.code.R;
import com.qr.code.bean.UserInfo;
import com.qr.code.utils.AppUtils;
import com.qr.code.utils.FileUtils;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.HttpYuQing;
import com.qr.code.utils.Logs;
import com.qr.code.utils.PreferencesUtils;
import com.qr.code.utils.ToastUtils;
import com.qr.code.zxing.android.CaptureActivity;

/*
* 主页
* */
public class HomePageActivity extends Activity implements View.OnClickListener {

    private ImageView home_bt_yq, home_bt_center, home_bt_fwsy, home_bt_xycx;
    private ImageView ball_home_iv;
    private RelativeLayout rl_zuobiao;

    /**
     * Screen size in pixels, set by initWidthHeight; getDirection divides touch coordinates by
     * these, so they must be set before any touch can reach it.
     */
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_home_page);
        home_bt_yq = (ImageView) findViewById(R.id.home_bt_yq);
        home_bt_center = (ImageView) findViewById(R.id.home_bt_center);
        home_bt_fwsy = (ImageView) findViewById(R.id.home_bt_fwsy);
        home_bt_xycx = (ImageView) findViewById(R.id.home_bt_xycx);
        ball_home_iv = (ImageView) findViewById(R.id.ball_home_iv);
        rl_zuobiao = (RelativeLayout) findViewById(R.id.rl_zuobiao);

        //事件监听
        home_bt_center.setOnClickListener(this);
        home_bt_yq.setOnClickListener(this);
        home_bt_fwsy.setOnClickListener(this);
        home_bt_xycx.setOnClickListener(this);
        //从本地读取用户信息
        String value = FileUtils.getFiles("userInfo");
        if (value != null) {
            AppUtils.setUser(JSON.parseObject(value, UserInfo.class));
        }
        //获取屏幕的宽、高
        initWidthHeight();
        //初始化球旋转动画
        initBallAnimation(ball_home_iv);


        // DOWN is consumed so the view keeps receiving the gesture, and the direction is decided
        // and acted on at the press itself; UP is consumed too, and every other action returns
        // false.
        rl_zuobiao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isReturn = false;
                switch (event.getAction()) {
                    //点击事件回调
                    case MotionEvent.ACTION_DOWN:
                        isReturn = true;
                        float touchx = event.getX();
                        float touchy = event.getY();
                        Logs.e("打印坐标xy：", touchx + "--------" + touchy);
                        //根据点击位置判断方向
                        getDirection(touchx, touchy);
                        break;
                    case MotionEvent.ACTION_UP:
                        isReturn = true;
                        break;
                }
                return isReturn;
            }
        });


    }


    //设置球的自转动画
    private void initBallAnimation(ImageView ball_home_iv) {
        // The spin is defined in the home_ball_zizhuan anim resource and is started once here,
        // from onCreate.
        Animation b_anim = AnimationUtils.loadAnimation(this, R.anim.home_ball_zizhuan);  //加载自转动画资源文件
        ball_home_iv.startAnimation(b_anim); //播放Anim动画;
    }

    /**
     * 打印组件坐标的方法
     *
     * @param view 要获得坐标的Layout
     */
    private void getWidthHeight(RelativeLayout view) {
        // Only logs: the screen-absolute position from getLocationOnScreen, then the edges
        // relative to the parent; nothing is stored or returned.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        Logs.e("打印布局坐标", "x:" + x + "y:" + y);

        //获得布局各个角的坐标方法Left、Right、Top、Bottom
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = view.getBottom();
        Logs.e("打印布局坐标", "布局各个角Left：" + left + "Right：" + right + "Top：" + top + "Bottom：" + bottom);
    }


    //获取屏幕大小
    private void initWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        // widthPixels and heightPixels describe the whole display, so getDirection works with
        // fractions of the screen rather than of rl_zuobiao.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    @Override
    public void onClick(View v) {
        // fwsy opens the scanner with no login check; center and yq go to login when AppUtils
        // holds no user; xycx logs the layout position and opens credit lookup regardless of
        // login.
        switch (v.getId()) {
            case R.id.home_bt_fwsy:
                CaptureActivity.startActivity(this);
                break;
            case R.id.home_bt_center:
                //个人中心按钮事件
                if (AppUtils.getUser() != null) {
                    startActivity(new Intent(this, CenterActivity.class));
                } else {
                    startActivity(new Intent(this, LoginInActivity.class));
                }
                break;
            case R.id.home_bt_xycx:
                //信誉查询按钮事件
                getWidthHeight(rl_zuobiao);
                startActivity(new Intent(this, CreditEnquiryActivity.class));
                break;

            case R.id.home_bt_yq:
                //舆情分析按钮事件
                if (AppUtils.getUser() != null) {
                    OtherWebActivity.startActivity(this, "http://www.qrcode.example/ZM/mapTwo/new_file.php", "舆情分析");
                } else {
                    startActivity(new Intent(this, LoginInActivity.class));
                }
                break;
        }
    }

    /**
     * Turns the touch into fractions xd and yd of the screen and splits the area by its two
     * diagonals: yd > xd lies below the line from top-left to bottom-right, yd < 1 - xd lies above
     * the line from bottom-left to top-right. Left is both, down is the first only, up is the
     * second only, right is neither. Example on 1080x1920: a touch at (100, 960) gives xd ≈ 0.09
     * and yd = 0.5, so yd > xd and 0.5 < 0.91, which is left. A point on the first diagonal goes
     * to up or right, one on the second to down or right.
     */
    private void getDirection(float x, float y) {
        float xd = x / width;
        float yd = y / height;
        if (yd > xd) {
            if (yd < 1 - xd) {
                ToastUtils.show("点击了左边！");
                //TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
                final TranslateAnimation m_mytranslateanimleft = new TranslateAnimation(-100, 0.1f, 0.1f, 0.1f);
                m_mytranslateanimleft.setDuration(1000);
                home_bt_xycx.startAnimation(m_mytranslateanimleft);
                m_mytranslateanimleft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        //动画开始时的动作

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //动画结束后的动作
                        if (AppUtils.getUser() != null) {
                            HttpGetDataUtils.CenterQiYeQuery(HomePageActivity.this);
                        } else {
                            startActivity(new Intent(HomePageActivity.this, LoginInActivity.class));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        //动画重复执行的动作
                    }
                });
            } else {
                ToastUtils.show("点击了下边！");
                //TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
                final TranslateAnimation m_mytranslateanimdown = new TranslateAnimation(0.1f, 0.1f, 0.1f, 100);
                m_mytranslateanimdown.setDuration(1000);
                home_bt_center.startAnimation(m_mytranslateanimdown);
                m_mytranslateanimdown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {//动画开始时的动作
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {//动画结束后的动作
                        if (AppUtils.getUser() != null) {
                            startActivity(new Intent(HomePageActivity.this, CenterActivity.class));
                        } else {
                            startActivity(new Intent(HomePageActivity.this, LoginInActivity.class));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        //动画重复执行的动作
                    }
                });
            }

        } else {
            if (yd < 1 - xd) {
                ToastUtils.show("点击了上边！");
                //TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
                final TranslateAnimation m_mytranslateanimup = new TranslateAnimation(0.1f, 0.1f, 0.1f, -100);
                m_mytranslateanimup.setDuration(1000);
                home_bt_fwsy.startAnimation(m_mytranslateanimup);
                m_mytranslateanimup.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {//动画开始时的动作
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {//动画结束后的动作
                        CaptureActivity.startActivity(HomePageActivity.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        //动画重复执行的动作
                    }
                });
            } else {
                ToastUtils.show("点击了右边！");
                //TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
                final TranslateAnimation m_mytranslateanimright = new TranslateAnimation(100, 0.1f, 0.1f, 0.1f);
                m_mytranslateanimright.setDuration(1000);
                home_bt_yq.startAnimation(m_mytranslateanimright);
                m_mytranslateanimright.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {//动画开始时的动作
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {//动画结束后的动作
                        if (AppUtils.getUser() != null) {
                            // Starts the sentiment request, then reads encryptString straight from
                            // preferences (empty string if absent) and appends it as the body
                            // parameter of the page URL, so the page gets whatever value is stored
                            // at that moment.
                            new HttpYuQing().YuQingRequest(HomePageActivity.this);
                            String url = PreferencesUtils.getValueByKey(HomePageActivity.this, "encryptString", "");
                            Logs.e("打印舆情消息", url);
                            OtherWebActivity.startActivity(HomePageActivity.this, "http://zx.qrcode.example/zxReqApi.do?body=" + url, "舆情分析");
                        } else {
                            startActivity(new Intent(HomePageActivity.this, LoginInActivity.class));
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        //动画重复执行的动作
                    }
                });
            }
        }
    }
}

/*
 * Shows a report image screen with a one-time highlight guide over the share control, followed by
 * an overlay whose animated button opens ReportContentActivity. onCreate posts showSubmitView only
 * while the "addGuide" flag in the "yanzhengCode" preferences is still true, and it defaults to
 * true. When the guide is dismissed, finBtn reveals the overlay and writes the flag as false, so
 * later visits skip the guide. The guide background image is chosen from the stored language code.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.component.ShareComponent;
import com.qr.code.view.activity.base.BaseFragmentActivity;

public class ReportImageActivity extends BaseFragmentActivity {
    private TextView shared_iv;
    /**
     * Assigned only in showSubmitView, so it stays null when the guide was never shown;
     * dismissGuide checks for that.
     */
    private Guide guide;
    private ImageView llanim1;
    private RelativeLayout llanim2;
    /**
     * Read in onCreate and again in the guide's dismiss callback to decide whether the first-run
     * flow still applies.
     */
    private SharedPreferences sp_yanzhengCode;
    private ImageView buttonAnim;
    private AnimationDrawable animationDrawable;
    private ImageView guideBg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_image);
        shared_iv = (TextView) findViewById(R.id.shared_iv);
        llanim1 = (ImageView) findViewById(R.id.ll_anim1);
        llanim2 = (RelativeLayout) findViewById(R.id.ll_anim2);
        guideBg = (ImageView) findViewById(R.id.guide_bg);

        findViewById(R.id.pdf_display_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sp_yanzhengCode = getSharedPreferences("yanzhengCode", MODE_PRIVATE);
        if (sp_yanzhengCode.getBoolean("addGuide",true)) {
            // Posting delays the guide until after the first layout pass, so shared_iv has its
            // size and position when the guide highlights it.
            shared_iv.post(new Runnable() {
                @Override
                public void run() {
                    showSubmitView();
                }
            });
        }
        buttonAnim = (ImageView) findViewById(R.id.button_anim);
        buttonAnim.setImageResource(R.drawable.button_anim);
        // The cast holds only while button_anim is an animation-list drawable.
        animationDrawable = (AnimationDrawable) buttonAnim.getDrawable();
        animationDrawable.start();

        SharedPreferences sp = App.getInstance().getSharedPreferences("language", 0);
        String language = sp.getString("language", "");
        // An unset preference reads as "" and is treated like "zh". Codes not listed, such as
        // "pt", fall to default and keep whatever image the layout declares.
        switch (language) {
            case "zh":
            case "":
                guideBg.setImageResource(R.drawable.zh_bg_icon);
                break;
            case "zh-hant":
                guideBg.setImageResource(R.drawable.zh_bg_hant_icon);
                break;
            case "en":
            case "ko":
            case "es":
            case "fr":
            case "de":
            case "ar":
            case "ru":
            case "ja":
                guideBg.setImageResource(R.drawable.en_bg_icon);
                break;
            default:

                break;
        }

    }

    /**
     * Runs from the guide's dismiss callback. It reveals both overlay views, wires the animated
     * button, and then stores addGuide=false.
     */
    private void finBtn() {
        guide.dismiss();
        llanim1.setVisibility(View.VISIBLE);
        llanim2.setVisibility(View.VISIBLE);

        // Returning true consumes every touch on the overlay, so views beneath it cannot be
        // reached until the button is pressed.
        llanim2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        buttonAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llanim2.setVisibility(View.GONE);
                startActivity(new Intent(ReportImageActivity.this, ReportContentActivity.class));
                // Finishing here removes this screen from the back stack, so pressing Back on the
                // content screen does not return to it.
                finish();
            }
        });

        SharedPreferences sp = getSharedPreferences("yanzhengCode", MODE_PRIVATE);
        // commit writes synchronously; once this flag is false, onDismiss and onCreate both skip
        // the guide flow.
        sp.edit().putBoolean("addGuide", false).commit();
    }

    /**
     * Returns without action when showSubmitView has not yet built a guide.
     */
    public void dismissGuide() {
        if (guide == null) {
            return;
        }
        guide.dismiss();
    }

    public void showSubmitView() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights shared_iv while the rest of the screen sits under a partly transparent
        // dimming layer with alpha 130.
        builder.setTargetView(shared_iv)
                .setAlpha(130)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {


            }

            @Override
            public void onDismiss() {
                // finBtn runs only while the stored flag is still true; after finBtn writes false,
                // later dismissals do nothing here.
                if (sp_yanzhengCode.getBoolean("addGuide", true)) {

                    finBtn();
                }


            }
        });
        // ShareComponent is the content drawn beside the highlighted view; it receives this
        // activity.
        builder.addComponent(new ShareComponent(this));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }
}

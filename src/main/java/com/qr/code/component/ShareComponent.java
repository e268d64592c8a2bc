/*
 * Builds the guide tip for ReportImageActivity that points to the one-step share-and-report
 * action. getView inflates share_com, starts a gesture frame animation inside the tip, sets a
 * caption from the stored language code and wires the skip button. Skipping clears the same
 * "addGuide" flag as the other tips and asks the activity to dismiss the guide. There are no extra
 * views to hide.
 */
package com.qr.code.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.view.activity.ReportImageActivity;

public class ShareComponent implements Component {

    private ReportImageActivity context;

    /**
     * This is reassigned on each getView call, so it always refers to the most recently inflated
     * tip's animation.
     */
    private AnimationDrawable animationDrawable;


    public ShareComponent(ReportImageActivity context) {
        super();
        this.context = context;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.share_com, null);
        TextView addtext = (TextView) view.findViewById(R.id.addtext);
        ImageView imageView = (ImageView) view.findViewById(R.id.share_anim);
        // The resource is set in code before getDrawable, so the cast below depends on
        // gesture_right_anim being a frame animation; any other drawable type would throw
        // ClassCastException.
        imageView.setImageResource(R.drawable.gesture_right_anim);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        // The animation starts as soon as the view is built, before the guide attaches it.
        animationDrawable.start();
        // With no saved language, the empty default shows simplified Chinese.
        String language = App.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        // No default case exists, so unlisted codes keep share_com's text. All other listed codes
        // get English.
        switch (language) {
            case "zh":
            case "":
                addtext.setText("存证报告一键分享举报");
                break;
            case "en":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "ko":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "es":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "fr":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "de":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "ar":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "ru":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "ja":
                addtext.setText("One key share report of certificate of deposit");
                break;
            case "zh-hant":
                addtext.setText("存證報告一鍵分享，舉報");
                break;

        }
        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping turns the guide off for later visits
                App.getInstance().getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE).edit().putBoolean("addGuide", false).commit();
                context.dismissGuide();
            }
        });
        return view;
    }



    /**
     * These placement values are this tip's own. The negative y offset of -50 shifts it opposite
     * to the positive offsets used by the other tips.
     */
    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 40;
    }

    @Override
    public int getYOffset() {
        return -50;
    }
}

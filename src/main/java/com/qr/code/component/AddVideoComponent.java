/*
 * Creates the guide tip for the add-video control of ReportContentActivity. It inflates the
 * picture tip's layout, sets a caption chosen from the stored language code, and returns the same
 * placement as the picture and recording tips. The skip button clears the "addGuide" flag, lets
 * the activity dismiss the guide, and hides the video animation and guide layout given at
 * construction.
 */
package com.qr.code.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.view.activity.ReportContentActivity;

public class AddVideoComponent implements Component {
    private ReportContentActivity content;
    private ImageView videoAnim;
    private RelativeLayout rlGuide;

    public AddVideoComponent(ReportContentActivity content,ImageView videoAnim,RelativeLayout rlGuide) {
        this.content = content;
        this.videoAnim = videoAnim;
        this.rlGuide = rlGuide;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        // The layout is shared with the picture and recording tips, so all three look the same.
        View view = inflater.inflate(R.layout.add_picture_com, null);
        TextView addtext= (TextView) view.findViewById(R.id.addtext);
        // An empty default, meaning no saved language, selects simplified Chinese.
        String language = App.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        // Without a default case, an unknown code leaves the inflated caption. English covers all
        // listed non-Chinese codes.
        switch (language) {
            case "zh":
            case "":
                addtext.setText("添加存证录像");
                break;
            case "en":
                addtext.setText("Add storage video");
                break;
            case "ko":
                addtext.setText("Add storage video");
                break;
            case "es":
                addtext.setText("Add storage video");
                break;
            case "fr":
                addtext.setText("Add storage video");
                break;
            case "de":
                addtext.setText("Add storage video");
                break;
            case "ar":
                addtext.setText("Add storage video");
                break;
            case "ru":
                addtext.setText("Add storage video");
                break;
            case "ja":
                addtext.setText("Add storage video");
                break;
            case "zh-hant":
                addtext.setText("添加存證錄影");
                break;

        }
        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping turns the guide off for later visits
                App.getAppContext().getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE).edit().putBoolean("addGuide",false).commit();
                content.dismissGuide();
                videoAnim.setVisibility(View.GONE);
                // Both views come from the caller, who must pass the ones shown beside this guide.
                rlGuide.setVisibility(View.GONE);

            }
        });
        return view;
    }



    /**
     * The anchor, fit and offsets are the same as in AddPictureComponent.
     */
    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 70;
    }
}

/*
 * Supplies the guide tip for the add-recording control of ReportContentActivity. It reuses the
 * add_picture_com layout and only changes the caption. The caption comes from the stored language
 * code, and the anchor, fit and offset values are fixed. The skip button clears the "addGuide"
 * flag in the "yanzhengCode" preferences, has the activity dismiss the guide, and hides the
 * recording animation and the guide layout that the caller passed in.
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

public class AddRecordComponent implements Component {
    private ReportContentActivity context;
    private ImageView recordAnim;
    private RelativeLayout rlGuide;

    public AddRecordComponent(ReportContentActivity context, ImageView recordAnim,RelativeLayout rlGuide) {
        super();
        this.context = context;
        this.recordAnim = recordAnim;
        this.rlGuide = rlGuide;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        // The picture tip's layout is shared, so the bubble looks the same and needs the same
        // addtext and skip ids.
        View view = inflater.inflate(R.layout.add_picture_com, null);
        TextView addtext= (TextView) view.findViewById(R.id.addtext);
        // If nothing is stored, the empty default falls into the simplified Chinese case.
        String language = App.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        // With no default branch, unknown codes keep the layout's text. Every non-Chinese listed
        // code shows the same English caption.
        switch (language) {
            case "zh":
            case "":
                addtext.setText("添加存证录音");
                break;
            case "en":
                addtext.setText("Add storage record");
                break;
            case "ko":
                addtext.setText("Add storage record");
                break;
            case "es":
                addtext.setText("Add storage record");
                break;
            case "fr":
                addtext.setText("Add storage record");
                break;
            case "de":
                addtext.setText("Add storage record");
                break;
            case "ar":
                addtext.setText("Add storage record");
                break;
            case "ru":
                addtext.setText("Add storage record");
                break;
            case "ja":
                addtext.setText("Add storage record");
                break;
            case "zh-hant":
                addtext.setText("添加存證錄音");
                break;

        }

        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping turns the guide off for later visits
                App.getAppContext().getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE).edit().putBoolean("addGuide",false).commit();
                context.dismissGuide();
                // The views hidden here are the ones handed to the constructor, so they must be
                // the ones the activity shows with this guide.
                recordAnim.setVisibility(View.GONE);
                rlGuide.setVisibility(View.GONE);
            }
        });
        return view;
    }



    /**
     * The fixed placement matches the picture and video tips.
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

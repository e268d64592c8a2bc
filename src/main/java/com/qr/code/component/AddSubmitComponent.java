/*
 * Builds the guide tip that points at the submit control of ReportContentActivity, inviting the
 * user to upload evidence and produce a report. It inflates the add_text_com layout, sets its
 * caption from the stored language code, and gives a fixed anchor, fit and offsets. The skip
 * handler stores the "addGuide" flag as false, asks the activity to dismiss the guide, then hides
 * the submit animation and the guide layout held since construction.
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

public class AddSubmitComponent implements Component{
    private ReportContentActivity context;
    private ImageView submitAnim;
    private RelativeLayout rlGuide;

    public AddSubmitComponent(ReportContentActivity context, ImageView submitAnim,RelativeLayout rlGuide) {
        super();
        this.context = context;
        this.submitAnim = submitAnim;
        this.rlGuide = rlGuide;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        // The text tip's layout is used here, not the picture one, so the bubble matches
        // AddTextComponent.
        View view = inflater.inflate(R.layout.add_text_com, null);
        TextView addtext= (TextView) view.findViewById(R.id.addtext);
        // When no language is saved, getString returns the empty default, which shows simplified
        // Chinese.
        String language = App.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        // Codes missing from the cases fall through with no default and leave the inflated
        // caption. The eight non-Chinese listed codes all get English.
        switch (language) {
            case "zh":
            case "":
                addtext.setText("上传证据,生成报告");
                break;
            case "en":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "ko":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "es":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "fr":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "de":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "ar":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "ru":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "ja":
                addtext.setText("Upload evidence and generate reports");
                break;
            case "zh-hant":
                addtext.setText("上傳證據,生成報告");
                break;

        }
        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping turns the guide off for later visits
                App.getAppContext().getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE).edit().putBoolean("addGuide",false).commit();
                context.dismissGuide();
                submitAnim.setVisibility(View.GONE);
                rlGuide.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * These four values equal AddTextComponent's and differ from the picture group's by anchor,
     * fit and both offsets.
     */
    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        // The only horizontal offset in this group of tips besides ShareComponent's.
        return 20;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}

/*
 * Provides the guide tip over the text-description control of ReportContentActivity. getView
 * inflates add_text_com, chooses the caption from the stored language code, and attaches a skip
 * handler. The handler persists the disabled guide flag, dismisses the guide through the activity,
 * and hides the text animation and the guide layout that were passed in. The getters return fixed
 * placement values for the guide library.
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

public class AddTextComponent implements Component {
    private ReportContentActivity reportContentActivity;
    private ImageView textAnim;
    private RelativeLayout rlGuide;

    public AddTextComponent(ReportContentActivity reportContentActivity, ImageView textAnim,RelativeLayout rlGuide) {
        this.reportContentActivity = reportContentActivity;
        this.textAnim = textAnim;
        this.rlGuide = rlGuide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.add_text_com, null);
        // Only the caption changes per language, so the rest of the bubble comes from the layout.
        TextView addtext= (TextView) view.findViewById(R.id.addtext);
        // A missing preference reads as "", which counts as "zh" below.
        String language = App.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        // Unlisted codes match no case and keep the layout's caption. Korean through Japanese
        // reuse the English string.
        switch (language) {
            case "zh":
            case "":
                addtext.setText("添加存证文字描述");
                break;
            case "en":
                addtext.setText("Add stored text description");
                break;
            case "ko":
                addtext.setText("Add stored text description");
                break;
            case "es":
                addtext.setText("Add stored text description");
                break;
            case "fr":
                addtext.setText("Add stored text description");
                break;
            case "de":
                addtext.setText("Add stored text description");
                break;
            case "ar":
                addtext.setText("Add stored text description");
                break;
            case "ru":
                addtext.setText("Add stored text description");
                break;
            case "ja":
                addtext.setText("Add stored text description");
                break;
            case "zh-hant":
                addtext.setText("添加存證文字描述");
                break;

        }
        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping turns the guide off for later visits
                App.getAppContext().getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE).edit().putBoolean("addGuide",false).commit();
                reportContentActivity.dismissGuide();
                textAnim.setVisibility(View.GONE);
                // Hiding both views matters because the guide's own dismissal does not touch the
                // views this component was given.
                rlGuide.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * These values equal AddSubmitComponent's, so both text-style tips are placed the same way.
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
        return 20;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}

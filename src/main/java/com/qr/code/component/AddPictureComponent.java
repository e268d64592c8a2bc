/*
 * Builds the tip bubble that the guideview overlay shows over the add-picture control of
 * ReportContentActivity. getView inflates the tip, picks its caption from the saved language code
 * and wires the skip button. The four getters give fixed placement values that the library reads.
 * Skipping clears the guide flag, has the activity dismiss the guide, and hides the animation
 * image and guide layout handed to the constructor.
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

public class AddPictureComponent implements Component {
    private ReportContentActivity context;
    private ImageView pictureAnim;
    private RelativeLayout rlGuide;

    public AddPictureComponent(ReportContentActivity context, ImageView pictureAnim,RelativeLayout rlGuide) {
        super();
        this.context = context;
        this.pictureAnim = pictureAnim;
        this.rlGuide = rlGuide;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        // With no parent root, the attaching and placing of this view is left to the guide
        // library.
        View view = inflater.inflate(R.layout.add_picture_com, null);
        TextView addtext= (TextView) view.findViewById(R.id.addtext);
        // When no language was ever saved, the default empty string takes the simplified Chinese
        // branch below, the same as "zh".
        String language = App.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        // There is no default case, so an unlisted code leaves addtext with its inflated text.
        // Each listed code except "zh", "" and "zh-hant" gets the English caption.
        switch (language) {
            case "zh":
            case "":
                addtext.setText("添加存证照片");
                break;
            case "en":
                addtext.setText("Add certificate photos");
                break;
            case "ko":
                addtext.setText("Add certificate photos");
                break;
            case "es":
                addtext.setText("Add certificate photos");
                break;
            case "fr":
                addtext.setText("Add certificate photos");
                break;
            case "de":
                addtext.setText("Add certificate photos");
                break;
            case "ar":
                addtext.setText("Add certificate photos");
                break;
            case "ru":
                addtext.setText("Add certificate photos");
                break;
            case "ja":
                addtext.setText("Add certificate photos");
                break;
            case "zh-hant":
                addtext.setText("添加存證照片");
                break;

        }

        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping turns the guide off for later visits
                App.getInstance().getSharedPreferences("yanzhengCode", Context.MODE_PRIVATE).edit().putBoolean("addGuide",false).commit();
                context.dismissGuide();
                pictureAnim.setVisibility(View.GONE);
                rlGuide.setVisibility(View.GONE);

            }
        });
        return view;
    }



    /**
     * These placement values match AddRecordComponent and AddVideoComponent, so the three tips sit
     * alike against their targets.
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

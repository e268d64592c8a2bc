/*
 * Shows one court announcement in detail. onCreate uses Gson to parse the JSON string from the
 * "fayuangonggao_str" extra into a FaYuanGongGaoBean. It picks the body entry at the "position"
 * extra and copies that entry's party name, type, court, time and text into five TextViews. The
 * back button just finishes the activity.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qr.code.R;
import com.qr.code.bean.FaYuanGongGaoBean;

public class FaYuanGongGaoActivity extends Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_fa_yuan_gong_gao );

        findViewById( R.id.zxgg_title_fanhui ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                finish();
            }
        } );

        String fayuangonggao_str = getIntent().getStringExtra("fayuangonggao_str");
        Gson gson = new Gson();
        FaYuanGongGaoBean faYuanGongGaoBean = gson.fromJson(fayuangonggao_str, FaYuanGongGaoBean.class);
        // The index must be within getBody(); a caller that leaves out "position" gets the first
        // announcement.
        int i = getIntent().getIntExtra("position", 0);
        TextView fygg_xgdsr_children=(TextView)findViewById( R.id.fygg_activity_xgdsr_children );
        TextView fygg_ggtype_children=(TextView)findViewById( R.id.fygg_activity_ggtype_children );
        TextView fygg_court_children=(TextView)findViewById( R.id.fygg_activity_court_children );
        TextView fygg_time_children=(TextView)findViewById( R.id.fygg_activity_time_children );
        TextView fygg_ggcontent_children=(TextView)findViewById( R.id.fygg_activity_ggcontent_children );
        // Each field reads getBody().get(i) again, so all five values come from the same entry.
        fygg_xgdsr_children.setText(faYuanGongGaoBean.getBody().get(i).getPname());
        fygg_ggtype_children.setText(faYuanGongGaoBean.getBody().get(i).getDataType());
        fygg_court_children.setText(faYuanGongGaoBean.getBody().get(i).getCourt());
        fygg_time_children.setText(faYuanGongGaoBean.getBody().get(i).getSortTime());
        fygg_ggcontent_children.setText(faYuanGongGaoBean.getBody().get(i).getBody());

    }
}

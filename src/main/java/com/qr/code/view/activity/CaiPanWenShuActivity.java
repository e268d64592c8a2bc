/*
 * Shows one judgment document. It parses the JSON list from the intent with Gson, takes the entry
 * at the passed position, and fills seven text views with that entry's case number, cause, time,
 * court, judge, basis and result. The back image closes the screen.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qr.code.R;
import com.qr.code.bean.CaiPanWenShuBean;

/**
 * 裁判文书
 */
public class CaiPanWenShuActivity extends Activity {

    /**
     * Expects the extras "caiPanWenShuBean", holding the JSON of the whole list, and "position",
     * the clicked index, which defaults to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById. The rest of onCreate assumes valid
        // input: Gson returns null for a null string, so a missing extra, a missing body list or a
        // position outside the list throws while the views are filled.
        setContentView(R.layout.activity_cai_pan_wen_shu);

        //返回键
        findViewById(R.id.cpws_children_fanhui).setOnClickListener(new View.OnClickListener() {
            // This listener is replaced by the one set on the same view at the end of onCreate;
            // both only finish.
            @Override
            public void onClick(View v) {
                CaiPanWenShuActivity.this.finish();
            }
        });


        //接收裁判文书数据(JSON)
        String caiPanWenShuBean = this.getIntent().getStringExtra("caiPanWenShuBean");
        //裁判文书实体类的数据解析
        CaiPanWenShuBean ca = new Gson().fromJson(caiPanWenShuBean, CaiPanWenShuBean.class);
        //当前点击位置
        int positon = this.getIntent().getIntExtra("position", 0);

        //案号
        TextView cpws_children_anhao = (TextView) this.findViewById(R.id.cpws_children_anhao);
        //案由
        TextView cpws_children_anyou = (TextView) this.findViewById(R.id.cpws_children_anyou);
        //审核时间
        TextView cpws_shenhe_time = (TextView) this.findViewById(R.id.cpws_shenhe_time);
        //法院名称
        TextView cpws_fayuan_name = (TextView) this.findViewById(R.id.cpws_fayuan_name);
        //审判员
        TextView cpws_shenpanyuan = (TextView) this.findViewById(R.id.cpws_shenpanyuan);
        //裁判依据
        TextView cpws_yiju = (TextView) this.findViewById(R.id.cpws_yiju);
        //裁判结果
        TextView cpws_shenpan_result = (TextView) this.findViewById(R.id.cpws_shenpan_result);
        //返回
        ImageView cpws_children_fanhui = (ImageView) this.findViewById(R.id.cpws_children_fanhui);

        //给控件赋值
        //案号
        cpws_children_anhao.setText(ca.getBody().get(positon).getCaseNo());
        //案由
        cpws_children_anyou.setText(ca.getBody().get(positon).getAnyou());
        //审核时间
        cpws_shenhe_time.setText(ca.getBody().get(positon).getSortTime());
        //法院名称
        cpws_fayuan_name.setText(ca.getBody().get(positon).getCourt());
        //审判员
        cpws_shenpanyuan.setText(ca.getBody().get(positon).getJudge());
        //裁判依据
        cpws_yiju.setText(ca.getBody().get(positon).getYiju());
        //裁判结果
        cpws_shenpan_result.setText(ca.getBody().get(positon).getJudgeResult());

        //返回键
        cpws_children_fanhui.setOnClickListener(new View.OnClickListener() {
            // Set on the same view as the first listener, so it replaces that one.
            @Override
            public void onClick(View v) {
                CaiPanWenShuActivity.this.finish();
            }
        });
    }
}

/*
 * Shows a credit-lookup screen with two icon grids and an image button. onCreate turns the paired
 * icon and name arrays into one list of image/text maps per grid. It binds each list through a
 * SimpleAdapter to the shared item layout. Any cell in either grid opens ZhiFuQiYeChaXunActivity,
 * and the image button opens QuertXinYongActivity. The lists are filled before the adapters are
 * built, so both grids show every cell on first draw.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.qr.code.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用查询
 */

public class CreditEnquiryActivity extends Activity implements View.OnClickListener {

    private GridView gview1,gview2;
    private List<Map<String, Object>> data_list1, data_list2;
    private SimpleAdapter sim_adapter1, sim_adapter2;
    private ImageView home_iv_yxcx;

    //图片资源
    private int[] icon1 = { R.mipmap.jibenxinxi,R.mipmap.gudongxinxi,R.mipmap.biangengxinxi,R.mipmap.jingyingxinxi,
            R.mipmap.duiwaitouzi,R.mipmap.guanlianqiye,R.mipmap.baoguangtai,R.mipmap.kaitinggonggao,R.mipmap.zhixinggonggao,
            R.mipmap.xingzhengchufa,R.mipmap.caipanwenshu,R.mipmap.qiyeyuqing};
    //图片名称
    private String[] iconName1 = { "基本信息", "股东信息", "变更信息", "经营信息", "对外投资", "关联企业","曝 光 台", "开庭公告", "执行公告", "行政处罚", "裁判文书", "企业舆情" };


    /**
     * Icons and names are paired by index in both grid arrays (twelve and four entries). getData
     * reads the name at each icon index, so an icon added without a name throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] icon2 = { R.mipmap.yangxinchengxinfen, R.mipmap.chengxinguiji,R.mipmap.yangxinxinyongda,
            R.mipmap.xinyongkashenqing};
    private String[] iconName2 = { "央信诚信分", "诚信轨迹", "央信信用贷", "信用卡申请" };

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_credit_enquiry);

        gview1 = (GridView) findViewById(R.id.home_credit_gv1);
        gview2 = (GridView) findViewById(R.id.home_credit_gv2);

        home_iv_yxcx = (ImageView) findViewById(R.id.home_iv_yxcx);
        home_iv_yxcx.setOnClickListener(this);

        //新建List
        data_list1 = new ArrayList<Map<String, Object>>();
        data_list2 = new ArrayList<Map<String, Object>>();
        // Each call appends without clearing, so these run once per onCreate; a second call would
        // show every cell twice.
        getData1();
        getData2();
        //新建适配器
        String [] from ={"image","text"};
        // The keys in from match the view ids in to by position: the "image" value, a mipmap
        // resource id, goes to R.id.image and the "text" value to R.id.text.
        int [] to = {R.id.image,R.id.text};
        sim_adapter1 = new SimpleAdapter(this, data_list1, R.layout.home_credit_gv_item, from, to);
        sim_adapter2 = new SimpleAdapter(this, data_list2, R.layout.home_credit_gv_item, from, to);
        //配置适配器
        gview1.setAdapter(sim_adapter1);
        gview2.setAdapter(sim_adapter2);


        // The click position is ignored, so all twelve cells open the same activity with no
        // extras.
        gview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                startActivity(new Intent(CreditEnquiryActivity.this, ZhiFuQiYeChaXunActivity.class));
            }
        });
        // The four cells in this grid likewise open that one activity, whatever the position.
        gview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                startActivity(new Intent(CreditEnquiryActivity.this, ZhiFuQiYeChaXunActivity.class));
            }
        });
    }
    
    /**
     * Builds one map per index, e.g. i = 0 gives image jibenxinxi and text 基本信息, and appends it to
     * data_list1. It returns that same list, and onCreate ignores the return value.
     */
    public List<Map<String, Object>> getData1() {
        for(int i=0;i<icon1.length;i++){
            Map<String, Object> map=new HashMap<>();
            map.put("image", icon1[i]);
            map.put("text", iconName1[i]);
            data_list1.add(map);
        }
        return data_list1;
    }

    public List<Map<String, Object>> getData2() {
        for(int i=0;i<icon2.length;i++){
            Map<String, Object> map=new HashMap<>();
            map.put("image", icon2[i]);
            map.put("text", iconName2[i]);
            data_list2.add(map);
        }
        return data_list2;
    }

    @Override
    public void onClick(View v) {
        // Only the image button registers this listener, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.home_iv_yxcx:
                startActivity(new Intent(CreditEnquiryActivity.this, QuertXinYongActivity.class));
                break;
        }

    }
}

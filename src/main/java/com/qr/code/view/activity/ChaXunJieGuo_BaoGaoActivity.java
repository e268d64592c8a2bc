/*
 * Report hub screen: a list of two report kinds opens ReportActivity with id 1 or 2 and type "0".
 * The back icon closes the screen, and four header icons each open another report activity.
 * onCreate stores this activity as context, then calls initData, initView and initWorlk in that
 * order; initData and initWorlk have empty bodies.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.qr.code.R;
import com.qr.code.adapter.QueryResultAdapter;
import com.qr.code.bean.QueryResultBean;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;

public class ChaXunJieGuo_BaoGaoActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Holds this activity so the anonymous item-click listener can build intents from it.
     */
    private Context context;
    private ImageView mImg_back;
    private ImageView mImg_qieye;
    private ImageView mImg_yuqing;
    private ImageView mImg_fangwei;
    private ImageView mImg_geren;
    private ListView resultlistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_xun_jie_guo__bao_gao);
        // Set before initView, whose listeners build intents from it.
        context = this;
        initData();
        initView();
        initWorlk();
        
    }
    
    //数据获取
    private void initData() {
		
	}


	private void initView() {
        mImg_back = (ImageView) findViewById(R.id.img_header_backs);
        mImg_back.setOnClickListener(this);
        mImg_qieye = (ImageView) findViewById(R.id.img_qiye);
        mImg_qieye.setOnClickListener(this);
        mImg_yuqing = (ImageView) findViewById(R.id.img_yuqing);
        mImg_yuqing.setOnClickListener(this);
        mImg_fangwei = (ImageView) findViewById(R.id.img_fangwei);
        mImg_fangwei.setOnClickListener(this);
        mImg_geren = (ImageView) findViewById(R.id.img_geren);
        mImg_geren.setOnClickListener(this);
        
        //初始化listview
        resultlistview = (ListView) this.findViewById(R.id.resultlistview);
        // The order of the adds fixes the positions the click handler maps: index 0 is the
        // enterprise report and index 1 the opinion report.
        ArrayList<QueryResultBean> mQueryResultData = new ArrayList<>();
        mQueryResultData.add(new QueryResultBean("获取已查询企业的综合信用报告，支持通过微信、QQ等分享，可作为商务合作参考。","","企业综合查询报告"));
        mQueryResultData.add(new QueryResultBean("根据检索词生成基础报告，实时掌握舆情动态和数据分析，支持通过微信、QQ等方式分享，可作为商务合作参考。","","舆情分析报告"));
        QueryResultAdapter adapter = new QueryResultAdapter(this,mQueryResultData);
        resultlistview.setAdapter(adapter);

        resultlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sends id 1 and position 1 sends id 2; any other position starts
                // nothing.
                if(position == 0){
                    Intent mIntent = new Intent(context,ReportActivity.class);
                    mIntent.putExtra("id",1);
                    // type is passed as the String "0", so the receiver must read it as a string
                    // extra.
                    mIntent.putExtra("type","0");
                    startActivity(mIntent);
                }else if(position == 1){
                    Intent mIntent = new Intent(context,ReportActivity.class);
                    mIntent.putExtra("id",2);
                    mIntent.putExtra("type","0");
                    startActivity(mIntent);
                }
            }
        });

    }

    private void initWorlk() {
		
	}

	@Override
    public void onClick(View v) {
        // There is no default branch, so clicks on any other view do nothing.
        switch (v.getId()){
            case R.id.img_header_backs://点击返回
                finish();
                break;
            case R.id.img_qiye://点击切换至企业
                // The report screens open on top without finishing this one, so back returns here.
                startActivity(new Intent(context,QiYe_BaoGao_Activity.class));
                break;
            case R.id.img_fangwei://点击切换至溯源
                startActivity(new Intent(context,SuYuan_BaoGao_Activity.class));
                break;
            case R.id.img_yuqing://点击切换至舆情
                startActivity(new Intent(context,YuQing_BaoGao_Activity.class));
                break;
            case R.id.img_geren://点击切换至个人
                startActivity(new Intent(context,GeRen_BaoGao_Activity.class));
                break;
        }
    }
}

/*
 * Shows a grid of company report categories, one cell per entry of two parallel arrays of icons
 * and labels. getData turns the arrays into maps, and a SimpleAdapter binds those maps into the
 * grid cells. Tapping any cell calls HttpGetDataUtils.payMoney with "1", then requestData with the
 * order number stored in the "order_number" preferences. It then opens WXPayEntryActivity with the
 * tapped position.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.qr.code.R;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiYeDetailsActivity extends Activity {

    /**
     * Parallel to iconName: cell i uses icons[i] and iconName[i], both arrays hold 20 entries, and
     * a grid position equals this index. getData reads iconName at each icons index, so iconName
     * must be at least as long as icons.
     */
    private int[] icons = { R.mipmap.jibenxinxis,R.mipmap.gudong,R.mipmap.qiyebiangengs
            , R.mipmap.qiyejingyings,R.mipmap.xingzhengchufas,R.mipmap.duiwairenzhis
            ,R.mipmap.fenzhijigous,R.mipmap.duiwairenzhis,R.mipmap.baoguangtais
            ,R.mipmap.sifasusongs,R.mipmap.guquanchuzhis,R.mipmap.guquandongjies
            ,R.mipmap.dongchandiyas,R.mipmap.kaitinggonggaos,R.mipmap.zhixingxinxis
            ,R.mipmap.caipanwenshus,R.mipmap.qingsuanxinxis,R.mipmap.shixingonggaos
            ,R.mipmap.qiyeyuqings,R.mipmap.beizhixingxinxis};
    private String[] iconName = { "基本信息", "股东信息", "企业变更", "企业经营", "行政处罚",
            "对外投资","分支机构","对外任职","曝光台","法院公告"
            ,"股权出质","股权冻结","动产抵押","开庭公告","执行公告","判决文书"
            ,"清算信息","失信公告","企业舆情","被执行信息" };

    /**
     * Filled by getData before the adapter is created, since the adapter reads this list.
     */
    private ArrayList<Map<String, Object>> data_list;
    ListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_details);
        getIntent().getIntExtra("position",0);
        GridView gridView = (GridView) findViewById(R.id.home_qiye_search_details_gv);
        data_list = new ArrayList<Map<String, Object>>();
        //获取数据
        getData();
        //新建适配器
        String [] from ={"image","text"};
        int [] to = {R.id.image,R.id.text};
        // The "image" and "text" map keys bind to R.id.image and R.id.text in each cell of
        // home_credit_gv_item, in the order given by from and to.
        listAdapter = new SimpleAdapter(this, data_list, R.layout.home_credit_gv_item, from, to);
        //配置适配器
        gridView.setAdapter(listAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Intent intent;

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HttpGetDataUtils.payMoney(QiYeDetailsActivity.this,"1");
                // If no "order" value has been saved, an empty string is passed as the order
                // number.
                HttpGetDataUtils.requestData(getSharedPreferences("order_number", MODE_PRIVATE).getString("order", ""));
                intent = new Intent(QiYeDetailsActivity.this, WXPayEntryActivity.class);
                // The position passed on is the grid index, the same index used into icons and
                // iconName.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends to data_list without clearing it, so a second call would duplicate every cell; it
     * returns that same list.
     */
    public List<Map<String, Object>> getData(){
        for(int i=0;i<icons.length;i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }
}

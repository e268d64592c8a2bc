/*
 * Shows a search bar with a search button and a fixed list of four sample units; tapping a row
 * opens QiYeDetailsActivity with the row's index in the "position" extra. The text watcher hides
 * the search button while text changes and shows it again afterwards, so after each edit the
 * button ends up visible. Tapping the button hides it.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qr.code.R;

import java.util.ArrayList;
import java.util.List;

public class QuertXinYongActivity extends Activity implements View.OnClickListener
{
	private TextView home_tv_searchid;
	/**
	 * Typed as a TextView even though it receives text changes; only TextView methods are used on
	 * it.
	 */
	private TextView home_et_searchid;
	private ListView home_lv_search;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quert_xin_yong);

		home_tv_searchid = (TextView) findViewById(R.id.home_tv_searchid);

		home_et_searchid = (TextView) findViewById(R.id.home_et_searchid);

		home_lv_search = (ListView) findViewById(R.id.home_lv_search);

		home_tv_searchid.setOnClickListener(QuertXinYongActivity.this);

		home_et_searchid.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				//隐藏搜索按钮
				home_tv_searchid.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				//显示搜索按钮
				home_tv_searchid.setVisibility(View.VISIBLE);
			}
		});

		home_et_searchid.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
			}
		});

		List<String> data = new ArrayList<>();
		data.add("示例单位一");
		data.add("示例单位二");
		data.add("示例单位三");
		data.add("示例单位四");


		// Each row is inflated from center_myreport_listitem; ArrayAdapter requires that layout to
		// be a TextView when no text view id is given.
		home_lv_search.setAdapter(new ArrayAdapter<String>(this, R.layout.center_myreport_listitem, data));

		//添加item被点击的事件
		home_lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(QuertXinYongActivity.this, QiYeDetailsActivity.class);
				// Only the list index is passed, for example 0 for the first sample unit; the
				// detail screen receives no name.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.home_tv_searchid:
				home_tv_searchid.setVisibility(View.GONE);
				break;
		}

	}
}

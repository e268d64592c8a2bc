/*
 * Builds one entry for every region that PhoneNumberUtil supports, holding the country name in the
 * UI language, the calling code and the region code. It sorts the entries by name and shows them
 * as text rows. A tap returns the chosen entry's three values as extras and closes the screen; the
 * back button closes it without a result. The entries and the adapter rows are built in the same
 * order, so one list position indexes both.
 */
package com.qr.code.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.qr.code.R;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 国家/地区区号选择:返回 city(国家名)、order(区号数字)、local(国家代码,如 CN)
 */
public class WeChatActivity extends BaseFragmentActivity {

    /**
     * Each array has three elements: [0] display name, [1] calling code as text, [2] region code.
     * The list is filled once, in onCreate.
     */
    private final List<String[]> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat);
        findViewById(R.id.wechat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Locale locale = getResources().getConfiguration().locale;
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            // A Locale with an empty language carries only the country, so getDisplayCountry names
            // that country in the UI locale's language.
            countries.add(new String[]{new Locale("", region).getDisplayCountry(locale),
                    String.valueOf(util.getCountryCodeForRegion(region)), region});
        }
        // A locale Collator orders names by that language's rules instead of raw char values, so
        // accented and non-Latin names sort where a reader expects them.
        final Collator collator = Collator.getInstance(locale);
        Collections.sort(countries, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return collator.compare(a[0], b[0]);
            }
        });
        List<String> rows = new ArrayList<>();
        for (String[] country : countries) {
            // For an entry such as ["China", "86", "CN"] the row text is "China  +86".
            rows.add(country[0] + "  +" + country[1]);
        }
        ListView list = (ListView) findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match because the rows were built from countries after sorting.
                String[] country = countries.get(position);
                Intent data = new Intent();
                data.putExtra("city", country[0]);
                data.putExtra("order", country[1]);
                data.putExtra("local", country[2]);
                // 首页收到 RESULT_OK 会整页重建,区号用自己的结果码带回
                setResult(RESULT_FIRST_USER, data);
                finish();
            }
        });
    }
}

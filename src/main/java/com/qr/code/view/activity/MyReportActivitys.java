/*
 * Lists the signed-in user's reports page by page and opens a selected one. onCreate wires the
 * views and requests page 1. initDataMyReport sends the page number and the cached user id, and
 * its callback passes the reply content to onLoginSuccess. That method appends each report both to
 * reports and to the display strings in list_str, in the same order. Tapping a row builds
 * replace_url from that report's path: with storage write permission it starts PDFWebViewActivity,
 * otherwise it asks for permission and onRequestPermissionsResult downloads from replace_url. The
 * load-more text requests the page after MyReport_Page, which changes only when a reply arrives.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.MyReportBodyBean;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.pdf.DownPdfFileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MyReportActivitys extends Activity {
    private ListView home_lv_report;
    private TextView my_report_load_more;
    private WebView wv;
    private TextView my_report_without_data;
    ProgressDialog downPDF;
    /**
     * Passed to DownPdfFileUtil.downPdf as its name argument once the write permission is granted.
     */
    String name = "temp";
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private final int REQUEST_WRITE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        String s = "深圳市腾讯计算机系统有限公司_报告";
        String encode = null;
        try {
            encode = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        home_lv_report = (ListView) findViewById(R.id.home_lv_report);
        ImageView wodebaogao_fanhui = (ImageView) findViewById(R.id.wodebaogao_fanhui);
        my_report_load_more = (TextView) findViewById(R.id.my_report_load_more);
        my_report_without_data = (TextView) findViewById(R.id.my_report_without_data);
        //填充数据
        initDataMyReport(MyReport_Page);
        //点击返回
        wodebaogao_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyReportActivitys.this.finish();
            }
        });

        home_lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // reports is filled in the same order as list_str, which backs the adapter, so
                // position i names the tapped report.
                String url = "http://report.example/zxReqApi.do" + reports.get(i).getReport_path();
                String encode1 = null;
                // Takes the text after the last slash as the file name; for example a path ending
                // in "/docs/my report.pdf" gives "my report.pdf", which URLEncoder turns into
                // "my+report.pdf", with the space as a plus.
                String substring = url.substring(url.lastIndexOf("/") + 1);
                try {
                    encode1 = URLEncoder.encode(substring, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String report_path = reports.get(i).getReport_path();
                //将地址中的文件名部分替换为URL编码后的形式
                replace_url = report_path.replace(substring, encode1);
                // Only write access is checked; the request also lists read and internet, but the
                // result handler looks at the write entry alone.
                if (ActivityCompat.checkSelfPermission(MyReportActivitys.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyReportActivitys.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, REQUEST_WRITE);
                } else {
                    //  直接进入WebView
                    Intent intent = new Intent(MyReportActivitys.this, PDFWebViewActivity.class);
                    // Both extras come from the tapped report: its path with the encoded file
                    // name, and its HTML path.
                    intent.putExtra("replace_url", replace_url);
                    intent.putExtra("htmlpath", reports.get(i).getReport_html_path());
                    startActivity(intent);

                }
            }
        });
        //加载更多Report
        my_report_load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next page is one past the last page whose reply arrived; for example, after
                // page 2 loads, a tap asks for "3", and until that reply comes a second tap asks
                // for "3" again.
                int i1 = Integer.parseInt(MyReport_Page) + 1;
                initDataMyReport("" + i1);
                // This refresh runs before the reply arrives; the new rows appear when
                // onLoginSuccess sets a fresh adapter.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Set on each row tap and read later by onRequestPermissionsResult, so the download uses the
     * report tapped just before the permission prompt.
     */
    private String replace_url;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE) {
            //result: 表示对应的权限申请情况0成功，-1失败
            if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DownPdfFileUtil.downPdf(MyReportActivitys.this, replace_url, name);
            }
        }
    }

    private ArrayAdapter<String> adapter;
    /**
     * Page number of the last page whose reply arrived, kept as a string and sent as one in the
     * request map.
     */
    String MyReport_Page = "1";
    private MyReportBodyBean myReportBodyBean;
    private int tempPage;
    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串解析为时间
     *
     * @param stime
     * @return
     */
    public static Date strToDateLong(String stime) {
        // Parses from index 0 with a ParsePosition, so text that does not match yields null
        // instead of an exception, and text after a full match is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(stime, pos);
        return date;
    }

    /**
     * 将毫秒值格式化为yyyy-MM-dd HH:mm:ss格式的字符串
     */
    public static String formatTimeInMillis(long timeInMillis) {
        // Uses the device's default time zone, so 0 ms gives "1970-01-01 00:00:00" on a UTC device
        // and "1970-01-01 08:00:00" at UTC+8.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = format.format(date);
        return s;
    }

    /**
     * Display strings for the adapter, one per report: the name, a "\n\r" break, then the
     * formatted creation time.
     */
    List<String> list_str = new ArrayList<>();
    List<MyReportBodyBean.BodyBean> reports = new ArrayList<>();//已列出的各页报告,与 list_str 一一对应

    /**
     * 我的报告请求数据
     */
    public void initDataMyReport(String page) {
        // Each call opens its own dialog and dismisses it in both the success and the error
        // callback.
        final ProgressDialog reportDialog = ProgressDialog.show(this, "获取我的报告",
                "获取数据中，请稍后……");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        Logs.e("打印id", UserCacheDataUtils.getData(this, "id") + "=====" + page);
        // The page and user id map is wrapped by CJSON.toJSONS with the "App1016" tag and sent as
        // the single body query parameter.
        OkHttpUtils.get("http://report.example/zxReqApi.do").params("body", CJSON.toJSONS("App1016", map)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The page counter advances only on a reply, so a failed load-more leaves it
                // unchanged and the next tap asks for the same page.
                MyReport_Page = page;
                // CJSON.getContent extracts the part of the reply that onLoginSuccess parses; an
                // empty result shows the no-data view.
                onLoginSuccess(CJSON.getContent(s));
                Logs.e("打印我的报告返回值：", s + "===");
                reportDialog.dismiss();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastUtils.show("网络请求失败,请检查网络重试");
                reportDialog.dismiss();
            }
        });
    }

    private void onLoginSuccess(String content) {
        Logs.e("打印网络数据json：", content);
        // Empty content hides the list and load-more and shows the no-data text, even when earlier
        // pages had rows.
        if (TextUtils.isEmpty(content)) {
            my_report_without_data.setVisibility(View.VISIBLE);
            home_lv_report.setVisibility(View.GONE);
            my_report_load_more.setVisibility(View.GONE);
        } else {
            String code = JSONObject.parseObject(content).getString("code");
            String pageCount = JSONObject.parseObject(content).getString("pageCount");
            Logs.e("打印获取到的code", "code：" + code);
            // Only code "-1" is handled as a report list; any other code leaves the views and both
            // lists unchanged.
            if (code.equals("-1")) {
                myReportBodyBean = JSONObject.parseObject(content, MyReportBodyBean.class);
                if (myReportBodyBean.getBody().size() == 0) {
                    // An empty page that follows earlier pages keeps the existing rows visible and
                    // only hides load-more, marking the end of the list.
                    if (reports.isEmpty()) {
                        my_report_without_data.setVisibility(View.VISIBLE);
                        home_lv_report.setVisibility(View.GONE);
                    }
                    my_report_load_more.setVisibility(View.GONE);
                } else {
                    my_report_without_data.setVisibility(View.GONE);
                    home_lv_report.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(pageCount) > 0) {
                    }
                    for (int i = 0; i < myReportBodyBean.getBody().size(); i++) {
                        String report_name = myReportBodyBean.getBody().get(i).getReport_name();
                        long create_time = myReportBodyBean.getBody().get(i).getCreate_time();
                        // reports and list_str gain one entry each per report, in the same order,
                        // and onItemClick relies on this to map a position back to a report.
                        reports.add(myReportBodyBean.getBody().get(i));
                        Logs.e("打印时间和名字；", report_name + "====" + create_time);
                        list_str.add(report_name + "\n\r" + formatTimeInMillis(create_time));
                        Logs.e("打印list集合数据：", list_str.toString() + "===");
                    }
                    // A new adapter over the whole accumulated list_str replaces the old one, so
                    // every loaded page stays shown.
                    adapter = new ArrayAdapter<String>(this, R.layout.center_myreport_listitem, list_str);
                    home_lv_report.setAdapter(adapter);
                }
            }
        }
    }
}

/*
 * Shows the signed-in user's reports in a paged list and opens a tapped report as a PDF,
 * downloading it first when there is no local copy. initDataMyReport sends a GET request with the
 * page number and the cached user id. The reply goes to onLoginSuccess, which appends each report
 * to reports and a display line to list_str at matching indexes. When a report is tapped and
 * storage permission is missing, the activity asks for it and replays the tap from
 * onRequestPermissionsResult once it is granted. Finished downloads come back through callBack,
 * which closes the progress dialog and opens the file.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.MyReportBodyBean;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.Logs;
import com.qr.code.utils.OpenFileUtils;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.pdf.DownPdfFileUtil;
import com.qr.code.view.pdf.FileDownLoadLister;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

public class MyReportActivity extends BaseFragmentActivity  implements FileDownLoadLister {
    /**
     * Request code that onRequestPermissionsResult matches to resume the pending tap.
     */
    private final int REQUEST_WRITE = 1;
    /**
     * Download progress dialog, created at the start of each download and dismissed in callBack.
     */
    ProgressDialog downPDF;
    private TextView my_report_load_more;//加载更多
    private String replace_url;
    private TextView my_report_without_data;//暂无报告数据
    /**
     * Last page whose reply arrived; it changes only in onResponse, so load more asks for the page
     * after the last one received.
     */
    String MyReport_Page = "1";
    /**
     * File name passed to DownPdfFileUtil.downPdf for every download.
     */
    String name = "temp";
    List<String> list_str = new ArrayList<String>();
    List<MyReportBodyBean.BodyBean> reports = new ArrayList<>();//已列出的各页报告,与 list_str 一一对应
    /**
     * Position of the tapped row, kept so the tap can be replayed after permission is granted.
     */
    private int tempPage;
    private ListView home_lv_report;
    private ArrayAdapter<String> adapter;
    private MyReportBodyBean myReportBodyBean;//我的报告实体类

    /**
     * Reads the argument as epoch milliseconds, because it goes straight to setTimeInMillis, and
     * formats it in the device's default time zone.
     */
    public static String formatTimeInMillis(long timeInSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInSeconds);
        Date date = calendar.getTime();

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Parses a reply body, and an empty body shows the no-data view. Only code "-1" is read as a
     * list of reports; any other code leaves the screen unchanged.
     */
    private void onLoginSuccess(String content) {
        Logs.e("打印网络数据json：", content);
        if (TextUtils.isEmpty(content)) {
            my_report_without_data.setVisibility(View.VISIBLE);//显示暂无
            home_lv_report.setVisibility(View.GONE);
            my_report_load_more.setVisibility(View.GONE);
        } else {
            String code = JSON.parseObject(content).getString("code");//获取状态码
            String pageCount = JSON.parseObject(content).getString("pageCount");//获取页数
            Logs.e("打印获取到的code", "code：" + code);
            if (code.equals("-1")) {
                //内容全部在body返回
                myReportBodyBean = JSON.parseObject(content, MyReportBodyBean.class);
                // The no-data view appears only when this page is empty and no earlier page added
                // rows, so an empty later page keeps the existing list.
                if (myReportBodyBean.getBody().size() == 0 && list_str.isEmpty()) {
                    my_report_without_data.setVisibility(View.VISIBLE);//显示暂无
                    home_lv_report.setVisibility(View.GONE);
                    my_report_load_more.setVisibility(View.GONE);
                } else {
                    my_report_without_data.setVisibility(View.GONE);
                    home_lv_report.setVisibility(View.VISIBLE);
                    for (int i = 0; i < myReportBodyBean.getBody().size();i++){
                        String report_name = myReportBodyBean.getBody().get(i).getReport_name();
                        long time = myReportBodyBean.getBody().get(i).getCreate_time();
                        // reports and list_str grow together, so one list position indexes both.
                        reports.add(myReportBodyBean.getBody().get(i));
                        Logs.e("打印时间和名字；",""+report_name+"===="+time);

                        // Each row shows the report name, then the creation time on the next line.
                        list_str.add(""+report_name+"\n\r"+formatTimeInMillis(time));
                        Logs.e("打印list集合数据：",""+list_str.toString()+"===");
                    }
                    // A new adapter over the whole accumulated list is set after each page, so the
                    // list shows every page loaded so far.
                    adapter = new ArrayAdapter<String>(MyReportActivity.this, R.layout.center_myreport_listitem, list_str);
                    home_lv_report.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Shows a blocking dialog while fetching, and both callbacks dismiss it. CJSON.toJSONS builds
     * the request body from a command string and a map holding page and userId.
     */
    public void initDataMyReport(String page){
        final ProgressDialog myReport_dialog = ProgressDialog.show(MyReportActivity.this,"获取我的报告","获取数据中，请稍后……");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("userId", UserCacheDataUtils.getData(MyReportActivity.this,"id"));
        OkHttpUtils.get("http://reports.example/zxReqApi.do").
                params("body", CJSON.toJSONS("App1016", map)).
                params("versId", "2.0").execute(new StringCallback() {

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastUtils.show("网络请求失败,请检查网络重试");
                myReport_dialog.dismiss();
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The page counter moves only on success, so after a failed request, load more
                // asks for the same next page again.
                MyReport_Page = page;
                onLoginSuccess(CJSON.getContent(s));
                myReport_dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);

        //初始化控件
        home_lv_report = (ListView) findViewById(R.id.home_lv_report);
        final ImageView wodebaogao_fanhui = (ImageView) findViewById(R.id.wodebaogao_fanhui);
        my_report_load_more = (TextView) findViewById(R.id.my_report_load_more);
        my_report_without_data = (TextView) findViewById(R.id.my_report_without_data);

        //初始化数据的方法
        initDataMyReport(MyReport_Page);

        //点击返回按钮
        wodebaogao_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击下载或打开报告文件
        home_lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without write permission, it asks for the permissions and stores the position,
                // and the tap runs again from onRequestPermissionsResult.
                if (ContextCompat.
                        checkSelfPermission(MyReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyReportActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.INTERNET }, REQUEST_WRITE);
                    //记录当前点击的位置
                    tempPage = position;

                } else {
                    // The file name is the text after the last slash of the report path,
                    // URL-encoded for the download URL. For a path of "/files/r 1.pdf", str is "r
                    // 1.pdf", str_PDF is "r+1.pdf" and replace_url becomes "/files/r+1.pdf".
                    String s_replace = "http://reports.example/zxReqApi.do" + reports.get(position).getReport_path();//获取的服务器地址
                    //获取PDF文件名
                    String str = s_replace.substring(s_replace.lastIndexOf("/")+1);
                    String str_PDF = null;
                    try {
                        str_PDF = URLEncoder.encode(str, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String path = reports.get(position).getReport_path();
                    //获取能够访问服务器资源的名字
                    replace_url = path.replace(str,str_PDF);


                    // A local copy is looked up by its unencoded name under YangXin/temp in
                    // external storage, and if found it opens without a download.
                    if (new File(Environment.getExternalStorageDirectory() + "/" + "YangXin/temp" + "/" + str).exists()) {
                        //如果文件存在，打开pdf
                        try {
                            Intent intent = OpenFileUtils.
                                    getPdfFileIntent(Environment.getExternalStorageDirectory() + "/" + "YangXin/temp" + "/" + str);
                            startActivity(intent);
                        } catch (Exception e) {
                            // Reached when no installed app handles the PDF intent.
                            Toast.makeText(MyReportActivity.this, "没有找到打开该文件的应用程序", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        //显示进度条
                        downPDF = new ProgressDialog(MyReportActivity.this);
                        downPDF.setTitle("下载PDF");
                        downPDF.setMessage("正在下载PDF中，请稍后……");
                        downPDF.show();
                        //下载
                        DownPdfFileUtil.downPdf(MyReportActivity.this, replace_url, name, MyReportActivity.this);
                        //记录当前点击的位置
                        tempPage = position;
                    }
                }
            }
        });

        //初始化点击加载栏
        my_report_load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the page after the last one received, so "1" becomes "2", and new rows
                // are appended when the reply arrives.
                int page = Integer.parseInt(MyReport_Page) + 1;
                initDataMyReport(page+"");
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE:
                // Only a grant of the first requested permission, write storage, replays the
                // stored tap; a denial does nothing.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Runs the item click listener again at the stored position with no view, now
                    // that permission is held.
                    home_lv_report.performItemClick(null, tempPage, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void callBack(File file, boolean success) {
        // Closes the download dialog whether the download succeeded or failed.
        if (downPDF != null) {
            downPDF.dismiss();
        }
        // A failed download only shows a toast and opens nothing.
        if (!success) {
            ToastUtils.show("下载PDF失败,请检查网络重试");
            return;
        }
        try {
            // Opens the downloaded file with the same PDF intent used for local copies.
            startActivity(OpenFileUtils.getPdfFileIntent(file.getPath()));
        } catch (Exception e) {
            Toast.makeText(MyReportActivity.this, "没有找到打开该文件的应用程序", Toast.LENGTH_SHORT).show();
        }
    }
}

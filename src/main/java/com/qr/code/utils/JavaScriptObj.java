/*
 * Receives calls from a WebView page through its @JavascriptInterface methods. It opens native
 * screens, starts scanning, hands media, PDF and share actions to a PhotoPath callback, and runs
 * report lookups. Each lookup builds a parameter map with ids, reportType, version, phone, user id
 * and the stored language. It sends the map as a GET request and opens PDFWebViewActivity when the
 * response code is "-1". The image-text lookup shows a loading dialog in showSuyuanphoto.
 * getNetDatas repeats the query using the static retryCount and dismisses the dialog on error, on
 * success and when the retries run out.
 */
package com.qr.code.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.app.App;
import com.qr.code.bean.GoReport_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.view.activity.PDFWebViewActivity;
import com.qr.code.view.activity.ReportContentActivity;
import com.qr.code.view.activity.htmlWebViewActivity;
import com.qr.code.view.interfaces.PhotoPath;
import com.qr.code.zxing.android.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptObj {

    /**
     * The Activity used to start every screen and read preferences. getNetDatas also finishes it
     * after a successful lookup.
     */
    private Activity  context;
    /**
     * Host callback that receives media, PDF and share actions from the page.
     */
    private PhotoPath photopahts;

    /**
     * 实例化内部类传过来的context,很重要,通过内部类来实现Js调用Android方法时,需要使用到Context,
     * 所以实例化这个类的时候需要将Activity对象传递进来
     * 
     * @param mcontext
     * @param photopahts
     */
    public JavaScriptObj(Activity mcontext, PhotoPath photopahts) {
        this.context = mcontext;
        this.photopahts = photopahts;
    }

    /**
     * Static, so all instances share one counter. showSuyuanphoto sets it to 10, and each
     * unsuccessful response in getNetDatas uses one retry.
     */
    private static int retryCount;

    /**
     * 防伪溯源图文报告
     * 
     * @param request
     */
    @JavascriptInterface
    public void showSuyuanphoto(final String request) {
        // Resetting before the first query keeps a counter used up by an earlier lookup from
        // cancelling this lookup's retries.
        retryCount = 10;
        Logs.e("yx报告entid", " " + request);

        // This dialog is dismissed only inside getNetDatas' callbacks.
        CustomDialog.show(context);

        getNetDatas(request);
    }

    /**
     * 防伪溯源文本报告
     * 
     * @param request
     */

    @JavascriptInterface
    public void showSuyuanReport(final String request) {
        Logs.e("yx报告entid", " " + request);

        Map<String, Object> params = new HashMap<>();

        // The same id is sent as both entId and uuId. reportType "4" here differs from "6" in
        // getNetDatas and "8" in electronicreport.
        params.put("entId", request);

        params.put("uuId", request);

        params.put("reportType", "4");

        params.put("versId", "2.0");

        params.put("phone", AppConfig.getInstance().getphone());

        params.put("userId", UserCacheDataUtils.getData(context, "id"));

        // 语言参数

        SharedPreferences spg = context.getSharedPreferences("language",
                Context.MODE_PRIVATE);

        // Defaults to "" when nothing is stored. In that case, or for any value other than the
        // five below, no overseasId is sent.
        String language = spg.getString("language", "");

        // Each supported language value is copied unchanged into overseasId.
        if (language.equals("zh")) {

            params.put("overseasId", "zh");

        } else if (language.equals("zh-hant")) {// 繁体

            params.put("overseasId", "zh-hant");

        } else if (language.equals("en")) {

            params.put("overseasId", "en");

        } else if (language.equals("ko")) {

            params.put("overseasId", "ko");

        } else if (language.equals("es")) {

            params.put("overseasId", "es");

        }

        // The map is wrapped with its request code by CJSON.toJSONS and sent as the "body" query
        // parameter, and versId is also sent at the top level. The callbacks run after the request
        // completes.
        OkHttpUtils.get("https://api.example/zxReqApi.do").params("body", CJSON.toJSONS("App1029", params))
                .params("versId", "2.0").execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call,
                            @Nullable
                                    Response response, @Nullable
                                    Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A transport failure only shows a toast; nothing is retried here.
                        ToastUtils.show("网络查询失败");
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s,
                            Request request, @Nullable
                                    Response response) {
                        String content = CJSON.getContent(s);

                        Logs.e("yx报告数据", " " + content);

                        Gson gson = new Gson();

                        // Gson returns null for null or empty input, which the next check catches.
                        GoReport_Entity reportEntity = gson.fromJson(content,
                                GoReport_Entity.class);

                        if (null == reportEntity || "".equals(reportEntity)) {

                            ToastUtils.show("网络链接失败！");

                            return;
                        }

                        // "-1" means success, the same convention pdfModel uses.
                        if ("-1".equals(reportEntity.getCode())) {
                            // 成功
                            String pdfUrl = reportEntity.getPdfUrl();

                            String lastUrl = pdfUrl.substring(
                                    pdfUrl.lastIndexOf("/") + 1);

                            String encode = null;

                            try {
                                encode = URLEncoder.encode(lastUrl, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // String.replace swaps every occurrence of the segment, including any
                            // earlier in the URL.
                            String replace_url = pdfUrl.replace(lastUrl, encode);

                            Logs.e("yx报告地址", " " + replace_url);

                            String reType = reportEntity.getReType();

                            String reportName = reportEntity.getReportName();

                            Intent intent = new Intent(context,
                                    PDFWebViewActivity.class);

                            intent.putExtra("replace_url", replace_url);

                            intent.putExtra("cp_name", reType);

                            intent.putExtra("baogao_name", reportName);// 报告名字

                            intent.putExtra("htmlpath",
                                    reportEntity.getReport_html_path());// 报告url

                            // Adding "" turns the value into a String whatever the getter returns;
                            // a null reference becomes "null".
                            intent.putExtra("reportType",
                                    reportEntity.getReportType() + "");// 接口类型

                            intent.putExtra("uuId", reportEntity.getUuId());

                            context.startActivity(intent);

                        } else {
                            // For any code other than "-1", the server's message is shown.
                            ToastUtils.show(reportEntity.getMsg());
                        }
                    }
                });

    }

    /**
     * 征信报告
     * 
     * @param request
     */
    @JavascriptInterface
    public void showCertificateReport(String request) {
        Logs.e("yx征信报告" + request);
        if (null != request) {
            try {
                // Expects "code@goodsName"; for example, "123@Tea" gives code "123" and goodsName
                // "Tea", and any further "@" parts are ignored. Without "@", split[1] throws, the
                // exception is caught, and no screen opens.
                String[] split = request.split("@");
                Intent intent = new Intent(context, ReportContentActivity.class);
                intent.putExtra("code", split[0]);
                intent.putExtra("goodsName", split[1]);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 扫描二维码（商品条码）
     */
    @JavascriptInterface
    public String getData(int request) {
        // The index is stored before the switch, for every value including ones that are not
        // handled.
        AppConfig.getInstance().setClickIndex(request);
        switch (request) {
        case 1: {
            // Case 1 clears App.BARCODE, then opens the scanner with type "TX".
            App.BARCODE = 0L;
            Intent intentdata1 = new Intent(context, CaptureActivity.class);
            intentdata1.putExtra("type", "TX");
            context.startActivity(intentdata1);
            return "商品条形码验证,I'm from Android.";
        }
        case 2:
        case 3: {
            // Cases 2 and 3 clear AppConfig.RESULT and open the scanner without a type extra.
            AppConfig.RESULT = "";
            Activity context = this.context;
            Intent intent1 = new Intent(context, CaptureActivity.class);
            context.startActivity(intent1);
            return "全国产品防伪溯源验证平台,I'm from Android.";
        }
        case 4:
            // Case 4 only returns a message and opens nothing.
            return "中国食品（产品）安全追溯平台,I'm from Android.";

        case 5: {

            Intent intent1 = new Intent(context, CaptureActivity.class);
            // Case 5 asks the scanner for "BOTH" and, like unknown values, falls through to the
            // default greeting.
            intent1.putExtra("type", "BOTH");
            context.startActivity(intent1);

            break;
        }
        default:
            break;
        }
        return "Hello,I'm from Android.";
    }

    /**
     * 跳转链接
     */
    @JavascriptInterface
    public void showpurchase(String content) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
        context.startActivity(intent);

    }

    @JavascriptInterface
    public void videoplay() {
    }

    @JavascriptInterface
    public void videophoto() {
        /**
         * 上传认证视频
         */
        photopahts.showToast();
    }

    @JavascriptInterface
    public void audiofrequency() {
        /**
         * 上传认证音频
         */
        photopahts.photo();
    }

    @JavascriptInterface
    public void uploadphoto() {
        photopahts.picPhoto();
    }

    @JavascriptInterface
    public void pdfModel(String stringData) throws JSONException {
        JSONObject dataArray = new JSONObject(stringData);

        // Both keys are required; getString throws JSONException for a missing key, and the method
        // passes it on. pdfUrl is read only on success. For example,
        // {"code":"-1","msg":"ok","pdfUrl":"u"} calls pdf("u","ok").
        String code = dataArray.getString("code");
        String message = dataArray.getString("msg");
        /**
         * 判断code的值，如果为-1，直接将返回来的数值进行跳转
         */
        if (code.equals("-1")) {
            String url = dataArray.getString("pdfUrl");
            photopahts.pdf(url, message);
        } else { /* 如果不是-1的情况，则直接弹toast，显示错误信息 */
            ToastUtils.show(message);
        }
    }

    @JavascriptInterface
    public void shareModel(String stringData) throws JSONException {

        // A missing "url" or "title" throws JSONException before htmlShare is called.
        JSONObject dataArray = new JSONObject(stringData);
        String url = dataArray.getString("url");
        String title = dataArray.getString("title");

        photopahts.htmlShare(url, title);

    }

    @JavascriptInterface
    public void TecentMap(String request) {

        // Opens any URI the page passes, in the same way as showpurchase.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse(request));
        context.startActivity(map);
    }

    /**
     * 第三方存证报告，reportType 取自第二个参数的值
     *
     * @param request
     */
    @JavascriptInterface
    public void yx_pdf(String request) {
        String reportType = request.split("&")[1].split("=")[1];

        Intent intent = new Intent(context, htmlWebViewActivity.class);

        // The full request string is used both as the page URL and as htmlpath, and uuId is left
        // empty.
        intent.putExtra("replace_url", request);

        intent.putExtra("cp_name", "第三方存证报告");

        intent.putExtra("baogao_name", "扫描结果");

        intent.putExtra("htmlpath", request);

        intent.putExtra("name", "report");

        intent.putExtra("reportType", reportType);

        intent.putExtra("uuId", "");

        context.startActivity(intent);
    }

    /**
     * 电子报告
     * 
     * @param token
     */
    @JavascriptInterface
    public void electronicreport(String token) {

        Map<String, Object> mData = new HashMap<>();
        // The token goes only into uuId; unlike the other lookups, no entId is sent.
        mData.put("uuId", token);
        mData.put("reportType", "8");
        mData.put("versId", "2.0");
        mData.put("phone", AppConfig.getInstance().getphone());
        mData.put("userId", UserCacheDataUtils.getData(context, "id"));

        SharedPreferences spg = context.getSharedPreferences("language",
                Context.MODE_PRIVATE);

        String language = spg.getString("language", "");

        if (language.equals("zh")) {

            mData.put("overseasId", "zh");

        } else if (language.equals("zh-hant")) {// 繁体

            mData.put("overseasId", "zh-hant");

        } else if (language.equals("en")) {

            mData.put("overseasId", "en");

        } else if (language.equals("ko")) {

            mData.put("overseasId", "ko");

        } else if (language.equals("es")) {

            mData.put("overseasId", "es");

        }

        // Same request and response handling as showSuyuanReport, but no dialog and no retry.
        OkHttpUtils.get("https://api.example/zxReqApi.do").params("body", CJSON.toJSONS("App1029", mData))
                .params("versId", "2.0").execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call,
                            @Nullable
                                    Response response, @Nullable
                                    Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show("网络查询失败");
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s,
                            Request request, @Nullable
                                    Response response) {
                        String content = CJSON.getContent(s);

                        Logs.e("yx报告数据", " " + content);

                        Gson gson = new Gson();

                        GoReport_Entity reportEntity = gson.fromJson(content,
                                GoReport_Entity.class);

                        if (null == reportEntity || "".equals(reportEntity)) {

                            ToastUtils.show("网络链接失败！");

                            return;
                        }

                        if ("-1".equals(reportEntity.getCode())) {
                            String pdfUrl = reportEntity.getPdfUrl();

                            String lastUrl = pdfUrl.substring(
                                    pdfUrl.lastIndexOf("/") + 1);

                            String encode = null;

                            try {
                                encode = URLEncoder.encode(lastUrl, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            String replace_url = pdfUrl.replace(lastUrl, encode);

                            Logs.e("yx报告地址", " " + replace_url);

                            String reType = reportEntity.getReType();

                            String reportName = reportEntity.getReportName();

                            Intent intent = new Intent(context,
                                    PDFWebViewActivity.class);

                            intent.putExtra("replace_url", replace_url);

                            intent.putExtra("cp_name", reType);

                            intent.putExtra("baogao_name", reportName);// 报告名字

                            intent.putExtra("htmlpath",
                                    reportEntity.getReport_html_path());// 报告url

                            intent.putExtra("reportType",
                                    reportEntity.getReportType() + "");// 接口类型

                            intent.putExtra("uuId", reportEntity.getUuId());

                            context.startActivity(intent);

                        } else {
                            ToastUtils.show(reportEntity.getMsg());
                        }

                    }
                });
    }

    /**
     * 图文报告查询
     *
     * @param entid
     */
    private void getNetDatas(final String entid) {
        // Called first by showSuyuanphoto and again from its own callback for each retry, always
        // with the same entid.
        Map<String, Object> params = new HashMap<>();

        params.put("entId", entid);

        params.put("uuId", entid);

        params.put("reportType", "6");

        params.put("versId", "2.0");

        params.put("phone", AppConfig.getInstance().getphone());

        params.put("userId", UserCacheDataUtils.getData(context, "id"));

        SharedPreferences spg = context.getSharedPreferences("language",
                Context.MODE_PRIVATE);

        String language = spg.getString("language", "");

        if (language.equals("zh")) {

            params.put("overseasId", "zh");

        } else if (language.equals("zh-hant")) {// 繁体

            params.put("overseasId", "zh-hant");

        } else if (language.equals("en")) {

            params.put("overseasId", "en");

        } else if (language.equals("ko")) {

            params.put("overseasId", "ko");

        } else if (language.equals("es")) {

            params.put("overseasId", "es");

        }

        OkHttpUtils.get("https://api.example/zxReqApi.do").params("body", CJSON.toJSONS("App1029", params))
                .params("versId", "2.0").execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call,
                            @Nullable
                                    Response response, @Nullable
                                    Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show("网络查询失败");

                        // A transport error ends the lookup without retrying, so the dialog must
                        // be closed here.
                        CustomDialog.dimiss();

                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s,
                            Request request, @Nullable
                                    Response response) {
                        String content = CJSON.getContent(s);

                        Logs.e("yx报告数据", " " + content);

                        Gson gson = new Gson();

                        GoReport_Entity reportEntity = gson.fromJson(content,
                                GoReport_Entity.class);

                        if (null == reportEntity || "".equals(reportEntity)) {

                            ToastUtils.show("网络链接失败！");

                            // An unparsable response also ends the lookup without retrying.
                            CustomDialog.dimiss();

                            return;
                        }

                        if ("-1".equals(reportEntity.getCode())) {
                            // 成功
                            String pdfUrl = reportEntity.getPdfUrl();

                            String lastUrl = pdfUrl.substring(
                                    pdfUrl.lastIndexOf("/") + 1);

                            String encode = null;

                            try {
                                encode = URLEncoder.encode(lastUrl, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            String replace_url = pdfUrl.replace(lastUrl, encode);

                            Logs.e("yx报告地址", " " + replace_url);

                            String reType = reportEntity.getReType();

                            String reportName = reportEntity.getReportName();

                            Intent intent = new Intent(context,
                                    PDFWebViewActivity.class);

                            intent.putExtra("replace_url", replace_url);

                            intent.putExtra("cp_name", reType);

                            intent.putExtra("baogao_name", reportName);// 报告名字

                            intent.putExtra("htmlpath",
                                    reportEntity.getReport_html_path());// 报告url

                            intent.putExtra("reportType",
                                    reportEntity.getReportType() + "");// 接口类型

                            intent.putExtra("uuId", reportEntity.getUuId());

                            context.startActivity(intent);

                            CustomDialog.dimiss();

                            // Finishing the host Activity means going back from the report skips
                            // the page that made the call.
                            context.finish();

                        } else if (retryCount-- > 0) {

                            // 未成功时重新查询
                            synchronized (context) {
                                // retryCount-- compares the old value. Starting at 10, re-queries
                                // run for 10, 9, …, 1, and at 0 the final branch runs. That makes
                                // up to 11 requests in total, each sent straight from the callback
                                // with no delay.
                                getNetDatas(entid);
                            }

                        } else {

                            // Retries are used up, so the dialog is closed and the last server
                            // message is shown.
                            CustomDialog.dimiss();

                            ToastUtils.show(reportEntity.getMsg());
                        }
                    }
                });

    }
}

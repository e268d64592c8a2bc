/*
 * Static helpers that talk to one request endpoint. Each builds a parameter map, wraps it with a
 * data_type code and a random uuid, encrypts the JSON text and sends it as the body query
 * parameter of a GET. Replies come back either through OkHttpUtils callbacks (CenterHome(Context)
 * and getNetData) or on a plain background Thread that calls HttpUtils.httpGet and decrypts the
 * answer with the same key. A reply code of "-1" is the success test everywhere; on success a
 * helper shows a toast, opens a report screen, hands a signed payment request to the WeChat SDK,
 * or stores the decrypted reply in SharedPreferences. State passes between calls through
 * SharedPreferences and AppConfig: CenterHome(Activity, ...) writes the company id under "qiyeid",
 * which the company payMoney overloads later read.
 */
package com.qr.code.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qr.code.R;
import com.qr.code.app.App;
import com.qr.code.bean.reportbean;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.view.activity.OtherWebActivity;
import com.qr.code.view.activity.htmlWebViewActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Every request method here is static and builds the same envelope:
 * {"req_data":{"params":{...},"data_type":"AppNNNN"},"uuid":"<random>"}. fastjson serializes it,
 * and it is encrypted with ParameterConfig.AES_KEY before going onto the URL as body.
 */
public class HttpGetDataUtils {
    private static boolean isRecord;
    private static int j;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    break;
            }
        }

    };

    //获取个人中心主页数据
    public static String CenterHome(final Context context) {
        // The user id comes from the cached user data under "id" and is sent as userId; whatever
        // UserCacheDataUtils returns for a missing entry is sent unchanged.
        String userid= UserCacheDataUtils.getData(context,"id");//获取用户id
        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();
        String pp=AppConfig.getInstance().getphone();
        //发送服务器数据 phone versId orderType userId

        map.put("orderType", "2");
        map.put("userId", userid);
        map.put("phone", pp);
        map.put("versId", "2.0");
        // The language tag comes from the "language" preferences file, defaulting to an empty
        // string, so a user who never picked a language sends overseasId as "".
        String language = context.getSharedPreferences("language", context.MODE_PRIVATE).getString("language", "");//获取语言标识
        map.put("overseasId", language);

        data.put("params", map);
        data.put("data_type", "App1020");//App1020是个人中心首页
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        // The maps are raw HashMaps, so key order inside the JSON text is not fixed; only the
        // nesting req_data → params/data_type plus uuid matters to the envelope.
        String string = JSON.toJSONString(uuid);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            // Unlike the other methods, this one encrypts with AESUtil rather than
            // EncryptionUtiles. If encryption throws, the stack trace is printed and Encrypt stays
            // null, and that value is still passed as the body parameter below.
            Encrypt = AESUtil.encrypt(string, s1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the body and versId values are added as request params through OkHttpUtils, not
        // concatenated into the URL string as in the other methods.
        GetRequest url = (GetRequest) OkHttpUtils
                .get("http://api.example/reqApi.do")

                .params("body", Encrypt);
        url.params("versId", "2.0");//版本号

        // The request is asynchronous: the callback runs after this method has already returned,
        // so the caller gets nothing back through the return value.
        url.execute(new StringCallback() {
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response,  @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);

                // A failed request hides the shared CustomDialog, which the caller is expected to
                // have shown, and reports a disconnection.
                CustomDialog.dimiss();
                ToastUtils.show(context.getResources().getString(R.string.network_disconnection));

            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {

                    CustomDialog.dimiss();
                    // CJSON.getContent turns the raw reply into the JSON text read here. Both
                    // branches show the server's msg, so "-1" only decides which branch runs. A
                    // reply missing "code" or "msg" raises a JSONException, which the catch below
                    // absorbs without a toast.
                    String content1 = CJSON.getContent(s);
                    Logs.e("yx获取个人信息CenterActivity", " " + content1);
                    JSONObject j = new JSONObject(content1);
                    String code = j.getString("code");//-1=成功 其它=失败
                    if ("-1".equals(code)) {
                        ToastUtils.show(j.getString("msg"));
                    }else {
                        ToastUtils.show(j.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Always null; the outcome is delivered only through the toasts in the callback.
        return null;
    }

    //获取个人中心首页企业查询记录
    public static void CenterQiYeQuery(final Context context) {
        // Same envelope as CenterHome but with data_type App1024, and no orderType or versId in
        // params.
        String userid= UserCacheDataUtils.getData(context,"id");//获取用户id
        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();
        String pp=AppConfig.getInstance().getphone();
        //发送服务器数据 phone userId overseasId
        map.put("userId", userid);
        map.put("phone", pp);
        String language = context.getSharedPreferences("language", context.MODE_PRIVATE).getString("language", "");//获取语言标识
        map.put("overseasId", language);
        data.put("params", map);
        data.put("data_type", "App1024");//App1024是个人中心首页企业查询记录
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);

        Logs.e("打印map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            // Encryption failure leaves Encrypt null, and that null is then concatenated into the
            // URL as the text "null".
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印个人中心encryptString字符串：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No request is made here. The encrypted envelope is appended directly after body= without
        // URL encoding, and the web screen loads that address itself.
        String finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        Logs.e("打印个人中心查询记录finalUrl字符串：",finalUrl);
        // The cast requires the caller to pass an Activity; any other Context type throws
        // ClassCastException here.
        OtherWebActivity.startActivity((Activity) context,finalUrl,"企业查询");
    }

        //企业查询
    public static void getNetData(final Activity context,
                                  String address,
                                  String code,
                                  String detail,
                                  String good_name,
                                  String image_url,
                                  String longitude_latitude,
                                  String putToTheProofVideo,
                                  String enteringVideo,
                                  String shiPinImage,
                                  String altitude,
                                  String record_url,
                                  final Dialog dialog,
                                  final File videofile,
                                  final Timer tv,
                                  final TimerTask ts) throws InterruptedException {
        // The dialog is shown before any work. Only the onError non-cancel path and the two
        // branches after a parsed reply dismiss it; the null-content and null-bean paths dismiss
        // CustomDialog instead.
        dialog.show();
        String userid =  UserCacheDataUtils.getData(context, "id");//获取用户id

        SharedPreferences qiyeid = context.getSharedPreferences("qiyeid", context.MODE_PRIVATE);

        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();
        String pp= AppConfig.getInstance().getphone();
        // The order number is "XYD_ZX", then the timestamp, then the user id. The pattern "SS"
        // prints milliseconds with at least two digits, so 7 ms gives "07" and 123 ms gives "123",
        // and the length is not fixed.
        String order_num="XYD_ZX"+ new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.ENGLISH).format(new Date())+ UserCacheDataUtils.getData(context, "id");//生成订单号

        map.put("address", address);//地址
        map.put("versId","2.0");
        map.put("phone", pp);
        map.put("userId", userid);//用户id
        map.put("code", code);
        map.put("detail", detail);
        map.put("good_name", good_name);
        map.put("image_url", image_url);
        //经纬度
        map.put("longitude_latitude", longitude_latitude);
        map.put("shiPinImage",shiPinImage );
        map.put("putToTheProofVideo", putToTheProofVideo);
        map.put("enteringVideo", "");
        map.put("altitude",altitude);
        map.put("record_url", record_url);
        map.put("orderNo", order_num);

        String language = context.getSharedPreferences("language", context.MODE_PRIVATE).getString("language", "");//获取语言标识
        map.put("overseasId", language);

        data.put("params", map);
        // App1030 creates the report. The reply fields read below (pdfUrl, pdfCode, reportName and
        // so on) come from this call.
        data.put("data_type", "App1030");//App1030是企业查询
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Body and versId are concatenated into the URL. Tagging the request with the activity
        // lets OkHttpUtils cancel it by that tag, which onError detects through call.isCanceled().
        final GetRequest url = (GetRequest) OkHttpUtils
                .get("http://api.example/reqApi.do"+"?body="+Encrypt+"&versId=2.0").tag(context);//版本号

        final StringCallback cb;//定义一个StringCallback
        cb = new StringCallback() {
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // A cancelled call only shows a toast. The timers and the dialog are left for
                // whoever cancelled the request to handle.
                if (call.isCanceled()){
                    ToastUtils.show(context.getResources().getString(R.string.dis_request));
                } else {
                    // Both timer objects are optional and are cancelled when not null, so their
                    // scheduled work stops once the request has failed.
                    if (tv != null) tv.cancel();
                    if (ts != null) ts.cancel();
                     dialog.dismiss();
                    ToastUtils.show(context.getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    // CJSON.getContent may return null for an unusable reply; that path stops
                    // before any Gson parsing.
                    String content1 = CJSON.getContent(s);
                    Logs.e("打印个人报告数据",content1);
                    if (content1==null){
                        CustomDialog.dimiss();
                        ToastUtils.show(context.getResources().getString(R.string.request_network_fail));
                        return;
                    }

                    Logs.e("打印个人报告数据",content1);
                    Gson gson = new Gson();
                    // Gson maps the reply onto reportbean. Malformed JSON throws
                    // JsonSyntaxException, which the outer catch swallows; no dialog is dismissed
                    // on that path.
                    reportbean jbean = gson.fromJson(content1, reportbean.class);

                    if (jbean==null){
                        CustomDialog.dimiss();
                        ToastUtils.show(context.getResources().getString(R.string.request_network_fail));
                        return;
                    }

                    String code = jbean.getCode();//-1代表成功

                    if ("-1".equals(code)) {
                        //重置环境记录变量
                        AppConfig.getInstance().setsearch("");
                        AppConfig.getInstance().setsearchs("");
                        AppConfig.getInstance().setyuyin("");
                        AppConfig.getInstance().setrecord("");
                        AppConfig.getInstance().setphoto("");
                        AppConfig.getInstance().setvideo("");
                        AppConfig.getInstance().setvpath("");
                        AppConfig.getInstance().setcode("");

                        //去除报告名称中的标点符号和空白
                        String s1 = jbean.getReportName().replaceAll("[_，。？！：；《》‘’“”￥@.,?;!@#$+%*/''(){}\\（）｛｝\\(\\)\\[\\]\\* ［］〈〉「」『』〔〕【】°<>……——"+"\n"+"、…|-]","");
                        // The report page address is pdfUrl followed by the report metadata as
                        // query parameters. Values other than the cleaned report name are inserted
                        // without encoding, and a null field appears as "null".
                        String url = jbean.getPdfUrl()+ "?pdfCode="+jbean.getPdfCode()+"&reportType="+jbean.getReportType()+"&createTime="+jbean.getCreateTime()+"&uuId="+jbean.getUuId()+"&reType="+jbean.getReType()+"&reportName="+s1+"&phone="+AppConfig.getInstance().getphone() +"&versId="+jbean.getVersId()+"&overseasId="+jbean.getOverseasId();
                        // 打开页面
                        Intent i = new Intent(context, htmlWebViewActivity.class);
                        //传生成http路径
                        i.putExtra("replace_url", url);
                        // replace_url and htmlpath carry the same address; the screen receives the
                        // raw report name separately from the cleaned one used in the URL.
                        i.putExtra("cp_name", jbean.getReType());
                        i.putExtra("baogao_name", jbean.getReportName());
                        i.putExtra("htmlpath", url);
                        i.putExtra("name", "");
                        i.putExtra("reportType", jbean.getReportType() );
                        i.putExtra("uuId", jbean.getUuId() );
                        AppConfig.getInstance().setuuid("");
                        // Timers stop and the dialog closes before the report screen opens.
                        // finish() then removes the current activity, so Back does not return to
                        // it.
                        if (tv != null) tv.cancel();
                        if (ts != null) ts.cancel();
                        dialog.dismiss();
                        context.startActivity(i);
                        context.finish();
                    } else {
                        // On a server-side failure the server's msg is shown, and the return skips
                        // the media cleanup below.
                        dialog.dismiss();
                        ToastUtils.show(jbean.getMsg());
                        return;
                    }

                    try {

                            // Cleanup runs only after success and only when AppConfig type is "1".
                            // The exists() check guards just the first delete, so the image and
                            // Video folders under external storage are deleted whenever the type
                            // matches. Any exception, including a null type, is caught and only
                            // printed.
                            if (AppConfig.getInstance().gettype().equals("1")){
                                if (videofile.exists())
                                    IUtil.RecursionDeleteFile(videofile);
                                    IUtil.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory(), "image"));
                                    IUtil.RecursionDeleteFile(new File(Environment.getExternalStorageDirectory(), "Video"));
                            }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        };
        // Sends the GET; every handling of the reply happens in cb.
        url.execute(cb);//发送请求
    }

    /**
     * Personal payment: requests a prepay order (App1001) at a fixed price of "10" and, when the
     * server accepts it, launches the WeChat payment with the returned signed fields.
     */
    public static void payMoney(Context context, String order_type){
        final String finalUrl;

        // The API object and PayReq are created on the calling thread and captured by the worker
        // thread below, which fills and sends the request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");//APP_ID是appid
        PayReq req = new PayReq();

        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();

        //发送服务器数据 order_no
        SharedPreferences sp = context.getSharedPreferences("order_number", Context.MODE_PRIVATE);
        // Same order-number format as getNetData ("XYD_ZX" + timestamp + user id). It is committed
        // under "order" in the "order_number" file before the network call, so it is stored even
        // if the payment never starts.
        String order_num="XYD_ZX"+ new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.ENGLISH).format(new Date())+ UserCacheDataUtils.getData(context, "id");//生成订单号
        sp.edit().putString("order",order_num).commit();
        //user_id
        map.put("user_id", UserCacheDataUtils.getData(context, "id"));
        //phone
        String pp= AppConfig.getInstance().getphone();
        map.put("phone", pp);
        //order_no
        map.put("order_no", order_num);
        //order_price
        map.put("order_price", "10");
        //order_type
        map.put("order_type", order_type);
        //App1001
        data.put("params", map);
        // App1001 is the data_type shared by all three payMoney overloads; they differ in the
        // params they send and in where they store the order.
        data.put("data_type", "App1001");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        Logs.e("打印支付记录map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印支付encryptString字符串：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }


        finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        Logs.e("打印支付记录finalUrl字符串：",finalUrl);

        // HttpUtils.httpGet is a blocking call, so the request, decryption and parsing all run on
        // this new thread; the method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.httpGet(finalUrl);
                //aes解密字符串
                String result1 = null;
                try {
                    // If httpGet fails or decryption throws, result1 stays null. fastjson's
                    // parseObject returns null for null text, so that case reaches the null check
                    // below.
                    result1 = EncryptionUtiles.decrypt(result, ParameterConfig.AES_KEY);
                    Logs.e("打印支付记录返回数据：",result1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result1);

                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    return;
                }
                String codes = jsonObject.getString("code");
                // A reply without "code" would make codes null and throw on equals. On "-1", the
                // signed prepay fields (appid, partnerid, prepayid, package, noncestr, timestamp,
                // sign) are read from the top level of the reply.
                if (codes.equals("-1")) {//-1代表成功
                    Logs.e("打印支付记录：","获取消费记录成功！！");

                    req.appId = jsonObject.getString("appid");
                    req.partnerId = jsonObject.getString("partnerid");
                    req.prepayId = jsonObject.getString("prepayid");
                    req.packageValue = jsonObject.getString("package");
                    req.nonceStr = jsonObject.getString("noncestr");
                    req.timeStamp = jsonObject.getString("timestamp");
                    req.sign = jsonObject.getString("sign");



                    Log.e("打印发送服务器数据：", jsonObject.getString("appid")+ "-------------" +jsonObject.getString("partnerid")
                    );

                    // Hands the filled PayReq to the WeChat client; the payment outcome is not
                    // handled in this method.
                    api.sendReq(req);//发送请求

                } else {
                    // A rejected order is only logged; the user sees no toast on this path.
                    Logs.e("打印请求支付有误：","支付有问题！");
                }
            }

        }).start();
    }

    /**
     * Company payment: the entId argument is sent as user_id and used as the order-number suffix,
     * while the entId parameter itself comes from the stored "qiyeid" value.
     */
    public static void payMoney(Context context, String order_type,String entId,String order_price){
        final String finalUrl;


        SharedPreferences sp = context.getSharedPreferences("order_num", Context.MODE_PRIVATE);
        // Reads the company id that CenterHome(Activity, ...) commits under "qiyeid"; if that
        // never ran, the default "" is sent.
        String entId1=context.getSharedPreferences("qiyeid", Context.MODE_PRIVATE).getString("qiyeid","");
        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();
        //user_id
        map.put("user_id", entId);
        //order_no
        String order_num="XYD_ZX"+ new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.ENGLISH).format(new Date())+entId;//生成订单号
        // Order number and order type go into the "order_num" file as two separate commits, before
        // the request is made.
        sp.edit().putString("order_num", order_num).commit();
        sp.edit().putString("order_type", order_type).commit();
        map.put("order_no", order_num);

        if (entId1!=null)map.put("entId", entId1);//企业id

        //phone
        String pp= AppConfig.getInstance().getphone();
        map.put("phone", pp);
        // This log entry formats the time again, so its number can differ from order_num by a few
        // milliseconds.
        Logs.e("打印企业支付生成订单号：","XYD_ZX"+ new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.ENGLISH).format(new Date())+entId);

        map.put("order_price", order_price);
        //order_type
        map.put("order_type", order_type);
        //App1001
        data.put("params", map);
        data.put("data_type", "App1001");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        Logs.e("打印企业支付记录map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印企业支付encryptString字符串：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }


        finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        Logs.e("打印企业支付记录finalUrl字符串：",finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.httpGet(finalUrl);
                //aes解密字符串
                String result1 = null;
                try {
                    result1 = EncryptionUtiles.decrypt(result, ParameterConfig.AES_KEY);
                    Logs.e("打印企业支付记录返回数据：",result1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result1);

                if (jsonObject == null) {
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));
                    return;
                }
                String codes = jsonObject.getString("code");
                if (codes.equals("-1")) {//-1代表成功
                    Logs.e("打印企业支付记录：","获取消费记录成功！！");
                    //使用WXAPIFactory创建IWXAPI
                    IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                    api.registerApp("YOUR_WECHAT_APP_ID");//APP_ID是appid
                    PayReq req = new PayReq();

                    req.appId = jsonObject.getString("appid");
                    req.partnerId = jsonObject.getString("partnerid");
                    req.prepayId = jsonObject.getString("prepayid");
                    req.packageValue = jsonObject.getString("package");
                    req.nonceStr = jsonObject.getString("noncestr");
                    req.timeStamp = jsonObject.getString("timestamp");
                    req.sign = jsonObject.getString("sign");



                    Logs.e("打印企业支付发送服务器数据：", jsonObject.getString("appid")+ "-------------" +jsonObject.getString("partnerid")
                    );

                    api.sendReq(req);//发送请求

                } else {
                    Logs.e("打印请求企业支付有误：","支付有问题！");
                }
            }

        }).start();
    }

    /**
     * Goods payment: sends the order together with the product details, the stored company id,
     * language, version and phone, then launches WeChat payment on success.
     */
    public static void payMoney(Activity activity,String order_type,String order_price,String address,String code,String detail,String good_name,String image_url){
        //entId
        String entId=activity.getSharedPreferences("qiyeid", Context.MODE_PRIVATE).getString("qiyeid","");
        String Encrypt = null;

        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");//APP_ID是appid
        PayReq req = new PayReq();

        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();

        // The order number is built from the current time and user id but, unlike the other
        // overloads, is not saved to SharedPreferences.
        String order_num="XYD_ZX"+ new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.ENGLISH).format(new Date())+ UserCacheDataUtils.getData(activity, "id");//生成订单号

        map.put("user_id", UserCacheDataUtils.getData(activity, "id"));
        map.put("order_no", order_num);
        map.put("order_type", order_type);
        map.put("order_price",order_price);

        map.put("address", address);//地址
        map.put("code", code);
        map.put("detail", detail);
        map.put("good_name", good_name);
        map.put("image_url", image_url);
        // Sends the location as App.weidu and App.jingdu joined by a comma, read at call time.
        map.put("longitude_latitude", App.weidu+","+App.jingdu);//经纬度

        if (entId!=null)map.put("entId", entId);//企业id

        String language = activity.getSharedPreferences("language", activity.MODE_PRIVATE).getString("language", "");//获取语言标识
        map.put("overseasId", language);

        map.put("versId", "2.0");  //版本号
        String pp= AppConfig.getInstance().getphone();
        map.put("phone", pp);  //手机号
        data.put("params", map);
        data.put("data_type", "App1001");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        Logs.e("打印企业支付记录map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印企业支付encryptString字符串：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        Logs.e("打印支付记录finalUrl字符串：",finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same worker-thread flow as the other overloads: blocking GET, decrypt, parse,
                // then fill and send the PayReq on "-1".
                String result = HttpUtils.httpGet(finalUrl);
                //aes解密字符串
                String result1 = null;
                try {
                    result1 = EncryptionUtiles.decrypt(result, ParameterConfig.AES_KEY);
                    Logs.e("打印支付记录返回数据：",result1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result1);

                if (jsonObject == null) {
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));
                    return;
                }
                String codes = jsonObject.getString("code");
                if (codes.equals("-1")) {//-1代表成功
                    Logs.e("打印支付记录：","获取消费记录成功！！");

                    req.appId = jsonObject.getString("appid");
                    req.partnerId = jsonObject.getString("partnerid");
                    req.prepayId = jsonObject.getString("prepayid");
                    req.packageValue = jsonObject.getString("package");
                    req.nonceStr = jsonObject.getString("noncestr");
                    req.timeStamp = jsonObject.getString("timestamp");
                    req.sign = jsonObject.getString("sign");

                    Logs.e("打印发送服务器数据：", jsonObject.getString("appid")+ "-------------" +jsonObject.getString("partnerid")
                    );

                    api.sendReq(req);//发送请求

                } else {
                    Logs.e("打印请求支付有误：","支付有问题！");
                }
            }

        }).start();
    }

    //生成H5支付请求地址并保存
    public static void requestH5PayData(Activity activity, String order_num) {
        // Builds an App1019 envelope for an existing order number. No request is made here; only
        // the resulting URL is stored.
        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();

        map.put("userId", UserCacheDataUtils.getData(activity, "id"));
        String pp= AppConfig.getInstance().getphone();
        map.put("phone", pp);
        map.put("order_no", order_num);
        String language = activity.getSharedPreferences("language", activity.MODE_PRIVATE).getString("language", "");//获取语言标识
        map.put("overseasId", language);

        data.put("params", map);
        data.put("data_type", "App1019");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        Logs.e("打印H5支付成功map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印H5支付成功encryptString：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The encrypted body is appended without encoding, as in the other concatenated URLs.
        String finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        Logs.e("打印H5支付成功查询记录finalUrl：",finalUrl);
        //保存请求地址和H5支付标记
        SharedPreferences saveData = activity.getSharedPreferences("saveData", activity.MODE_PRIVATE);
        // Two separate commits: first the URL under "finalUrl", then the marker "H5Pay" under the
        // same key name, both in the "saveData" file, for code that later reads them.
        saveData.edit().putString("finalUrl",finalUrl).commit();
        saveData.edit().putString("H5Pay","H5Pay").commit();
    }


    /**
     * Company version of the profile home request: stores entId for the payment helpers, then
     * sends App1020 with orderType "1", where the Context overload sends "2".
     */
    public static void CenterHome(Activity activity, String userid, String entId) {
        SharedPreferences qiyeid = activity.getSharedPreferences("qiyeid", activity.MODE_PRIVATE);
        // Committed before the request, so the company id is stored even if the request below
        // fails.
        qiyeid.edit().putString("qiyeid",entId).commit();

        Map map = new HashMap();
        Map data = new HashMap();
        Map uuid = new HashMap();

        map.put("userId", userid);
        //orderType
        map.put("orderType", "1");
        //phone
        String pp= AppConfig.getInstance().getphone();
        map.put("phone", pp);
        //overseasId
        String language = activity.getSharedPreferences("language", activity.MODE_PRIVATE).getString("language", "");//获取语言标识
        map.put("overseasId", language);

        data.put("params", map);
        //App1020
        data.put("data_type", "App1020");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());
        String string = JSON.toJSONString(uuid);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
        } catch (Exception e) {
            e.printStackTrace();
        }



        final String finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        // The request runs on its own thread because HttpUtils.httpGet blocks; the method returns
        // immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.httpGet(finalUrl);
                //aes解密字符串
                String result1 = null;
                try {
                    result1 = EncryptionUtiles.decrypt(result, ParameterConfig.AES_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result1);

                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    return;
                }
                String codes = jsonObject.getString("code");

                if (codes.equals("-1")) {//-1代表成功


                    // Success data sits under "body". A missing body object makes the getString
                    // calls below throw on this thread.
                    com.alibaba.fastjson.JSONObject body = jsonObject.getJSONObject("body");
                    String user_balance= body.getString("user_balance");
                    String weixin_price= body.getString("weixin_price");
                    String yangxin_price= body.getString("yangxin_price");
                    String id = body.getString("id");
                    // The four values are only checked for emptiness; none are stored or returned,
                    // so the only visible effect is the toast when one of them is missing.
                    if (TextUtils.isEmpty(user_balance)||TextUtils.isEmpty(weixin_price)||TextUtils.isEmpty(yangxin_price)||TextUtils.isEmpty(id)){
                        ToastUtils.show("深度查询参数有误，请重试！");
                    }

                } else {
                    ToastUtils.show("点击个人中心失败，请检查！");
                }
            }

        }).start();


    }

    //发送请求请求数据
    public static String  requestData(String order_num) {

        // transfer_params is nested inside params, one level deeper than in the other requests:
        // req_data → params → transfer_params.
        Map map = new HashMap();
        Map data = new HashMap();
        Map paramss = new HashMap();
        Map uuid = new HashMap();

        // Company name, xyfy and version are fixed values; only the order number and the phone
        // vary between calls.
        paramss.put("entName", "示例企业");
        paramss.put("xyfy", "");
        paramss.put("versId", "2.0");
        String pp= AppConfig.getInstance().getphone();
        paramss.put("phone", pp);

        // transfer_type "1" is hard-coded here, while the five-argument overloads take it from the
        // caller.
        map.put("transfer_params", paramss);
        //transfer_type
        map.put("transfer_type", "1");
        //order_no
        map.put("order_no", order_num);
            Logs.e("打印订单号：",order_num);
        //App1002=>为获取企业查询记录
        data.put("params", map);
        data.put("data_type", "App1002");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        Logs.e("打印map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印企业查询encryptString字符串：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }



                // Built and sent the same way as the payment requests: an unencoded body in the
                // URL and a blocking GET on a new thread.
                final String finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
                Logs.e("打印企业查询记录finalUrl字符串：",finalUrl);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String result = HttpUtils.httpGet(finalUrl);


                                //aes解密字符串
                                String result1 = null;
                                try {
                                    result1 = EncryptionUtiles.decrypt(result, ParameterConfig.AES_KEY);
                                    Logs.e("打印返回企业查询记录数据测试：",result1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result1);

                                if (jsonObject == null) {
                                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));
                                    return;
                                }

                                // 判断是否成功
                                String codes = jsonObject.getString("code");


                                // The success case is only logged; the reply data is not kept
                                // anywhere.
                                if (codes.equals("-1")) {
                                    Logs.e("打印获取企业查询记录：","获取企业查询记录成功！！");
                                }

                            }

                        }).start();


                // Returns null before the thread has finished, so callers never receive the reply
                // through this method.
                return null;
    }

    //发送请求请求数据
    public static void  requestDatas(String order_num, String transfer_type,String entid, Activity context,final String mobKey) {
        // Fetches one section of a company record selected by mobKey (App1002) and stores the
        // decrypted reply text in SharedPreferences. It differs from the five-argument requestData
        // only in showing a toast when the server does not return "-1".
        Map map = new HashMap();
        Map data = new HashMap();
        Map paramss = new HashMap();
        Map uuid = new HashMap();
        //entId
        paramss.put("entId", entid);
        //mobKey
        paramss.put("mobKey", mobKey);
        //version
        paramss.put("versId", "2.0");
        //phone
        String pp= AppConfig.getInstance().getphone();
        paramss.put("phone", pp);
        //userId
        paramss.put("userId",UserCacheDataUtils.getData(context, "id") );



        map.put("transfer_params", paramss);
        //transfer_type
        map.put("transfer_type", transfer_type);
        //order_no
        map.put("order_no", order_num);
        Logs.e("打印企业其他查询订单号：",order_num);
        //App1002=>为获取企业查询记录
        data.put("params", map);
        data.put("data_type", "App1002");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        Logs.e("打印企业其他查询map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印企业其他查询encryp：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The URL holds the encrypted envelope in the body parameter without encoding.
        final String finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        Logs.e("打印企业查询其他记录finalUrl字符串：",finalUrl);

        // Network, decryption and the SharedPreferences commits all run on this background thread,
        // so callers must not expect the stored data to exist when the method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.httpGet(finalUrl);


                //aes解密字符串
                String result1 = null;
                try {
                    result1 = EncryptionUtiles.decrypt(result, ParameterConfig.AES_KEY);
                    Logs.e("打印返回企业其他查询记录：",result1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result1);

                if (jsonObject == null) {
                    ToastUtils.show("请求网络失败");
                    return;
                }

                // 判断是否成功
                String codes = jsonObject.getString("code");


                // A missing "code" makes codes null and the equals call throws on the worker
                // thread.
                if (codes.equals("-1")) {
                   // Each known mobKey stores the full decrypted reply in a preferences file with
                   // the same name, under a key of that name. For example, "alter" is written to
                   // file "alter", key "alter". A null mobKey throws NullPointerException in the
                   // switch.
                   switch (mobKey){
                       case "basic"://基本信息
                           // "basic" is the exception to that naming: it is stored in file
                           // "get20Data" under key "20data".
                           SharedPreferences get20Data = context.getSharedPreferences("get20Data", context.MODE_PRIVATE);
                           get20Data.edit().putString("20data",result1).commit();
                           break;
                       case "shareholder"://股东信息
                           context.getSharedPreferences("shareholder",context.MODE_PRIVATE).edit().putString("shareholder",result1).commit();
                           break;
                       case "finalshareholder"://最终受益股东
                           context.getSharedPreferences("finalshareholder",context.MODE_PRIVATE).edit().putString("finalshareholder",result1).commit();
                           break;
                       case "person"://主要成员
                           context.getSharedPreferences("person",context.MODE_PRIVATE).edit().putString("person",result1).commit();
                           break;
                       case "frinv"://对外投资
                           context.getSharedPreferences("frinv",context.MODE_PRIVATE).edit().putString("frinv",result1).commit();
                           break;

                       case "frposition"://法定代表人（负责人）对外投资及任职
                           context.getSharedPreferences("frposition",context.MODE_PRIVATE).edit().putString("frposition",result1).commit();
                           break;

                       case "entinv"://股权变更信息
                           context.getSharedPreferences("entinv",context.MODE_PRIVATE).edit().putString("entinv",result1).commit();
                           break;
                       case "alter"://变更记录  列表数据
                           context.getSharedPreferences("alter",context.MODE_PRIVATE).edit().putString("alter",result1).commit();
                           break;
                       case "filiation"://分支机构
                           context.getSharedPreferences("filiation",context.MODE_PRIVATE).edit().putString("filiation",result1).commit();
                           break;
                       case "sharesimpawn"://股权出质
                           context.getSharedPreferences("sharesimpawn",context.MODE_PRIVATE).edit().putString("sharesimpawn",result1).commit();
                           break;
                       case "morguainfo"://动产抵押
                           context.getSharedPreferences("morguainfo",context.MODE_PRIVATE).edit().putString("morguainfo",result1).commit();
                           break;
                       case "punishbreak"://失信被执行人
                           context.getSharedPreferences("punishbreak",context.MODE_PRIVATE).edit().putString("punishbreak",result1).commit();
                           break;
                       case "punished"://被执行人
                           context.getSharedPreferences("punished",context.MODE_PRIVATE).edit().putString("punished",result1).commit();
                           break;
                       case "sharesfrost"://股权冻结
                           context.getSharedPreferences("sharesfrost",context.MODE_PRIVATE).edit().putString("sharesfrost",result1).commit();
                           break;
                       case "liquidation"://清算信息
                           context.getSharedPreferences("liquidation",context.MODE_PRIVATE).edit().putString("liquidation",result1).commit();
                           break;

                       case "caseinfo"://法院裁判文书
                           context.getSharedPreferences("caseinfo",context.MODE_PRIVATE).edit().putString("caseinfo",result1).commit();
                           break;
                       case "fygg"://法院公告
                           context.getSharedPreferences("fygg",context.MODE_PRIVATE).edit().putString("fygg",result1).commit();
                           break;
                       case "zxgg"://执行公告
                           context.getSharedPreferences("zxgg",context.MODE_PRIVATE).edit().putString("zxgg",result1).commit();
                           break;
                       case "cpws"://裁判文书
                           context.getSharedPreferences("cpws",context.MODE_PRIVATE).edit().putString("cpws",result1).commit();
                           break;
                       case "bgt"://被执行人信息
                           context.getSharedPreferences("bgt",context.MODE_PRIVATE).edit().putString("bgt",result1).commit();
                           break;
                       case "ktgg"://开庭公告
                           context.getSharedPreferences("ktgg",context.MODE_PRIVATE).edit().putString("ktgg",result1).commit();
                           break;
                       case "shixin"://失信信息
                           context.getSharedPreferences("shixin",context.MODE_PRIVATE).edit().putString("shixin",result1).commit();
                           break;

                           // An unknown mobKey stores nothing, yet still reaches the success log
                           // below.
                           default:break;
                   }

                            Logs.e("打印获取企业其他查询记录：","获取企业其他查询记录成功！！");


                        } else {
                            // A non-"-1" reply shows a toast and stores nothing, so data saved by
                            // an earlier call under that mobKey stays in place.
                            ToastUtils.show("获取企业其他查询记录失败！！");
                        }


                    }


        }).start();

    }

    //发送请求请求企业查询数据
    public static void  requestData(String order_num, String transfer_type,String entid, Activity context,final String mobKey) {
        // Same request and storage as requestDatas, but a non-success reply is dropped silently
        // and nothing is logged on success.
        Map map = new HashMap();
        Map data = new HashMap();
        Map paramss = new HashMap();
        Map uuid = new HashMap();
        //entId
        paramss.put("entId", entid);
        //mobKey
        paramss.put("mobKey", mobKey);
        //version
        paramss.put("versId", "2.0");
        //phone
        String pp= AppConfig.getInstance().getphone();
        paramss.put("phone", pp);
        //userId
        paramss.put("userId",UserCacheDataUtils.getData(context, "id") );

        map.put("transfer_params", paramss);
        //transfer_type
        map.put("transfer_type", transfer_type);
        //order_no
        map.put("order_no", order_num);
        Logs.e("打印企业查询订单号：",order_num);
        //App1002=>为获取企业查询记录
        data.put("params", map);
        data.put("data_type", "App1002");
        uuid.put("req_data", data);
        uuid.put("uuid", UUID.randomUUID().toString());

        String string = JSON.toJSONString(uuid);
        Logs.e("打印企业查询map字符串：",string);
        //aes加密字符串
        String s1 = ParameterConfig.AES_KEY;
        String Encrypt = null;
        try {
            Encrypt = EncryptionUtiles.encrypt(string, s1);
            Logs.e("打印企业查询encryptString字符串：",Encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalUrl = "http://api.example/reqApi.do" + "?body="+Encrypt;
        Logs.e("打印企业查询记录finalUrl字符串：",finalUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.httpGet(finalUrl);

                //aes解密字符串
                String result1 = null;
                try {
                    result1 = EncryptionUtiles.decrypt(result, ParameterConfig.AES_KEY);
                    Logs.e("打印返回企业查询记录：",result1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result1);

                // A failed GET or decryption leaves result1 null; parseObject then returns null
                // and the user gets the request_network_fail toast.
                if (jsonObject == null) {
                    ToastUtils.show(App.getAppContext().getResources().getString(R.string.request_network_fail));
                    return;
                }

                // 判断是否成功
                String codes = jsonObject.getString("code");

                // Storage happens only for "-1"; any other code leaves earlier data for that
                // mobKey untouched.
                if (codes.equals("-1")) {
                   // The mapping matches requestDatas: "basic" goes to file "get20Data" under key
                   // "20data", every other known key to a file and key of its own name, and an
                   // unknown mobKey is ignored.
                   switch (mobKey){
                       case "basic"://基本信息
                           SharedPreferences get20Data = context.getSharedPreferences("get20Data", context.MODE_PRIVATE);
                           get20Data.edit().putString("20data",result1).commit();
                           break;
                       case "shareholder"://股东信息
                           context.getSharedPreferences("shareholder",context.MODE_PRIVATE).edit().putString("shareholder",result1).commit();
                           break;
                       case "finalshareholder"://最终受益股东
                           context.getSharedPreferences("finalshareholder",context.MODE_PRIVATE).edit().putString("finalshareholder",result1).commit();
                           break;
                       case "person"://主要成员
                           context.getSharedPreferences("person",context.MODE_PRIVATE).edit().putString("person",result1).commit();
                           break;
                       case "frinv"://对外投资
                           context.getSharedPreferences("frinv",context.MODE_PRIVATE).edit().putString("frinv",result1).commit();
                           break;
                       case "frposition"://法定代表人（负责人）对外投资及任职
                           context.getSharedPreferences("frposition",context.MODE_PRIVATE).edit().putString("frposition",result1).commit();
                           break;
                       case "entinv"://股权变更信息
                           context.getSharedPreferences("entinv",context.MODE_PRIVATE).edit().putString("entinv",result1).commit();
                           break;
                       case "alter"://变更记录  列表数据
                           context.getSharedPreferences("alter",context.MODE_PRIVATE).edit().putString("alter",result1).commit();
                           break;
                       case "filiation"://分支机构
                           context.getSharedPreferences("filiation",context.MODE_PRIVATE).edit().putString("filiation",result1).commit();
                           break;
                       case "sharesimpawn"://股权出质
                           context.getSharedPreferences("sharesimpawn",context.MODE_PRIVATE).edit().putString("sharesimpawn",result1).commit();
                           break;
                       case "morguainfo"://动产抵押
                           context.getSharedPreferences("morguainfo",context.MODE_PRIVATE).edit().putString("morguainfo",result1).commit();
                           break;
                       case "punishbreak"://失信被执行人
                           context.getSharedPreferences("punishbreak",context.MODE_PRIVATE).edit().putString("punishbreak",result1).commit();
                           break;
                       case "punished"://被执行人
                           context.getSharedPreferences("punished",context.MODE_PRIVATE).edit().putString("punished",result1).commit();
                           break;
                       case "sharesfrost"://股权冻结
                           context.getSharedPreferences("sharesfrost",context.MODE_PRIVATE).edit().putString("sharesfrost",result1).commit();
                           break;
                       case "liquidation"://清算信息
                           context.getSharedPreferences("liquidation",context.MODE_PRIVATE).edit().putString("liquidation",result1).commit();
                           break;
                       case "caseinfo"://法院裁判文书
                           context.getSharedPreferences("caseinfo",context.MODE_PRIVATE).edit().putString("caseinfo",result1).commit();
                           break;
                       case "fygg"://法院公告
                           context.getSharedPreferences("fygg",context.MODE_PRIVATE).edit().putString("fygg",result1).commit();
                           break;
                       case "zxgg"://执行公告
                           context.getSharedPreferences("zxgg",context.MODE_PRIVATE).edit().putString("zxgg",result1).commit();
                           break;
                       case "cpws"://裁判文书
                           context.getSharedPreferences("cpws",context.MODE_PRIVATE).edit().putString("cpws",result1).commit();
                           break;
                       case "bgt"://被执行人信息
                           context.getSharedPreferences("bgt",context.MODE_PRIVATE).edit().putString("bgt",result1).commit();
                           break;
                       case "ktgg"://开庭公告
                           context.getSharedPreferences("ktgg",context.MODE_PRIVATE).edit().putString("ktgg",result1).commit();
                           break;
                       case "shixin"://失信信息
                           context.getSharedPreferences("shixin",context.MODE_PRIVATE).edit().putString("shixin",result1).commit();
                           break;

                           default:break;
                   }
                }
            }

        }).start();

    }

}

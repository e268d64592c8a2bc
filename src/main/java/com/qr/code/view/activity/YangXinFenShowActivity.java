/*
 * Shows a score passed in by the launching Intent on a dial view and animates the screen
 * background. A tap on an animated image asks the server for a report and opens it in
 * PDFWebViewActivity. onCreate reads the "intentscore" and "scoreId" extras into fields, and the
 * click handler later sends scoreId as entId. The reply is parsed with Gson. Code "-1" leads to
 * the report screen, any other code shows the server message, and a null parse or a failed call
 * shows a toast.
 */
package com.qr.code.view.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.GoReport_Entity;
import com.qr.code.config.AppConfig;
import com.qr.code.custom.MoveImageView;
import com.qr.code.custom.NewCreditSesameView;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class YangXinFenShowActivity extends Activity {

    /**
     * Colour stops for startColorChangeAnim. ArgbEvaluator interpolates between neighbouring
     * entries in array order, so the array length sets how many segments the animation has.
     */
    private final int[] mColors = {0xff2B2B2B, 0xff2B2B2B, 0xff2B2B2B, 0xff2B2B2B};
    private LinearLayout mLayout;

    private MoveImageView qiandu_query;
    private String scoreyxs;
    private String scoreId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yang_xin_fen_show);
        mLayout = (LinearLayout) findViewById(R.id.layout);


        NewCreditSesameView xcsv = (NewCreditSesameView) findViewById(R.id.tv);
        scoreyxs = getIntent().getStringExtra("intentscore");
        scoreId = getIntent().getStringExtra("scoreId");
        // The "intentscore" extra must hold a decimal integer string. If it is missing or not
        // numeric, Integer.valueOf throws and onCreate stops here.
        xcsv.setSesameValues(Integer.valueOf(scoreyxs));
        // Must run after mLayout is found above, because the animator targets that view.
        startColorChangeAnim();
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindowScreen();


        qiandu_query = (MoveImageView) findViewById(R.id.qiandu_query);

        // The drawable set on qiandu_query must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) qiandu_query.getDrawable();
        anim.start();

        qiandu_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request parameters are scoreId from the launching Intent, a fixed report type
                // and version, and the phone and user id from the app's caches. The map and the
                // request code go through CJSON.toJSONS into the single "body" query parameter.
                Map<String, Object> map = new HashMap<>();
                map.put("entId", scoreId);
                map.put("reportType", "2");
                map.put("versId", "1.6");
                map.put("phone", AppConfig.getInstance().getphone());
                map.put("userId", UserCacheDataUtils.getData(YangXinFenShowActivity.this, "id"));
                OkHttpUtils.get("https://api.example/zxReqApi.do")
                        .params("body", CJSON.toJSONS("App1029", map))
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                // The raw reply is passed through CJSON.getContent, and only that
                                // result is parsed. Gson returns null for empty input, which leads
                                // to the failure toast below.
                                String content = CJSON.getContent(s);
                                GoReport_Entity jsonBean = new Gson().fromJson(content, GoReport_Entity.class);

                                if (jsonBean == null || "".equals(jsonBean)) {
                                    ToastUtils.show("网络链接失败！");
                                } else {
                                    // "-1" is the only code that opens the report. Any other code
                                    // shows the server's msg text, and the + "" concatenation
                                    // turns a missing msg into the text "null".
                                    if ("-1".equals(jsonBean.getCode())) {

                                        String pdfUrl = jsonBean.getPdfUrl();
                                        // Only the last path segment is URL-encoded, so the
                                        // slashes in the rest of the address are kept. For
                                        // example, ".../files/a b.pdf" gives urlName "a b.pdf",
                                        // which encodes to "a+b.pdf", and replace puts that back
                                        // into the URL. With no slash, lastIndexOf returns -1 and
                                        // the whole URL is taken as the name.
                                        int index = pdfUrl.lastIndexOf("/");
                                        String urlName = pdfUrl.substring(index + 1);
                                        String encode = null;
                                        //進行轉碼
                                        try {
                                            encode = URLEncoder.encode(urlName, "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        String replace_url = pdfUrl.replace(urlName, encode);
                                        String cp_name = jsonBean.getReType();
                                        String baogao_name = jsonBean.getReportName();

                                        // These are the extras read by PDFWebViewActivity: the
                                        // encoded URL, report category and name, HTML path, report
                                        // type as a string, and the uuId.
                                        Intent intent = new Intent(YangXinFenShowActivity.this, PDFWebViewActivity.class);
                                        intent.putExtra("replace_url", replace_url);
                                        intent.putExtra("cp_name", cp_name);
                                        intent.putExtra("baogao_name", baogao_name);
                                        intent.putExtra("htmlpath", jsonBean.getReport_html_path());
                                        intent.putExtra("reportType", "" + jsonBean.getReportType());
                                        intent.putExtra("uuId", jsonBean.getUuId());

                                        startActivity(intent);

                                    } else {
                                        ToastUtils.show(jsonBean.getMsg() + "");
                                    }
                                }

                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                super.onError(isFromCache, call, response, e);
                                ToastUtils.show("网络查询失败");
                            }
                        });
            }


        });

    }

    @SuppressWarnings("deprecation")
    private void getWindowScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Animates mLayout's backgroundColor property through mColors over 3000 ms. ArgbEvaluator
     * blends each ARGB channel separately; plain int interpolation would blend the packed value as
     * one number.
     */
    public void startColorChangeAnim() {
        ObjectAnimator anim = ObjectAnimator.ofInt(mLayout, "backgroundColor", mColors);
        anim.setDuration(3000);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }
}

/*
 * Counts down a resend timer on a TextView and fetches a verification code for a phone number
 * while the countdown runs. Each tick relabels the view with the remaining seconds. While no
 * successful code is stored and no request is in flight, each tick also calls getVerCode. That
 * method encrypts the request, performs the GET on a new thread and stores msg, code and
 * verificationCode from the decrypted reply. It then posts a message to the handler, which passes
 * the code to the loginmsg callback. onFinish makes the view clickable again.
 */
package com.qr.code.privacybox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.AESUtil;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.view.interfaces.loginmsg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TimeCount extends CountDownTimer {
    private TextView mTextView;
    private String orders ="", msgs ="", code ="", verificationCode;
    /**
     * Stops requests from overlapping. onTick sets it before a request starts, and the worker
     * thread clears it after any reply. It is volatile because the two threads share it.
     */
    private volatile boolean requesting = false;
    private Context activity;

    private loginmsg loginmsg;

    private String phone ;//手机号



    /**
     * The activity context is kept for resources and for reading preferences. The constructor only
     * stores its arguments and does not start the countdown.
     */
    public TimeCount(Activity contextqq, TextView btView, long millisInFuture, long countDownInterval,String Phone,loginmsg loginmsg) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.mTextView = btView;
        this.activity = contextqq;
        this.phone = Phone;
        this.loginmsg = loginmsg;

    }

    /**
     * 获取验证码
     */

    public void getVerCode(final Context content, String phone) {

        SharedPreferences pref = content.getSharedPreferences("language", Context.MODE_PRIVATE);//获取语言id
        String openService = pref.getString("language", "");
        Map<String, String> parameterMap = new HashMap<String, String>();
        Map<String, Object> reqParams = new HashMap<String, Object>();
        Map<String, Object> reqData = new HashMap<String, Object>();
        parameterMap.put("mobile", phone);
        //国家编号
        orders =AppConfig.getInstance().getorder();
        // An empty stored country code falls back to "86".
        if (orders.equals("")) {
            orders = "86";
        }
        parameterMap.put("country", orders);
        parameterMap.put("overseasId", openService);
        // params go inside req_data together with data_type App1015, and a fresh random uuid is
        // added for each request. The whole map is serialised to JSON and then AES-encrypted into
        // the body query value.
        reqData.put("params", parameterMap);
        reqData.put("data_type", "App1015");
        reqParams.put("req_data", reqData);
        reqParams.put("uuid", UUID.randomUUID().toString());

        String mapString = JSON.toJSONString(reqParams);
        Logs.e("打印map字符串：", mapString);

        String encryptString = null;
        try {
            encryptString = AESUtil.encrypt(mapString, ParameterConfig.AES_KEY);
            Logs.e("打印解密后的encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }


        final String finalUrl = "http://api.example/zxReqApi.do?body=" + encryptString + "&versId=2.0";
        Logs.e("打印finalUrl字符串：", finalUrl);



        //创建子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread because HttpUtils.httpGet returns its result
                // synchronously and blocks until then.
                String Jsonurl = HttpUtils.httpGet(finalUrl);

                String Jsondata1 = null;
                try {
                    Jsondata1 = AESUtil.decrypt(Jsonurl, ParameterConfig.AES_KEY);
                    Logs.e("打印获取验证码返回的字符串：", Jsondata1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //将JSON的String 转成一个JsonObject对象
                JSONObject jsonObject = JSON.parseObject(Jsondata1);//键值对的形式
                // A missing or undecryptable reply clears requesting, so the next tick retries
                // while code still holds its previous value.
                if (jsonObject==null){
                    ToastUtils.show(activity.getResources().getString(R.string.request_network_fail));
                    requesting = false;
                    return;
                }
                msgs = jsonObject.getString("msg");
                code = jsonObject.getString("code");
                verificationCode = jsonObject.getString("verificationCode");
                requesting = false;


                // Success sends a message whose what is left at 0, which the handler acts on. Any
                // other code sends what 1, which the handler ignores, and the next tick requests
                // again.
                if (jsonObject.getString("code").equals("-1")) {//成功

                    Message msg = new Message();
                    msg.obj = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }



            }
        }).start();

    }

    @Override
    public void onFinish() {// 计时完毕时触发
        mTextView.setText(activity.getResources().getString(R.string.send_msg));
        mTextView.setClickable(true);
        mTextView.setTextColor(Color.parseColor("#f6dd97"));
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程
        mTextView.setClickable(false);//防止重复点击
        // Seconds come from integer division, so 59800 ms left shows as (59).
        mTextView.setText(activity.getResources().getString(R.string.resend)+ "(" + millisUntilFinished / 1000 + ")");
        mTextView.setTextColor(Color.parseColor("#FFCACACA"));


        SpannableString spannableString1 = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFCACACA"));
        //为前两个字符设置颜色
        spannableString1.setSpan(foregroundColorSpan1, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTextView.setText(spannableString1);

        try{
            // Once a reply with code "-1" has been stored, later ticks make no more requests for
            // the rest of this timer.
            if(code.equals("-1")){

            }else if(!requesting){
                requesting = true;
                this.getVerCode( activity,phone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * The handler is created with the no-argument constructor while this object is built. Its
     * messages are therefore handled on the looper of the thread that constructed the timer, not
     * on the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loginmsg.getverificationCode(verificationCode);
                handler.removeCallbacks(null);
            }
        }
    };
}

package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNicknameActivity extends Activity {

    private String trim_nicheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_ni_chen);

        TextView textView = (TextView) findViewById(R.id.center_updatenichen_sure_tv);
        final EditText center_uptatenichen_tv = (EditText) findViewById(R.id.center_updatenichen_tv);
        final InputFilter[] filters = {inputFilter};

        center_uptatenichen_tv.setFilters(filters);

        ImageView imageView = (ImageView) findViewById(R.id.update_name_iv);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //修改昵称按钮点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trim_nicheng = center_uptatenichen_tv.getText().toString().trim();

                            if (UserCacheDataUtils.getData(ModifyNicknameActivity.this,"id") == null) {
                                ToastUtils.show(getResources().getString(R.string.network_no));
                            } else {
                                if (TextUtils.isEmpty(trim_nicheng) || TextUtils.isEmpty(UserCacheDataUtils.getData(ModifyNicknameActivity.this, "id"))) {
                                    ToastUtils.show(getResources().getString(R.string.input_name));
                                } else {
                                    updateNiChen(UserCacheDataUtils.getData(ModifyNicknameActivity.this, "id"), trim_nicheng);
                                }
                            }

            }
        });

    }
    // Rejects input containing characters outside the Basic Multilingual Plane, such as emoji
    InputFilter inputFilter=new InputFilter() {
        Pattern pattern=Pattern.compile("[^\\u0000-\\uFFFF]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher matcher=pattern.matcher(source);
            String str = null;
            if (matcher.find()) {
                str = "";
                ToastUtils.show(getResources().getString(R.string.np_input_emoil));
            }
            return str;
        }
    };
    private void updateNiChen(String userId, final String userName) {
        Map<String, String> map = new HashMap<>();
        Map<String, Object> map_req = new HashMap<>();
        Map<String, Object> map_data = new HashMap<>();

        //修改昵称,组装数据
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("versId", "1.6");
        SharedPreferences language = getSharedPreferences("language", Context.MODE_PRIVATE);
        String result = language.getString("language", "");
        if (result.equals("zh")){
            map.put("overseasId","zh");
        }else if (result.equals("en")){
            map.put("overseasId", "en");
        }
        map_data.put("params", map);
        map_data.put("data_type", "App1022");
        map_req.put("req_data", map_data);
        map_req.put("uuid", UUID.randomUUID().toString());
        String str_req = JSONObject.toJSONString(map_req);
        Log.e("打印修改昵称map字符串：",str_req);

        //先加密再装入url地址
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(str_req, ParameterConfig.AES_KEY);
            Log.e("打印修改昵称encryptString字符串：",encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finalUrl = "http://api.example/zxReqApi.do?body=" + encryptString;
        Log.e("打印修改昵称finalUrl字符串：",finalUrl);

        //连接服务器获取当前请求地址下面返回的json数据
        requestData(finalUrl,userName);
    }

    private void requestData(final String finalUrl, final String userName) {

        // 启动子线程获取json字符串
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取线程运行的字符串
                String str = HttpUtils.httpGet(finalUrl);

                //解密获取后台返回的json数据字符串
                String decryptString = null;
                try {
                    decryptString = EncryptionUtiles.decrypt(str, ParameterConfig.AES_KEY);
                    Logs.e("打印返回修改昵称记录数据测试：", decryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = JSONObject.parseObject(decryptString);
                if (jsonObject == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                } else {
                    String code = jsonObject.getString("code");
                    if (code.equals("-1")) {
                        Logs.e("打印获取修改昵称记录：", "获取修改昵称记录成功！！");
                        ToastUtils.show("修改昵称成功！");
                        SharedPreferences xgnc = getSharedPreferences("xgnc", Context.MODE_PRIVATE);
                        xgnc.edit().putString("xgnc", trim_nicheng).commit();

                        HttpGetDataUtils.CenterHome(ModifyNicknameActivity.this);
                        finish();
                    } else {

                        String msg = jsonObject.getString("msg");
                        ToastUtils.show(msg);

                    }
                }
            }
        }).start();

    }
}

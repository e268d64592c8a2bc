/*
 * Collects a name, ID number and phone for a credit-score lookup, checks them locally, then sends
 * up to two encrypted requests to the same endpoint. The first request (App1026) checks the
 * person. On code "-1" it compares the current minute with a stored per-user payMinute. It then
 * either sends the second query (App1002) with the stored order number or opens the payment
 * screen, passing the inputs and the prices read from cached personal-center JSON. A returned
 * score opens YangXinFenShowActivity, and the name, idacrd and number fields carry the inputs from
 * the click handler into both requests.
 */
package com.qr.code.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.bean.PersonalcenterBean;
import com.qr.code.bean.RenZhengBean;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.EncryptionUtiles;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class YangXinFenChaXunActivity extends BaseActivity {


    private EditText yangxinfenchaxun_et_input_name;
    private EditText yangxinfenchaxun_et_input_idacrd;
    private TextView yangxinfenchaxun_et_input_phone;
    /**
     * Set from the inputs on each query click and read by checkInputData, by Realname and by its
     * response callback.
     */
    String name;
    String idacrd;
    String number;
    private TextView yangxinfenchaxun_tv_query;

    private TextView mTv_explan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yang_xin_fen_cha_xun);
        HttpGetDataUtils.CenterHome(this);
        yangxinfenchaxun_et_input_name = (EditText) findViewById(R.id.yangxinfenchaxun_et_input_name);
        yangxinfenchaxun_et_input_idacrd = (EditText) findViewById(R.id.yangxinfenchaxun_et_input_idacrd);
        yangxinfenchaxun_et_input_phone = (TextView) findViewById(R.id.yangxinfenchaxun_et_input_phone);
        // The phone field is filled in from the getuser_phone preferences. If the key is absent it
        // starts empty, and checkInputData later reports that the phone is missing.
        SharedPreferences preferences = getSharedPreferences("getuser_phone", Context.MODE_PRIVATE);
        String user_phone = preferences.getString("user_phone", "");
        yangxinfenchaxun_et_input_phone.setText(user_phone);

        yangxinfenchaxun_tv_query = (TextView) findViewById(R.id.yangxinfenchaxun_tv_query);
        ImageView yangxinfenchaxun_fanhui = (ImageView) findViewById(R.id.yangxinfenchaxun_fanhui);

        yangxinfenchaxun_tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inputs are trimmed, so a name made only of spaces counts as empty and is
                // rejected here, before checkInputData runs its finer checks.
                number = yangxinfenchaxun_et_input_phone.getText().toString().trim();
                idacrd = yangxinfenchaxun_et_input_idacrd.getText().toString().trim();
                name = yangxinfenchaxun_et_input_name.getText().toString().trim();
                if (idacrd == null || idacrd.equals("") || name == null || name.equals("")) {
                    ToastUtils.show("请输入正确的姓名和身份证号码后重试");
                } else {
                    // The network query starts only when every field passes.
                    if (checkInputData()) {
                        Realname();
                    }
                }

            }
        });

        yangxinfenchaxun_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.disclaimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherWebActivity.startActivity(YangXinFenChaXunActivity.this , "http://api.example/Disclaimer/personal.html","免责申明");
            }
        });

        mTv_explan = (TextView) findViewById(R.id.tv_explan);
        // fromHtml turns the font tag into red text for the closing note, which limits the lookup
        // to the user's own score.
        mTv_explan.setText(Html.fromHtml("说明：通过先进的评价模式，分析自然人六大类31项分类信息，给出综合评分。(<font color='#ff0000'>此功能仅限查本人诚信分</font>)"));
    }

    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    public int onLoadLayout() {
        return R.layout.activity_yang_xin_fen_cha_xun;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    /**
     * Checks the fields in the order name, ID, phone and toasts only the first problem found. It
     * returns true only if all three pass; for example, a valid name and ID with the phone "12345"
     * toasts the phone error and returns false.
     */
    private boolean checkInputData() {
        boolean flag = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
        } else if (TextUtils.isEmpty(idacrd)) {
            ToastUtils.show("请输入身份证号");
        } else if (!isIDCard(idacrd)) {
            ToastUtils.show("身份证号不合法");
        } else {
            if (TextUtils.isEmpty(number)) {
                ToastUtils.show("请输入手机号");
            } else if (!checkPhoneNumber(number)) {
                ToastUtils.show("手机号不合法");

            } else {
                flag = true;
            }
        }
        return flag;
    }

    private boolean checkPhoneNumber(String number) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9.
        // "13812345678" matches, "12812345678" fails on the second digit, and a 10-digit number
        // fails on length.
        Pattern length11 = Pattern.compile("^1[3-9]\\d{9}$");
        return length11.matcher(number).matches();
    }

    /**
     * Checks format only: 15 digits, 18 digits, or 17 digits followed by a digit or by X or Y in
     * either case. No checksum or date is checked, and null returns false.
     */
    public static boolean isIDCard(String IDCard) {
        if (IDCard != null) {
            return IDCard.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)");
        }
        return false;
    }

    /**
     * Sends the first request, and its reply decides between querying at once and going to
     * payment. The loading dialog shown here is dismissed in both callbacks.
     */
    public void Realname() {
        CustomDialog.show(context);
        Map<String, String> map = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> req_data = new HashMap<>();
        map.put("mobileNo", number);
        map.put("idNo", idacrd);
        map.put("name", name);
        map.put("versId", "1.6");
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        // The payload nests as {req_data:{params:{...}, data_type:"App1026"}, uuid}, with a new
        // random uuid on every call.
        data.put("params", map);
        data.put("data_type", "App1026");
        req_data.put("req_data", data);
        req_data.put("uuid", UUID.randomUUID().toString());
        String str = JSONObject.toJSONString(req_data);
        String encryptString = null;
        try {
            // The whole JSON string is encrypted with ParameterConfig.AES_KEY and sent as the
            // single body query parameter of a GET.
            encryptString = EncryptionUtiles.encrypt(str, ParameterConfig.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get("http://api.example/zxReqApi.do")
                .params("body", encryptString)
                .execute(new StringCallback() {


                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        CustomDialog.dimiss();
                        // The raw reply goes through CJSON.getContent before it is parsed into
                        // RenZhengBean.
                        String decryptString = CJSON.getContent(s);
                        Logs.e("yx个人查询获取数据", decryptString + " ");
                        RenZhengBean renZhengBean = new Gson().fromJson(decryptString, RenZhengBean.class);
                        String code = renZhengBean.getCode();
                        // Code "-1" is the path that goes on to the score query or to payment. Any
                        // other code only shows the server's msg.
                        if (code.equals("-1")) {
                            // Whole minutes since the epoch; today this is under 30 million, so it
                            // fits in an int.
                            int time = (int) (System.currentTimeMillis() / 1000 / 60);
                            String user_id = UserCacheDataUtils.getData(context, "id");
                            // The payment minute and order number are kept per user in a
                            // preferences file named payMinute plus the user id. Both default to
                            // "0" when nothing has been stored.
                            SharedPreferences user_id_getfee = getSharedPreferences("payMinute" + user_id, Context.MODE_PRIVATE);
                            String payMinute = user_id_getfee.getString("payMinute", "0");
                            String yangxin_order = user_id_getfee.getString("yangxin_order", "0");

                            //获取个人中心的金额数据
                            SharedPreferences preferences_buy = getSharedPreferences("center_personal", Context.MODE_PRIVATE);
                            String string_json = preferences_buy.getString("centerPersonal", "");
                            PersonalcenterBean personalcenterBean = new Gson().fromJson(string_json, PersonalcenterBean.class);

                            // If there is no cached personal-center JSON, or it has no body, only
                            // a log line is written and neither the query nor the payment screen
                            // opens.
                            if (personalcenterBean == null || personalcenterBean.getBody() == null) {
                                Logs.e("打印body参数异常！", "body参数异常");
                            } else {
                                PersonalcenterBean.BodyBean body_product = personalcenterBean.getBody();
                                //获取个人中心购买商品和余额数据
                                String weixin_price = body_product.getWeixin_price();     //获取个人中心购买的微信价格
                                String yangxin_price = body_product.getYangxin_price();   //获取个人中心购买的央信分价格
                                String user_balance = body_product.getUser_balance();   //获取个人中心账户余额


                                // Minutes passed since payMinute. For example, now 28,000,000 and
                                // stored 27,999,980 gives 20, which is inside the 30-minute
                                // window, so the stored order is reused. With the default "0" the
                                // difference is the whole minute count, so payment is required.
                                int all_payData = time - Integer.valueOf(payMinute);


                                if (all_payData <= 30) {
                                    //请求央信分查询网络请求数据
                                    initData(yangxin_order, name, idacrd, number);
                                } else {
                                    // Outside the window, the payment screen receives the trimmed
                                    // inputs plus the three personal-center strings.
                                    Intent intent1 = new Intent(YangXinFenChaXunActivity.this, XinYongFenPayActivity.class);
                                    intent1.putExtra("trim_name", name);
                                    intent1.putExtra("trim_idcard", idacrd);
                                    intent1.putExtra("trim_phone", number);
                                    intent1.putExtra("weixin_price", weixin_price);
                                    intent1.putExtra("yangxin_price", yangxin_price);
                                    intent1.putExtra("user_balance", user_balance);
                                    startActivity(intent1);
                                }
                            }
                        } else {
                            String msg = renZhengBean.getMsg();
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        CustomDialog.dimiss();
                        ToastUtils.show("网络链接失败");
                    }
                });
    }

    /**
     * Second request: the same user fields are wrapped as transfer_params with transfer_type "2"
     * and the paid order number, and sent under data_type App1002 to the same endpoint.
     */
    private void initData(String yangxin_order, String name, String idacrd, String number) {
        Map<String, String> map = new HashMap<>();
        Map<String, Object> map_transfer = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> req_data = new HashMap<>();
        map.put("name", name);
        map.put("idNo", idacrd);
        map.put("mobileNo", number);
        map.put("versId", "1.6");
        map.put("userId", UserCacheDataUtils.getData(this, "id"));
        map_transfer.put("transfer_params", map);
        map_transfer.put("transfer_type", "2");
        map_transfer.put("order_no", yangxin_order);
        data.put("params", map_transfer);
        data.put("data_type", "App1002");
        req_data.put("req_data", data);
        req_data.put("uuid", UUID.randomUUID().toString());
        String str_transfer = JSONObject.toJSONString(req_data);
        String encryptString = EncryptionUtiles.encrypt(str_transfer, ParameterConfig.AES_KEY);
        OkHttpUtils
                .get("http://api.example/zxReqApi.do")
                .params("body", encryptString)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        String decryptString = CJSON.getContent(s);
                        Logs.e("yx央信分查询： ", " " + decryptString);
                        JSONObject jsonObject1 = JSONObject.parseObject(decryptString);
                        String msg = jsonObject1.getString("msg");
                        // This exact message text is matched and shown in a plain dialog; its
                        // wording says the charge was returned to the balance.
                        if (msg.equals("未查到数据,消费金额已返还到余额中")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(YangXinFenChaXunActivity.this);//创建对象
                            builder.setMessage(jsonObject1.getString("msg"));//内容信息
                            builder.setTitle("提示");//标题信息
                            builder.show();//显示出来即可
                        }else {
                                String code = jsonObject1.getString("code");
                                // Only code "-1" is handled further here; other codes show
                                // nothing.
                                if (code.equals("-1")) {
                                    JSONObject body = jsonObject1.getJSONObject("body");
                                    String score = body.getString("score");
                                    String scoreId = body.getString("scoreId");
                                    // A non-empty score opens the display screen with the score
                                    // and its scoreId. An empty or missing score gives a long
                                    // toast instead.
                                    if (!TextUtils.isEmpty(score)) {
                                        Intent intent2 = new Intent(YangXinFenChaXunActivity.this, YangXinFenShowActivity.class);
                                        intent2.putExtra("intentscore", score);
                                        intent2.putExtra("scoreId", scoreId);
                                        startActivity(intent2);
                                    } else {
                                        Toast.makeText(YangXinFenChaXunActivity.this, "未查询到相关的信用分！", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // There is no loading dialog to dismiss here, because Realname's response
                        // callback already dismissed it.
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show("网络请求失败,请检查网络重试");
                    }
                });
    }

}

/*
 * Collects electronic-invoice details (title, tax number, phone, email), shows the invoice
 * contents and amount fetched for the consumeId passed in the intent, and submits the request
 * after a confirmation popup. onCreate binds views, attaches one TextWatcher to the four inputs,
 * builds the popup and radio handling, then starts the price fetch. Pressing the submit button
 * validates the inputs and opens the popup; its confirm button posts the request on a background
 * thread and, on code "-1", sends message 1 to handler, which swaps the form for the success
 * layout on the main thread. isEnterprise, toggled by the radio group, decides whether the tax
 * number is required and which consumeType is sent.
 */
package com.qr.code.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.config.AppConfig;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.AESUtil;
import com.qr.code.utils.CJSON;
import com.qr.code.utils.ClearEditText;
import com.qr.code.utils.CommonPopupWindow;
import com.qr.code.utils.HttpUtils;
import com.qr.code.utils.Logs;
import com.qr.code.utils.SelfDialog;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ElectronicInvoiceActivity extends BaseFragmentActivity {
    private static final String TAG = "ElectronicActivity";

    /**
     * The fields below are assigned by the ViewBinder during ButterKnife.bind(this) in onCreate
     * and are null before that call.
     */
    @Bind(R.id.invoice_rise_value)
    ClearEditText invoiceRiseValue;
    @Bind(R.id.duty_paragraph_value)
    ClearEditText dutyParagraphValue;
    @Bind(R.id.invoice_contents_value)
    TextView invoiceContentsValue;
    @Bind(R.id.invoice_amount_value)
    TextView invoiceAmountValue;
    @Bind(R.id.cell_phone_number_value)
    ClearEditText cellPhoneNumberValue;
    @Bind(R.id.e_mail_value)
    ClearEditText eMailValue;
    @Bind(R.id.electronic_invoice_btn)
    TextView electronicInvoiceBtn;
    @Bind(R.id.electronic_invoice_rl)
    RelativeLayout electronicInvoiceRl;
    @Bind(R.id.invoice_rl)
    RelativeLayout invoiceRl;


    @Bind(R.id.success_rl)
    RelativeLayout successRl;
    @Bind(R.id.electronic_invoice_btn_back)
    TextView electronicInvoiceBtnBack;
    @Bind(R.id.enterprise_unit_btn)
    RadioButton enterpriseUnitBtn;
    @Bind(R.id.non_enterprise_unit_btn)
    RadioButton nonEnterpriseUnitBtn;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.duty_paragraph_rl)
    RelativeLayout dutyParagraphRl;

    /**
     * Confirmation popup built once in initPopupWindow; its initView fills popupClose and
     * popupElectronicInvoiceBtn from the popup layout.
     */
    private CommonPopupWindow window;
    private TextView popupElectronicInvoiceBtn;
    private ImageView popupClose;
    /**
     * True while the enterprise radio button is checked. It starts true to match the enterprise
     * button being drawn selected in radioDrawableShow, makes the tax number mandatory, and
     * selects consumeType "0".
     */
    private boolean isEnterprise = true;
    /**
     * Radio icons loaded and sized in radioDrawableShow, then swapped between the two buttons on
     * each check change.
     */
    private Drawable drawableNormal;
    private Drawable drawableSelect;

    /**
     * 所有输入框都为空时提交按钮不可用，否则可用
     */
    private TextWatcher mTextWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        @SuppressLint("ResourceAsColor")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("CharSequence------>", s.toString());
            // All four fields are re-read instead of using s, because s holds only the field that
            // changed. The button is disabled only when every field is empty, so text in any one
            // enables it; for example, only an email entered gives cannot=false and a clickable
            // button.
            String invoiceRise = invoiceRiseValue.getText().toString().trim();
            String dutyParagraph = dutyParagraphValue.getText().toString().trim();
            String cellPhoneNumber = cellPhoneNumberValue.getText().toString().trim();
            String eMail = eMailValue.getText().toString().trim();

            boolean cannot = invoiceRise.isEmpty() && dutyParagraph.isEmpty() && cellPhoneNumber.isEmpty()
                    && eMail.isEmpty();

            if (cannot) {
                electronicInvoiceBtn.setBackgroundResource(R.drawable.bg_shape_666666_bg);
                electronicInvoiceBtn.setTextColor(Color.parseColor("#999999"));
                electronicInvoiceBtn.setClickable(false);
            } else {
                electronicInvoiceBtn.setBackgroundResource(R.drawable.bg_shape_f6dd97_bg);
                electronicInvoiceBtn.setTextColor(Color.parseColor("#000000"));
                electronicInvoiceBtn.setClickable(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private SelfDialog selfDialog;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_invoice);
        ButterKnife.bind(this);


        // The form is visible first; handler switches to successRl after a successful submit.
        invoiceRl.setVisibility(View.VISIBLE);
        successRl.setVisibility(View.GONE);
        // This must come after ButterKnife.bind, because setOnClickListener in the binder marks
        // the view clickable again; afterwards only the watcher toggles it.
        electronicInvoiceBtn.setClickable(false);
        invoiceRiseValue.addTextChangedListener(mTextWatcher);
        dutyParagraphValue.addTextChangedListener(mTextWatcher);
        cellPhoneNumberValue.addTextChangedListener(mTextWatcher);
        // The watcher is attached before the cached phone is filled in, so this setText fires
        // onTextChanged and enables the button whenever a phone is stored.
        cellPhoneNumberValue.setText(AppConfig.getInstance().getphone());
        eMailValue.addTextChangedListener(mTextWatcher);
        eMailValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        initPopupWindow();
        radioDrawableShow();
        // The fetch is asynchronous; the contents and amount views keep their layout text until a
        // successful response arrives.
        getAppInvoicePriceData();


    }

    /**
     * 获取发票内容和金额
     */
    private void getAppInvoicePriceData() {
        // The consumeId from the intent is sent as id and wrapped by CJSON.toJSONS with the
        // request code App1049 into the body parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("consumeId"));

        OkHttpUtils.get("http://zx.example/zxReqApi.do")
                .params("body", CJSON.toJSONS("App1049", map))
                .params("versId", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            // The raw reply goes through CJSON.getContent before parsing. A null
                            // parse result returns silently, and only code "-1" is treated as
                            // success. A missing code or field throws, and the catch only prints
                            // the stack trace.
                            String s1 = CJSON.getContent(s);
                            Log.e(TAG, s1);
                            JSONObject jsonObject = JSON.parseObject(s1);
                            if (jsonObject == null) {
                                return;
                            }
                            if (jsonObject.getString("code").equals("-1")) {
                                // The body field is itself a JSON string, so it is parsed a second
                                // time with org.json to read commodityName and priceCount.
                                String s2 = jsonObject.getString("body");
                                org.json.JSONObject jsonObject1 = new org.json.JSONObject(s2);
                                String commodityName = jsonObject1.getString("commodityName");
                                String priceCount = jsonObject1.getString("priceCount");
                                invoiceContentsValue.setText(commodityName);
                                invoiceAmountValue.setText(priceCount);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 提交开票信息
     */
    private void getAppInvoicetData() {
        // Builds the nested payload req_data = {data_type: App1048, params: {commodity, order}}
        // plus a uuid, serialises it with fastjson, AES-encrypts it with ParameterConfig.AES_KEY
        // and sends the result as the body query parameter.
        Map<String, Object> mPostLoginPwd = new HashMap<>();
        Map<String, Object> mPostLoginPwdOrder = new HashMap<>();
        Map<String, Object> mUserData = new HashMap<>();
        Map<String, Object> mapcontent = new HashMap<>();
        Map<String, Object> mReq_data = new HashMap<>();

        mPostLoginPwd.put("consumeId", getIntent().getStringExtra("consumeId"));
        // Both branches send the same buyername from the title field; only consumeType differs,
        // "0" for enterprise and "1" otherwise. For non-enterprise, the title has already been
        // replaced when the popup opened.
        if (isEnterprise) {
            mPostLoginPwd.put("consumeType", "0");
            mPostLoginPwdOrder.put("buyername", invoiceRiseValue.getText().toString().trim());
        } else {
            mPostLoginPwd.put("consumeType", "1");
            mPostLoginPwdOrder.put("buyername", invoiceRiseValue.getText().toString().trim());
        }

        mPostLoginPwd.put("userId", UserCacheDataUtils.getData(this, "id"));
        mPostLoginPwdOrder.put("email", eMailValue.getText().toString().trim());
        mPostLoginPwdOrder.put("phone", cellPhoneNumberValue.getText().toString().trim());
        // taxnum is sent even when the tax row is hidden for non-enterprise buyers, carrying
        // whatever text the field still holds.
        mPostLoginPwdOrder.put("taxnum", dutyParagraphValue.getText().toString().trim());
        mUserData.put("commodity", mPostLoginPwd);
        mUserData.put("order", mPostLoginPwdOrder);


        mapcontent.put("data_type", "App1048");
        mapcontent.put("params", mUserData);

        mReq_data.put("req_data", mapcontent);
        // Each submission gets a fresh random uuid alongside req_data.
        mReq_data.put("uuid", UUID.randomUUID().toString());
        String mapString = JSON.toJSONString(mReq_data);
        Logs.e("打印map字符串：", mapString);
        String encryptString = null;
        // If encryption throws, the exception is only printed and encryptString stays null when
        // the URL is built.
        try {
            encryptString = AESUtil.encrypt(mapString, ParameterConfig.AES_KEY);
            Logs.e("打印个人中心encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encodeString = encryptString;
        // versId is appended from the double literal 2.0, which string concatenation renders as
        // "2.0", matching the value the price request sends.
        final String finalUrl = "http://zx.example/zxReqApi.do" + "?body=" + encodeString + "&versId=" + 2.0;
        Log.e("打印finalUrl字符串：", finalUrl);
        // HttpUtils.httpGet blocks, so the request runs on a new thread, and the view changes go
        // back through handler, because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String getMessage = HttpUtils.httpGet(finalUrl);
                String returnResult = null;
                try {
                    returnResult = CJSON.getContent(getMessage);
                    Log.e("打印获取验证码返回的字符串：", returnResult);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(returnResult);
                    // Only code "-1" posts message 1; any other code shows the server's msg text.
                    if (jsonObject.getString("code").equals("-1")) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg); // 将Message对象发送出去
                    } else {
                        ToastUtils.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This second parse runs after the try block, so it also runs when the org.json
                // parse threw; a null result, as from an empty reply, shows the request-failed
                // toast.
                JSONObject jsonObject = JSON.parseObject(returnResult);
                if (jsonObject == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                }


            }
        }).start();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there.
     * Message 1 closes the popup and replaces the form with the success layout; other what values
     * do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    window.getPopupWindow().dismiss();
                    invoiceRl.setVisibility(View.GONE);
                    successRl.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

    /**
     * 初始化悬浮框
     */
    private void initPopupWindow() {
        // The popup is full width and 70% of the screen height in pixels; for example, a
        // 1920-pixel-tall display gives (int)(0.7 * 1920) = 1344.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        window = new CommonPopupWindow(this,
                R.layout.popup_electronic_invoice,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (0.7 * dm.heightPixels)) {

            @Override
            protected void initView() {
                View view = getContentView();
                // These two views are assigned here and used by the listeners set in initEvent.
                popupClose = (ImageView) view.findViewById(R.id.popup_close);
                popupElectronicInvoiceBtn = (TextView) view.findViewById(R.id.popup_electronic_invoice_btn);
            }

            @Override
            protected void initEvent() {
                /**
                 * 这里添加监听
                 */
                popupClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ElectronicInvoiceActivity.this.window.getPopupWindow().dismiss();
                    }
                });
                // The confirm button is where the submission is actually sent; the popup stays
                // open until handler gets a success message or the close icon is pressed.
                popupElectronicInvoiceBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAppInvoicetData();
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // Every dismissal, from the close icon or from handler, restores full window alpha
                // and clears the dim flag set when the popup was shown.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = ElectronicInvoiceActivity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        ElectronicInvoiceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        ElectronicInvoiceActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }

            @Override
            protected void initData() {

            }
        };

    }

    /**
     * 定义点击事件
     */
    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.title_back, R.id.electronic_invoice_btn_back, R.id.electronic_invoice_btn
    })
    public void onViewClicked(View view) {
        // Both back buttons share one path: they broadcast code 11 with eight empty strings
        // through WxPayListenerManager and then finish the activity.
        switch (view.getId()) {

            case R.id.title_back:
            case R.id.electronic_invoice_btn_back:
                String invoiceRise = invoiceRiseValue.getText().toString().trim();
                String dutyParagraph = dutyParagraphValue.getText().toString().trim();
                String eMail = eMailValue.getText().toString().trim();
                WxPayListenerManager.getInstance().sendBroadCast(11, "", "", "", "", "", "", "", "");
                finish();

                break;

            // This is reachable only once the watcher has made the button clickable; field checks
            // happen in initPopupWindowAndSetText.
            case R.id.electronic_invoice_btn:
                initPopupWindowAndSetText();
                break;


        }
    }

    /**
     * 点击事件、弹窗并设置文本
     */
    private void initPopupWindowAndSetText() {
        String invoiceRise = invoiceRiseValue.getText().toString().trim();
        String dutyParagraph = dutyParagraphValue.getText().toString().trim();
        String cellPhoneNumber = cellPhoneNumberValue.getText().toString().trim();
        String eMail = eMailValue.getText().toString().trim();

        // Checks run in order and stop at the first failure with a toast: title, then tax number,
        // then phone, then email.
        if (invoiceRise.isEmpty()) {
            ToastUtils.show(getResources().getString(R.string.invoice_header_text));
            return;
        }
        // The tax number is required, and must be 6 to 20 characters, only for enterprise buyers;
        // non-enterprise accepts any value, including empty. For example, an enterprise number of
        // 5 characters stops here, while 18 characters passes.
        if (dutyParagraph.isEmpty()) {
            if (isEnterprise) {
                ToastUtils.show(getResources().getString(R.string.tax_id_text));
                return;
            }
        } else {
            if (isEnterprise) {
                if (dutyParagraph.length() < 6 || dutyParagraph.length() > 20) {
                    ToastUtils.show(getResources().getString(R.string.num_enter_text));
                    return;
                }
            }
        }


        if (cellPhoneNumber.isEmpty()) {
            ToastUtils.show(getResources().getString(R.string.enter_phone));
            return;
        }

        if (eMail.isEmpty()) {
            ToastUtils.show(getResources().getString(R.string.email_enter_text));
            return;
        }

        PopupWindow popupWindow = window.getPopupWindow();
        View parent = window.getContentView();
        popupWindow.setAnimationStyle(R.style.animTranslate);
        // The popup is anchored at the bottom of electronicInvoiceRl. The dimming (alpha 0.3 plus
        // FLAG_DIM_BEHIND) takes effect only once setAttributes runs after the fields are filled,
        // and the dismiss listener undoes it.
        window.showAtLocation(electronicInvoiceRl, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;

        RelativeLayout radioDutyParagraphRl = (RelativeLayout) parent.findViewById(R.id.popup_duty_paragraph_rl);
        TextView popupInvoiceRiseValue = (TextView) parent.findViewById(R.id.popup_invoice_rise_value);
        TextView popupDutyParagraphValue = (TextView) parent.findViewById(R.id.popup_duty_paragraph_value);
        TextView popupPhoneNumValue = (TextView) parent.findViewById(R.id.popup_phone_num_value);
        TextView popupEmailValue = (TextView) parent.findViewById(R.id.popup_email_value);

        if (isEnterprise) {
            radioDutyParagraphRl.setVisibility(View.VISIBLE);
        } else {
            // For non-enterprise, the form's title field is overwritten with a fixed string before
            // being copied into the popup, so that string becomes the submitted buyername whatever
            // was typed.
            invoiceRiseValue.setText("个人");
            radioDutyParagraphRl.setVisibility(View.GONE);
        }

        popupInvoiceRiseValue.setText(invoiceRiseValue.getText().toString().trim());
        if (isEnterprise) {
            // The tax value is set only for enterprise; otherwise its row is hidden and keeps any
            // earlier text.
            popupDutyParagraphValue.setText(dutyParagraph);
        }
        popupPhoneNumValue.setText(cellPhoneNumber);
        popupEmailValue.setText(eMail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void radioDrawableShow(){
        drawableNormal = getResources().getDrawable(R.drawable.radio_normal_icon);
        drawableSelect = getResources().getDrawable(R.drawable.radio_select_icon);

        // setCompoundDrawables draws nothing without bounds, so both icons are fixed at 60 by 60
        // pixels.
        drawableNormal.setBounds(0,0,60, 60);
        drawableSelect.setBounds(0,0,60,60);

        // The initial icons show enterprise selected, matching the initial value of isEnterprise.
        enterpriseUnitBtn.setCompoundDrawables(drawableSelect,null,null,null);
        nonEnterpriseUnitBtn.setCompoundDrawables(drawableNormal,null,null,null);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change shows or hides the tax row, swaps the icons and updates
                // isEnterprise. Switching away keeps the tax text, which is still sent as taxnum.
                if (checkedId == enterpriseUnitBtn.getId()) {
                    dutyParagraphRl.setVisibility(View.VISIBLE);
                    isEnterprise = true;
                    enterpriseUnitBtn.setCompoundDrawables(drawableSelect,null,null,null);
                    nonEnterpriseUnitBtn.setCompoundDrawables(drawableNormal,null,null,null);
                } else if (checkedId == nonEnterpriseUnitBtn.getId()) {
                    dutyParagraphRl.setVisibility(View.GONE);
                    enterpriseUnitBtn.setCompoundDrawables(drawableNormal,null,null,null);
                    nonEnterpriseUnitBtn.setCompoundDrawables(drawableSelect,null,null,null);
                    isEnterprise = false;
                }

            }
        });
    }


}

/*
 * Starts a WeChat Pay payment as soon as it is constructed. After a configuration check it creates
 * the SDK handle and an empty PayReq, then runs GetPrepayIdTask. That task builds an order,
 * encrypts it with ParameterConfig.AES_KEY, fetches over HTTP GET, decrypts the reply and copies
 * its signing fields into req; onPostExecute then registers the app and sends req. The api and req
 * fields are shared by the constructor, the background thread and the main thread, and they are
 * set only when the configuration check passes.
 */
package com.qr.code.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.qr.code.config.ParameterConfig;

/**
 * 微信支付工具类
 */
public class WeiXinpayUtil {
	private static final String TAG = "ewuye.online.SelectPayTypeActivity";

	private IWXAPI api;
	private PayReq req;
	private Context context;
	private String type;

	public WeiXinpayUtil(Context context,String type) {
		this.context = context;
	    this.type=type;
		// On failure a dialog offers a button that finishes the host, so context must be an
		// Activity, and the constructor returns before creating api or req.
		if(TextUtils.isEmpty("")|| TextUtils.isEmpty("")
				|| TextUtils.isEmpty("")){
			new AlertDialog.Builder(context).setTitle("").setMessage("需要配置WX_APP_ID | WX_MCH_ID| WX_API_KEY\n请到ParameterConfig.java里配置")
					.setPositiveButton("", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((Activity)context).finish();
						}
					}).show();
			return;
		}
		api = WXAPIFactory.createWXAPI(context, null);
		req = new PayReq();
		// doInBackground runs off the main thread, then onPostExecute runs on it.
		new GetPrepayIdTask().execute();
	}


	/** 封装参数发起支付 */
	private void genPayReq() {
		sendPayReq();
	}

	private void sendPayReq() {
		// Registration is repeated before each send.
		api.registerApp("");
		api.sendReq(req);
	}

	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 向服务器发送商品信息,获取prepayId
		 */
		@Override
		protected Map<String, String> doInBackground(Void... voids) {
			String key=ParameterConfig.AES_KEY;//密钥
			//商品价格
			String order_price="10";
			//获取系统时间
			SimpleDateFormat dateFormat=new SimpleDateFormat("");
			//用户ID
			String user_id="2";
			//uuid随机生成的十六进制数
			String uuid="";
			//商户订单号
			String mch_order_no=dateFormat.format(new Date())+user_id;
			// Saved under "orderNo" so entryPaymentWebView can later put the same order number
			// into its payment page URL.
			FileUtil.saveFiles("orderNo",mch_order_no);
			//请求参数
			Map param = new HashMap();
			// Nests as {"req_data":{"params":{...},"data_type":...},"uuid":...}, with a fresh
			// random UUID on each request.
			Map reqData = new HashMap();
			Map jsonObject = new HashMap();
			param.put("user_id",user_id);
			param.put("orderNo",mch_order_no);
			param.put("order_price",order_price);
			param.put("order_type","5");
			param.put("type",type);
			reqData.put("params",param);
			reqData.put("data_type","");
			jsonObject.put("req_data",reqData);
			uuid=UUID.randomUUID().toString();
			jsonObject.put("uuid",uuid);

			String body_param = JSON.toJSONString(jsonObject);
			// If encryption throws, params stays null and string concatenation appends the text
			// "null" to the URL.
			String params=null;
			try {
				//加密
				params = EncryptionUtiles.encrypt(body_param, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//URL
			String servUrl ="";
			String url =servUrl+params;
			// A blocking network call, which is acceptable here only because doInBackground runs
			// off the main thread.
			String body_after=HttpUtils.httpGet(url);
			String json_result_body=null;
			//解密
			try {
				json_result_body= EncryptionUtiles.decrypt(body_after,key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject response = JSON.parseObject(json_result_body);
			if (null == response) {
				ToastUtils.show("");
			} else {
				// Only code "-1" fills req from the reply; any other code, or a null parse result,
				// only shows a toast.
				if (!response.getString("code").equals("-1")){
					ToastUtils.show("");
				}else {
					if (response.getString("code").equals("-1")){
						req.appId = response.getString("appid");
						req.partnerId = response.getString("partnerid");
						req.prepayId = response.getString("prepayid");
						req.packageValue = response.getString("package");
						req.nonceStr = response.getString("noncestr");
						req.timeStamp = response.getString("timestamp");
						req.sign = response.getString("sign");
					}
				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(Map<String,String> result) {
			// Sends regardless of the outcome, since the result is ignored and req may hold no
			// fields.
			genPayReq();
		}
	}

}

/*
 * Builds WAP page URLs by wrapping request values in a JSON envelope with a random UUID,
 * encrypting it with ParameterConfig.AES_KEY and appending it as the body query parameter. The
 * payment variant uses the same nesting as WeiXinpayUtil and reads its values from FileUtil,
 * including the orderNo saved when a prepay request is made.
 */
package com.qr.code.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.qr.code.config.ParameterConfig;

public class encryptWebViewUtils {
    //生成带加密参数的wap页面地址
    public static String encryptWebView_ZX(String realHtml,String data_type){
        Map param = new HashMap();
        Map reqData = new HashMap();
        // In this variant data_type and params sit directly under req_data, not inside a nested
        // params map.
        param.put("data_type",data_type);
        param.put("params","");
        reqData.put("req_data",param);
        reqData.put("uuid", UUID.randomUUID().toString());
        String body_param = JSON.toJSONString(reqData);
        String params=null;
        try {
            params = EncryptionUtiles.encrypt(body_param, ParameterConfig.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted text is appended as it is, and it reads "null" when encryption failed.
        String url =realHtml+"?body="+params;
        return url;
    }

    //生成带加密支付参数的wap页面地址
    public static String entryPaymentWebView(String realHtml,String data_type){
        //商品编号
        String pre_num= FileUtil.getFiles("params");
        //用户手机号
        String mobile_no=FileUtil.getFiles("phone");
        //商户订单号
        String orderNo=FileUtil.getFiles("orderNo");
        //业务类型
        String type=FileUtil.getFiles("type");

        // Values come from earlier FileUtil saves under "params", "phone", "orderNo" and "type",
        // so the page only sees an order number once one has been stored.
        Map param = new HashMap();
        Map reqData = new HashMap();
        Map jsonObject = new HashMap();
        param.put("mobileNo",mobile_no);
        param.put("orderNo",orderNo);
        param.put("type",type);
        param.put("params",pre_num);
        reqData.put("params",param);
        reqData.put("data_type",data_type);
        jsonObject.put("req_data",reqData);

        // A new UUID makes each generated URL differ even for identical parameters.
        jsonObject.put("uuid", UUID.randomUUID().toString());
        String body_param = JSON.toJSONString(jsonObject);
        String params=null;
        try {
            params = EncryptionUtiles.encrypt(body_param, ParameterConfig.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url =realHtml+"?body="+params;
        return url;
    }
}

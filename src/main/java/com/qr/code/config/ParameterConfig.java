/*
 * Holds compile-time constants: the server host, the cipher key shared by request and response
 * bodies, and payment parameters. The two notify URLs are built by appending a service path to
 * GANHOST, so changing the host moves both of them.
 */
package com.qr.code.config;

/**
 * 参数配置
 */
public class ParameterConfig {

    public static final String GANHOST="http://203.0.113.10";

    // 请求体与应答的加密密钥(客户端与服务端同一个)
    public static final String AES_KEY = "qrcode2026AESkey";

    // 支付宝、微信支付参数
    public static final String PARTNER = "";
    public static final String SELLER = "";
    public static final String RSA_PRIVATE = "";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //微信appId
    public static final String WX_MCH_ID = "YOUR_WX_MCH_ID";          //商家微信MCHid
    public static final String WX_API_KEY = "YOUR_WX_API_KEY"; //商家微信API密钥
    public static final String WX_notifyUrl = GANHOST+"/service/orderComplete"; //微信异步通知接口
    public static final String aliPay_notifyURL = GANHOST+"/service/alipay/orderComplete";
}

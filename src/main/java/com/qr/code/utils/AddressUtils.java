/*
 * Holds the app's server addresses and related constants as static fields, with endpoint urls
 * built by adding paths to the two base hosts.
 */
package com.qr.code.utils;

/**
 * 链接
 */
public class AddressUtils {
    /**
     * A mutable static that starts as MODE_HTTP; any code can change it.
     */
    public static HttpType TYPE_SSL = HttpType.MODE_HTTP;

    public enum HttpType {
        MODE_HTTP, MODE_HTTPS, MODE_MIMI
    }

    public static final String WWW_URL = "http://www.site.example/";
    /**
     * ZX_URL and YQ_URL resolve to the same address.
     */
    public static final String ZX_URL = WWW_URL+"ZM/mapTwo/new_file.php";
    public static final String YQ_URL = WWW_URL+"ZM/mapTwo/new_file.php";

    public static final String BASE_URL = "http://api.site.example/";
    //更新APK路径
    public static final String UPDATE_APK_URL = WWW_URL+"updateAPK.php";
    //	新增评论连接
    public static final String APP_COMMENT_URL = BASE_URL + "zxReqApi.do";
    /**
     * These constants all resolve to the same endpoint as APP_COMMENT_URL.
     */
    public static final String APP_COMMENT_URL_73 = BASE_URL + "zxReqApi.do";
    public static final String APP_COMMENT_URL_ZX = BASE_URL + "zxReqApi.do";
    public static final String APP_COMMENT_URL_ZX_DATA_TYPE = "App1013";
    public static final String APP_COMMENT_URL_ZX_DATA_TYPE1 = "App1002";
    public static final String App_CONNECTION = BASE_URL + "zxReqApi.do";
    //图片上传
    public static final String Upload_pictures = BASE_URL + "httpClientUploadServlet?userId=";
    //删除上传的图片
    public static final String DELE_IMG = BASE_URL + "deleteEvidenceReportImage.do";

    public static final String APP_UPLOAD_URL = "";
    /**
     * 版本号
     */
    public static final String VERSID = "1.6";
}

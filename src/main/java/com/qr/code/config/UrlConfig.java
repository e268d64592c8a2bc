/*
 * Collects the network addresses the app uses as string constants, most of them built by appending
 * a path to BASE_URL or WWW_URL, together with a version string and two datatype codes.
 */
package com.qr.code.config;

/**
 * @Description 网络请求的地址
 *              {@value #BASE_URL}  项目地址
 *              {@value #VERSID} 版本号
 */
public class UrlConfig {

    /**
     * API类型，用于切换API地址使用
     */
    public static enum HttpType {MODE_HTTP, MODE_HTTPS, MODE_MIMI}

    /**
     * 网络请求地址配置
     */
    public static HttpType TYPE_SSL = HttpType.MODE_HTTP;

    public static final String VERSID = "2.0";

    /**
     * Ends in a slash, so the paths appended below start without one.
     */
    public static final String BASE_URL = "http://zx.service.example/";
    public static final String WWW_URL = "http://www.service.example/";
    /**
     * Resolves to the same address as YQ_URL.
     */
    public static final String ZX_URL = WWW_URL + "ZM/mapTwo/new_file.php";
    public static final String UPDATE_APK_URL = "http://service.example/updateMsg.php";


    /**
     * 服务器上传图片
     */
    public static final String Upload_pictures = BASE_URL+"httpClientUploadServlet?userId=";
    public static final String APP_UPLOAD_URL = "";
    public static final String DELE_IMG = BASE_URL+"deleteEvidenceReportImage.do";

    /**
     * App_CONNECTION and the three APP_COMMENT_URL constants all resolve to the same endpoint.
     * Changing this path changes all four.
     */
    public static final String App_CONNECTION = BASE_URL+"zxReqApi.do";

   public static final String YQ_URL = WWW_URL + "ZM/mapTwo/new_file.php";

   public static final String APP_COMMENT_URL= BASE_URL+"zxReqApi.do";

  public static final String APP_COMMENT_URL_ZX = BASE_URL+"zxReqApi.do";

   public static final String APP_COMMENT_URL_73 = BASE_URL+"zxReqApi.do";

    /**
     * datatype
     */
    public static final String APP_COMMENT_URL_ZX_DATA_TYPE = "App1013";

    /**
     * datatype
     */
    public static final String APP_COMMENT_URL_ZX_DATA_TYPE1 = "App1002";

}

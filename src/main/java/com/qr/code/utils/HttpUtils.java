/*
 * Performs a blocking HTTP GET on the calling thread and returns the body as a UTF-8 string, using
 * "-1" as the failure value. httpGet sets 5-second connect and read timeouts and passes the stream
 * to streamToString only on status 200. A body that is literally "-1" looks the same as a failure.
 */
package com.qr.code.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 封装了网络连接的方法类
 */
public class HttpUtils {

    public static String httpGet(String urlPath){

        try {
            URL url = new URL(urlPath);

            // 得到与服务器连接的对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 设置请求的模式和请求的时间
            conn.setRequestMethod("GET");
            // 5*1000 ms is 5 seconds for each timeout.
            conn.setConnectTimeout(5*1000);
            conn.setReadTimeout(5*1000);

            // 获取读取超时时间
            conn.getReadTimeout();
            conn.connect();

            // 如果连接访问成功,将输入流中的数据进行显示
            if(conn.getResponseCode() == 200){

                InputStream inputStream = conn.getInputStream();

                return streamToString(inputStream);
            }
        } catch (IOException e) {
        }
        // Reached for any status other than 200 and for any IOException.
        return "-1";
    }

    /**
     * 自定义方法,将流里面的数据进行读取并转换成String返回
     * @param inputStream
     * @return String
     */
    private static String streamToString(InputStream inputStream) {

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int len = 0;

            byte[] buf = new byte[1024];

            // Reads in chunks of up to 1024 bytes until read returns -1. Only len bytes are
            // copied, so a final partial chunk of, say, 300 bytes is stored exactly.
            while((len = inputStream.read(buf)) != -1){

                byteArrayOutputStream.write(buf, 0, len);
            }

            byteArrayOutputStream.close();

            inputStream.close();

            byte[] bytes = byteArrayOutputStream.toByteArray();

            // Decoding the whole buffer at once keeps multi-byte UTF-8 characters from being split
            // across chunks.
            return new String(bytes, "UTF-8");

        } catch (Exception e) {

            return "-1";
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Appends URL-encoded query parameters to a URL and skips entries whose value is null.
 */
package com.qr.code.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 描述: 把参数拼接到url后面
 */
public class ParamUtil {

    public static String jointParams(String url, Map<String, Object> params) {
        // A null url, null params or empty params return the url unchanged.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Uses & when the url already has a query; "a?x=1" with {k: "v w"} becomes "a?x=1&k=v+w".
        sb.append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing &, or the lone separator when every value was null, so in that case
        // the url comes back as given.
        return sb.substring(0, sb.length() - 1);
    }
}

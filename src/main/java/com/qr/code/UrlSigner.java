/*
 * Encodes the text as UTF-8, digests it in one call, and writes each of the 16 digest bytes as two
 * hex digits.
 */
package com.qr.code;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名:内容的 MD5(小写十六进制)
 */
public class UrlSigner {

    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask turns a byte such as -1 into 255 so it prints as ff; %02x pads a
                // value like 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

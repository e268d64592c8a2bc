/*
 * Decodes a Base64 string with Android's DEFAULT flags into bytes.
 */
package com.qr.code.utils;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}

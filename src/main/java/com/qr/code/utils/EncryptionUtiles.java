/*
 * AES-encrypts text with a string key and returns uppercase hex, and turns such hex back into
 * text. Both directions build the cipher through cipher(). The key's UTF-8 bytes must be a valid
 * AES key length (16, 24 or 32), or init fails and an IllegalStateException is thrown.
 */
package com.qr.code.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体加解密:AES,密文为十六进制(可直接放进 URL)
 */
public class EncryptionUtiles {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String HEX = "0123456789ABCDEF";

    public static String encrypt(String content, String key) {
        try {
            // PKCS5 padding rounds the output up to whole 16-byte blocks. For example, 5 bytes of
            // input give 16 bytes, which is 32 hex characters.
            byte[] result = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder(result.length * 2);
            for (byte b : result) {
                // The mask undoes sign extension. For byte -1, (b >> 4) & 0xf is 15 and b & 0xf is
                // 15, so it is written as "FF".
                sb.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String content, String key) {
        if (content == null || content.length() % 2 != 0) {
            throw new IllegalArgumentException("not a cipher text");
        }
        byte[] bytes = new byte[content.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt accepts either case. "FF" gives 255, which the cast turns back into byte
            // -1. A non-hex pair throws NumberFormatException, which is outside the try and is not
            // wrapped.
            bytes[i] = (byte) Integer.parseInt(content.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        return cipher;
    }
}

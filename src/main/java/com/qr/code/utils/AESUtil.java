/*
 * Passes encryption and decryption straight through to EncryptionUtiles with the caller's key,
 * adding nothing of its own.
 */
package com.qr.code.utils;

/**
 * AES 加解密,与 EncryptionUtiles 同一算法
 */
public class AESUtil {

    public static String encrypt(String content, String key) throws Exception {
        return EncryptionUtiles.encrypt(content, key);
    }

    public static String decrypt(String content, String key) throws Exception {
        return EncryptionUtiles.decrypt(content, key);
    }
}

/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hex digits, or
 * null if hashing throws.
 */
package com.google.zxing.yxcode.core.util;

import java.security.MessageDigest;

public class MD5Util {

	// 用来将字节转换成 16 进制表示的字符
	static char BYTE_CHAR_MAP[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String encode(String si) {
		StringBuilder result = new StringBuilder();
		try {
			byte[] btInput = si.getBytes("UTF-8");
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// High nibble first, so 0xAB becomes 'A','B'; masking with 0xf makes the sign
				// extension harmless.
				str[k++] = BYTE_CHAR_MAP[byte0 >>> 4 & 0xf];
				str[k++] = BYTE_CHAR_MAP[byte0 & 0xf];
			}
			result.append(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result.toString();
	}
}

/*
 * Runs one CRC32 pass over the whole array; the long-to-int cast keeps all 32 bits, so checksums
 * of 2^31 and above read as negative ints.
 */
package com.google.zxing.yxcode.core.util;

import java.util.zip.CRC32;

// crc32校验工具
public class CRCUtil {

	// 计算byte数组的crc32，以int存储
	public static int crc2IntValue(byte[] data) {
		CRC32 crc32 = new CRC32();
		crc32.update(data);
		return (int) crc32.getValue();
	}

}

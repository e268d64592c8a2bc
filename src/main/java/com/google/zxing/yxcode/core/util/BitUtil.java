/*
 * Converts between bytes, ints and lists of 0/1 integers, always most significant bit first. For
 * lists whose length is a multiple of 8, bit2Byte and byteList2BitList undo each other. byte2Int
 * reads back what int2ByteList writes.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.exception.YXException;

import java.util.ArrayList;
import java.util.List;

// 实现了一些byte、int等类型和二进制bit的转换关系
// int、char采用的是高位在前低位在后，就是采用的是人类可读习惯
public class BitUtil {

	// 8的倍数列表转Byte数组
	// byt采用的是高位bit在前，低位bit在后，就是采用的是人类可读习惯
	public static List<Byte> bit2Byte(List<Integer> bitList) {
		List<Byte> resList = new ArrayList<Byte>();
		if (bitList.size() % 8 != 0) {
			throw new RuntimeException("解码的list不能被8整除");
		}
		byte t = 0;
		for (int i = 0; i < bitList.size(); i++) {
			int item = bitList.get(i);
			if (item != 0 && item != 1) {
				throw new RuntimeException("传入的bit不为0或者1");
			}
			// Each bit is ORed into the lowest place, then the byte shifts left unless it is
			// complete; bits 1,0,1,1,0,0,0,1 give 0xB1.
			t = (byte) (t | item);
			if ((i + 1) % 8 == 0) {
				resList.add(t);
				t = 0;
				continue;
			}
			t = (byte) (t << 1);
		}
		return resList;
	}

	// byte转换二进制bitList 高位bit在前，低位bit在后，就是采用的是人类可读习惯
	public static List<Integer> byte2BitList(byte src) {
		List<Integer> resList = new ArrayList<Integer>();
		for (int i = 8; i > 0; i--) {
			resList.add(fetchNBit(i, src));
		}
		return resList;
	}

	// byteList算成int
	public static int byte2Int(List<Byte> bList) {
		int INT_MAX_BYTE_LEN = 4;
		if (bList.size() > INT_MAX_BYTE_LEN) {
			throw new YXException("byteList的大小应该小于等于" + INT_MAX_BYTE_LEN);
		}
		int leadLen = INT_MAX_BYTE_LEN - bList.size();
		int sum = 0;
		for (int i = 0; i < bList.size(); i++) {
			// Shorter lists are right-aligned. With 3 bytes the first shifts by 16, so
			// {0x01,0x02,0x03} gives 0x010203.
			int v = (bList.get(i) & 0xFF) << ((INT_MAX_BYTE_LEN - leadLen - 1 - i) * 8);
			sum = sum | v;
		}
		return sum;
	}

	// byteList转二进制
	public static List<Integer> byteList2BitList(List<Byte> byteList) {
		List<Integer> resList = new ArrayList<Integer>();
		for (Byte src : byteList) {
			resList.addAll(byte2BitList(src));
		}
		return resList;
	}

	// int算成byteList
	public static List<Byte> int2ByteList(int v) {
		List<Byte> byteList = new ArrayList<>();
		// The cast to byte keeps only the low 8 bits, so the sign-extending shift does not matter.
		byteList.add((byte) ((~(0x00FFFFFF) & v) >> 24));
		byteList.add((byte) ((0x00FF0000 & v) >> 16));
		byteList.add((byte) ((0x0000FF00 & v) >> 8));
		byteList.add((byte) ((0x000000FF & v)));
		return byteList;
	}

	// 从bitList的bit的start开始到bit的end结束，读取指定个bit，组成int
	public static int readBit(List<Integer> bitList, int start, int end) {
		int value = 0;
		for (int i = start; i <= end; i++) {
			// Both ends are inclusive: bits 1,0,1 at indices 0 to 2 give 5.
			value = (value << 1) | bitList.get(i);
		}
		return value;
	}

	// 从1开始
	// 返回0或者1
	public static int fetchNBit(int n, byte src) {
		n = n - 1;
		// The shift sign-extends, but masking with 1 keeps only the wanted bit; n=8 on 0x80 gives
		// 1.
		src = (byte) (src >> n);
		return (int) (src & 0x1);
	}

	// 从1开始
	// 返回0或者1
	public static int fetchNBit(int n, char src) {
		// The cast keeps only the char's low 8 bits before shifting.
		byte srcByte = (byte) src;
		n = n - 1;
		return (int) ((srcByte >> n) & 0x1);
	}

}

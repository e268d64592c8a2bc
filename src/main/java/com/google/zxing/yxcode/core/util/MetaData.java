/*
 * Builds and parses the fixed-size header in front of the payload bits. The header packs CRC32,
 * payload byte length and RS level into 8 bytes and protects them with RS at level M. Encoder
 * calls fetchBitList to produce the header bits. DecodeHandler calls newInstance on the unmixed
 * bits, getLoad for the remaining bits, then checkCrc on the decoded payload. The header's own
 * level is fixed so that a reader can parse it before it knows the payload's level.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.exception.YXReadException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class MetaData {
	/**
	 * Because this level is fixed and not taken from the payload, encodedByteLen is a constant
	 * shared by both sides.
	 */
	private static final YXErrorCorrectionLevel metaLevel = YXErrorCorrectionLevel.M;
	// 元数据原始byte长度：4byte的crc + 3byte的长度 + 1byte的level
	private static final int baseByteLen = 8;
	// 包含了所需的rs纠错码的最终编码byte长度
	private static final int encodedByteLen = baseByteLen + metaLevel.getExtraAmount();
	// 有效数据的byte长度
	private int length;
	// rs纠错等级
	private YXErrorCorrectionLevel level;
	// crc值,利用int进行存储
	private int crc32;

	private RSCoder rsCoder;

	public MetaData(int length, YXErrorCorrectionLevel level, int crc32) {
		this.length = length;
		this.level = level;
		this.crc32 = crc32;
		this.rsCoder = new RSCoder(metaLevel);
	}

	// 4byte的crc在最初，3byte的长度在后，1byte的level在后(level占高2bit)
	// 每个byte变成8bit，所有的合成一个bitList返回
	public List<Integer> fetchBitList() throws YXReadException {
		List<Byte> headByteList = new ArrayList<>();
		// crc
		headByteList.addAll(BitUtil.int2ByteList(crc32));
		// length
		List<Byte> intItemList = BitUtil.int2ByteList(this.length);
		// The length gets only 3 bytes, so its top byte must be zero; 16777216 or more, and any
		// negative value, is refused.
		if (intItemList.get(0) != 0) {
			throw new YXReadException("长度为" + this.length + "长度超过最大值!");
		}
		headByteList.addAll(intItemList.subList(1, 4));
		// level
		byte lb = (byte) (((level.getNo() & 0x03) << 6) & 0xFF);
		lb = (byte) (lb | 0x00);
		headByteList.add(lb);
		// 开始进行rs纠错
		List<Integer> demandList = new ArrayList<>();
		for (Byte it : headByteList) {
			demandList.add(it & 0xFF);
		}
		List<Byte> headRsedByteList = rsCoder.rsEncodeByByteReturn(demandList);
		List<Integer> headRsedBitList = BitUtil.byteList2BitList(headRsedByteList);
		return headRsedBitList;
	}

	public int getCrc32() {
		return crc32;
	}

	public int getLength() {
		return length;
	}

	public YXErrorCorrectionLevel getLevel() {
		return level;
	}

	@Override
	public String toString() {
		try {
			// Lists bean properties through their getters: crc32, length and level, with class
			// removed.
			Map<String, Object> map = PropertyUtils.describe(this);
			map.remove("class");
			return map.toString();
		} catch (Exception e) {
			return "toString失败" + e.getMessage();
		}
	}

	// 校验
	public void checkCrc(byte[] data) throws YXReadException {
		// 开始进行crc校验
		int tcrc = CRCUtil.crc2IntValue(data);
		if (tcrc != this.crc32) {
			throw new YXReadException("crc32校验失败!");
		}
	}

	public static MetaData newInstance(int length, YXErrorCorrectionLevel level, int crc32) {
		return new MetaData(length, level, crc32);
	}

	// 从bitList头部解析元数据：crc存储32bit，length存储24bit，level存储在最后一个byte的高2bit
	public static MetaData newInstance(List<Integer> allBits) throws YXReadException {
		try {
			// Inputs shorter than the encoded header are rejected before any RS decoding.
			if (allBits.size() < encodedByteLen * 8) {
				throw new YXReadException("输入bit长度为" + allBits.size() + "不合法!应该大于" + encodedByteLen * 8);
			}
			// 获取原来的头部字符,也就是编码好的头部字符,通过rs 纠错code恢复原来位元组
			List<Integer> rsLength = new ArrayList<>();
			for (int i = 0; i < encodedByteLen * 8; i++) {
				rsLength.add(allBits.get(i));
			}
			List<Byte> encodeByte = BitUtil.bit2Byte(rsLength);
			// 通过rs纠错纠错头部原文
			List<Byte> oldLength = new RSCoder(metaLevel).rsDecodeByByteList(encodeByte);
			// The decoded header must be exactly the 8 data bytes that fetchBitList packed.
			if(oldLength.size()!=8) {
				throw new RuntimeException("初始化metaData失败!解析出元数据的Byte数量与原值不等");
			}
			// 形成元数据
			int useCrc = BitUtil.byte2Int(oldLength.subList(0, 4));
			int uselen = BitUtil.byte2Int(oldLength.subList(4, 7));
			// Only the top two bits of the last byte carry the level number, as written by
			// fetchBitList.
			int tuselen = (oldLength.get(7) & 0xC0) >> 6;
			YXErrorCorrectionLevel uselevel = YXErrorCorrectionLevel.getLevelByNo(tuselen);
			return new MetaData(uselen, uselevel, useCrc);
		} catch (Exception e) {
			// Any failure, including a failed RS decode, is rethrown as YXReadException wrapping
			// the cause.
			throw new YXReadException("解码失败！", e);
		}

	}

	public static List<Integer> getLoad(List<Integer> allBits) {
		List<Integer> load = new ArrayList<>();
		// Everything after the header: the RS-encoded payload plus the balance padding.
		for (int i = encodedByteLen * 8; i < allBits.size(); i++) {
			load.add(allBits.get(i));
		}
		return load;
	}

}

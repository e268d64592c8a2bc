/*
 * Turns text into a bit list for a square symbol. The UTF-8 bytes are RS-encoded in blocks of the
 * level's load size, and an RS-protected header of length, level and CRC32 is put in front. The
 * bits are padded to the capacity of the width YXCoderUtil picks, then scrambled by a Mixer built
 * from the key. The result carries that width and the mixed bits, which DecodeHandler undoes in
 * reverse order.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Encoder {

	private final int insideLen;

	private final RSCoder rsCoder;

	private final YXErrorCorrectionLevel level;

	private final Mixer mixer;

	private Encoder(String key, YXErrorCorrectionLevel level, int insideLen) {
		this.rsCoder = new RSCoder(level);
		this.mixer = new Mixer(key);
		this.level = level;
		this.insideLen = insideLen;
	}

	// 把原始文本进行编码返回一个bit列表
	public EncodeResObj encode(String src) throws UnsupportedEncodingException {
		// 取出原文的byte
		byte[] srcBytes = src.getBytes("UTF-8");
		// 计算crc
		int crc32value = CRCUtil.crc2IntValue(srcBytes);
		// 每次吃掉一个LOAD长度的数据 之后算出rs增加量插入进去
		List<Byte> rsBytes = new ArrayList<Byte>();
		List<Integer> rsOnec = new ArrayList<Integer>();
		for (int i = 0; i < srcBytes.length; i++) {
			// Masking keeps values in 0 to 255 instead of signed bytes.
			rsOnec.add(srcBytes[i] & 0xFF);
			if (rsOnec.size() == level.getLoad()) {
				List<Byte> rsres = rsCoder.rsEncodeByByteReturn(rsOnec);
				rsBytes.addAll(rsres);
				rsOnec.clear();
			}
		}
		// Flushes the last partial block so that no source byte is lost; empty text produces no
		// payload blocks.
		if (rsOnec.size() > 0) {
			List<Byte> rsres = rsCoder.rsEncodeByByteReturn(rsOnec);
			rsBytes.addAll(rsres);
			rsOnec.clear();
		}
		List<Integer> bitList = BitUtil.byteList2BitList(rsBytes);
		// 需要对其头部增加metaData，由于rs采用的是byte纠错因此对metadata也进行byte的rs增加
		MetaData metaData = MetaData.newInstance(bitList.size() / 8, level, crc32value);
		List<Integer> addMetaData = metaData.fetchBitList();
		// 把metadata加到数据前面
		List<Integer> orderedList = new ArrayList<Integer>();
		orderedList.addAll(addMetaData);
		orderedList.addAll(bitList);
		// 算出码的宽度
		int width = YXCoderUtil.getTargetWidth(orderedList.size(), insideLen);
		// 算出该宽度下可容纳的bit长度
		int charLen = YXCoderUtil.getTargetLoad(width, insideLen);
		// 开始进行0、1平衡填充
		List<Integer> filledBit = Balancer.newInstance(orderedList, charLen).afterBalance();
		// 开始进行混淆
		List<Integer> mixedList = mixer.disruptList(filledBit);
		return new EncodeResObj(width, mixedList);
	}

	/**
	 * errorPointInterval is stored as insideLen and passed to the width and capacity calculations.
	 */
	public static Encoder newDefaultInstance(YXErrorCorrectionLevel level, int errorPointInterval) {
		return newInstance("", level, errorPointInterval);
	}

	public static Encoder newInstance(String key, YXErrorCorrectionLevel level, int errorPointInterval) {
		return new Encoder(key, level, errorPointInterval);
	}

	public static class EncodeResObj {

		private int width;
		private List<Integer> bitList;

		public EncodeResObj(int width, List<Integer> bitList) {
			this.width = width;
			this.bitList = bitList;
		}

		public List<Integer> getBitList() {
			return bitList;
		}

		public int getWidth() {
			return width;
		}

	}

}

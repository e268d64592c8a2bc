/*
 * Recovers text by undoing the encoder's bit pipeline. It unmixes the bits with a Mixer built from
 * the given key and parses the RS-protected header. It then drops the balance padding, RS-decodes
 * the payload in blocks, checks the CRC and decodes the bytes as UTF-8. Any exception, including
 * one raised for empty input, is caught and returned as an error DecodeDto carrying its message.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.core.dto.DecodeDto;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.exception.YXReadException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecodeHandler {

	private final Mixer mixer;

	private static final Map<String, String> ErrorCodeMap = new HashMap<>();

	static {
		ErrorCodeMap.put("-1", "定位点小于3个");
		ErrorCodeMap.put("-2", "未找到右下角定位点");
		ErrorCodeMap.put("-3", "传入的一维数组元素个数与宽、高不符合");
		ErrorCodeMap.put("-4", "找到多个右下角定位点");
	}

	private DecodeHandler(String mixPath) {
		this.mixer = new Mixer(mixPath);
	}

	private static String fetchErrorInfo(String code) {
		String msg = ErrorCodeMap.get(code);
		if (msg == null) {
			return "没有与" + code + "对应的描述信息!";
		}
		return msg;
	}

	public static DecodeHandler newInstance() {
		return new DecodeHandler("");
	}

	public static DecodeHandler newInstanceByMixPath(String key) {
		return new DecodeHandler(key);
	}

	// 从图片解码
	public DecodeDto decode(List<Integer> got) {
		try {
			if (got == null || got.isEmpty()) {
				throw new YXReadException("解码失败!");
			}
			// 获取解码好的原文bit
			List<Byte> unmixByteList = new ArrayList<>();
			List<Integer> unMixBit = mixer.orderList(got);
			// The header sits at the front of the unmixed bits and gives the payload's byte count
			// and RS level.
			MetaData metaData = MetaData.newInstance(unMixBit);
			YXErrorCorrectionLevel level = metaData.getLevel();
			RSCoder rsCoder = new RSCoder(level);

			// 获取有效位，去掉平衡填充
			List<Integer> loadValidList = Balancer.removeBalanceList(MetaData.getLoad(unMixBit),
					metaData.getLength() * 8);
			// 把1bit的list分组为8bit的list
			List<Byte> noRSByteList = BitUtil.bit2Byte(loadValidList);

			// 开始解码里面的内容
			int rsBaseLen = (level.getLoad() + level.getExtraAmount());
			// Each block holds the level's load bytes plus its extra check bytes, matching
			// Encoder's blocks; load 10 with extra 4 gives 14-byte blocks.
			List<Byte> oneRSList = new ArrayList<>();
			for (Byte it : noRSByteList) {
				oneRSList.add(it);
				if (oneRSList.size() == rsBaseLen) {
					List<Byte> unrsItem = rsCoder.rsDecodeByByteList(oneRSList);
					unmixByteList.addAll(unrsItem);
					oneRSList.clear();
				}
			}
			// A shorter last block holds the tail that Encoder flushed after its last full block.
			if (oneRSList.size() > 0) {
				List<Byte> unrsItem = rsCoder.rsDecodeByByteList(oneRSList);
				unmixByteList.addAll(unrsItem);
				oneRSList.clear();
			}
			
			// 校验
			byte[] data = new byte[unmixByteList.size()];
			for (int i = 0; i < unmixByteList.size(); i++) {
				data[i] = unmixByteList.get(i);
			}
			// 开始进行CRC校验
			metaData.checkCrc(data);
			// This line is reached only after the CRC of the recovered bytes matches the header's
			// value.
			return DecodeDto.newRightInstance(new String(data, "UTF-8"), DecodeDto.DecodeType.string);
		} catch (Exception e) {
			e.printStackTrace();
			return DecodeDto.newErrorInstance(e.getMessage());
		}
	}
}

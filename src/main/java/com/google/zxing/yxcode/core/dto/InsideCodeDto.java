/*
 * Encodes a string into a ZXing BitMatrix of a chosen barcode format with no quiet zone, then
 * exposes it as a square grid padded by an empty border. The static factories choose the format
 * and error correction. The constructor encodes at once, so each instance holds a finished symbol,
 * and any encoding failure surfaces as YXReadException. getBit, getWidth and getHeight all read
 * through the same margin offset.
 */
package com.google.zxing.yxcode.core.dto;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.yxcode.exception.YXReadException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InsideCodeDto {

	/**
	 * Aztec error-correction percentage used when a QR-style level is given, looked up by
	 * newAztecInstance; level Q gives 60.
	 */
	private static Map<ErrorCorrectionLevel, Integer> errorCorrectionLevelMapForAztec = new LinkedHashMap<>();

	static {
		errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.L, 20);
		errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.M, 40);
		errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.Q, 60);
		errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.H, 90);
	}

	/**
	 * Number of empty cells added on each side of the encoded matrix.
	 */
	private final int insideMargin = 2;
	private BitMatrix bitMatrix;
	private BarcodeFormat type;
	private ErrorCorrectionLevel level;
	private String content;

	private InsideCodeDto(String content, ErrorCorrectionLevel level, BarcodeFormat type, Integer errorCorrection)
			throws YXReadException {
		try {
			this.content = content;
			this.level = level;
			this.type = type;

			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, level);
			// The quiet zone is zero here because insideMargin supplies the border instead.
			hints.put(EncodeHintType.MARGIN, 0);
			// For Aztec the ERROR_CORRECTION hint is overwritten with the integer percentage,
			// since the Aztec factories pass a null level.
			if (type.equals(BarcodeFormat.AZTEC)) {
				hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
			}
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			bitMatrix = multiFormatWriter.encode(content, type, 0, 0, hints);
		} catch (Exception e) {
			throw new YXReadException("内部编码生成失败!", e);
		}
	}

	public static InsideCodeDto newAztecInstance(String content, ErrorCorrectionLevel level)
			throws YXReadException, UnsupportedEncodingException {
		// A null level makes the lookup return null, and unboxing that throws
		// NullPointerException.
		int errorCorrection = errorCorrectionLevelMapForAztec.get(level);
		return new InsideCodeDto(content, null, BarcodeFormat.AZTEC, errorCorrection);
	}

	public static InsideCodeDto newAztecInstance(String content, int errorCorrectionSize)
			throws YXReadException, UnsupportedEncodingException {
		return new InsideCodeDto(content, null, BarcodeFormat.AZTEC, errorCorrectionSize);
	}

	public static InsideCodeDto newDataMatrixInstance(String content, ErrorCorrectionLevel level)
			throws YXReadException, UnsupportedEncodingException {
		// The UTF-8 bytes are re-read as ISO-8859-1 so that each byte becomes one char, while the
		// CHARACTER_SET hint stays UTF-8.
		String instr = new String(content.getBytes("UTF-8"), "ISO-8859-1");
		return new InsideCodeDto(instr, level, BarcodeFormat.DATA_MATRIX, null);
	}

	public static InsideCodeDto newInstance(String content, ErrorCorrectionLevel level, BarcodeFormat type)
			throws YXReadException {
		return new InsideCodeDto(content, level, type, null);
	}

	public static InsideCodeDto newQRInstance(String content, ErrorCorrectionLevel level) throws YXReadException {
		return new InsideCodeDto(content, level, BarcodeFormat.QR_CODE, null);
	}

	public boolean getBit(int x, int y) {
		// Coordinates are in padded space. For a 21-wide matrix, x from 2 to 22 maps to columns 0
		// to 20, and x = 0, 1, 23 or 24 returns false.
		if (x < insideMargin || x > (bitMatrix.getWidth() + insideMargin - 1) || y < insideMargin
				|| y > (bitMatrix.getHeight() + insideMargin - 1)) {
			return false;
		}
		return bitMatrix.get(x - insideMargin, y - insideMargin);
	}

	public String getContent() {
		return content;
	}

	public int getHeight() {
		// Throws whenever the encoded matrix is not square; getWidth applies the same check.
		if (bitMatrix.getWidth() != bitMatrix.getHeight()) {
			throw new YXReadException(bitMatrix.getWidth() + " | " + bitMatrix.getHeight() + "不相等!");
		}
		// A 21x21 matrix reports 25.
		return bitMatrix.getHeight() + insideMargin * 2;
	}

	public ErrorCorrectionLevel getLevel() {
		return level;
	}

	public BarcodeFormat getType() {
		return type;
	}

	public int getWidth() {
		if (bitMatrix.getWidth() != bitMatrix.getHeight()) {
			throw new YXReadException(bitMatrix.getWidth() + " | " + bitMatrix.getHeight() + "不相等!");
		}
		return bitMatrix.getWidth() + insideMargin * 2;
	}

}

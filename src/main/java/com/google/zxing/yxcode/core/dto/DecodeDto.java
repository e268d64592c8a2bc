/*
 * Holds the result of one decode attempt. It is either an error message with the error flag set,
 * or a decoded string with its type. Each private constructor leaves the other case's fields null
 * or false.
 */
package com.google.zxing.yxcode.core.dto;

public class DecodeDto {
	
	public static enum DecodeType{
		string, url
	};

	private String errorMsg;
	private String res;
	private DecodeType type;
	private boolean error;

	public static DecodeDto newErrorInstance(String errorMsg) {
		DecodeDto item = new DecodeDto(errorMsg, true);
		return item;
	}

	public static DecodeDto newRightInstance(String res, DecodeType type) {
		DecodeDto item = new DecodeDto(res, type);
		return item;
	}

	private DecodeDto(String errorMsg, boolean error) {
		this.errorMsg = errorMsg;
		this.error = error;
	}

	private DecodeDto(String res, DecodeType type) {
		this.res = res;
		this.type = type;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getRes() {
		return res;
	}

	public DecodeType getType() {
		return type;
	}

	public boolean isError() {
		return error;
	}

	@Override
	public String toString() {
		if (error == true) {
			return errorMsg;
		}
		// A successful result prints like "abc | string".
		return res + " | " + type;
	}
}

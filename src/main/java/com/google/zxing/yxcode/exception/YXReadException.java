/*
 * Unchecked exception with a message, optionally chaining the lower-level cause.
 */
package com.google.zxing.yxcode.exception;

// 香農碼 读取/解码异常(非受检)
public class YXReadException extends RuntimeException {

	public YXReadException(String message) {
		super(message);
	}

	public YXReadException(String message, Throwable cause) {
		super(message, cause);
	}

}

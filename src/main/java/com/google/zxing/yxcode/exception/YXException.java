/*
 * Unchecked exception holding just a message, so callers need not declare it.
 */
package com.google.zxing.yxcode.exception;

// 香農碼 编码/转换异常(非受检)
public class YXException extends RuntimeException {

	public YXException(String message) {
		super(message);
	}

}

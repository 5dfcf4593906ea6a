package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2 (not served by any registry): the failure handed to RequestCallBack.onFailure.
 */
public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	/**
	 * The HTTP status, or 0 when no answer came.
	 */
	public int getExceptionCode() {
		return exceptionCode;
	}
}

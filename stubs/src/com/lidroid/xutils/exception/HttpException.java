// Working replacement of xUtils 2 HttpException: written from the app's calls (HTTP status, 0 for an IO error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int code;

	public HttpException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getExceptionCode() {
		return code;
	}
}

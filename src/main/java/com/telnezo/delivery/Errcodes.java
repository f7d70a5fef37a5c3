package com.telnezo.delivery;

/**
 * 服务器返回码
 */
public final class Errcodes {
	/** succ为"0"表示成功 */
	public static final int CODE_SUCCESS = 0;
}

/*
 * Reads the inherited succ as a number.
 */
package com.telnezo.delivery.model;

/**
 * 
 * 类说明：接口返回结果，code 即 succ 的数值（0 为成功）
 */
public class ServerRet extends EntityBase {

	/**
	 * A null or non-numeric succ yields -1; " 0 " yields 0.
	 */
	public int getCode() {
		try {
			return Integer.parseInt(succ.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public String getMsg() {
		return msg;
	}
}

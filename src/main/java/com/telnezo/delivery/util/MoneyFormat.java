/*
 * Turns an amount in cents, given as an int or a numeric string, into a yuan string with two
 * decimals.
 */
package com.telnezo.delivery.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：分 -> 元（"0.00"）
 */
public class MoneyFormat {

	public static String formatCents(int cents) {
		// Scale 2 moves the point exactly: 1234 gives "12.34" and -5 gives "-0.05".
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	/**
	 * @param cents 以分为单位的金额，空值按 0 处理
	 */
	public static String formatCents(String cents) {
		if (TextUtils.isEmpty(cents) || TextUtils.isEmpty(cents.trim())) {
			return "0.00";
		}
		// Text that is not a number throws NumberFormatException; fractions of a cent round half
		// up, so "12.5" becomes "0.13".
		return new BigDecimal(cents.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String formatCentsText(int cents) {
		return formatCents(cents);
	}

	public static String formatCentsText(String cents) {
		return formatCents(cents);
	}
}

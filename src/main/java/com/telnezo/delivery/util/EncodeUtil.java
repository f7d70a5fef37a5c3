/*
 * Encodes a string's UTF-8 bytes in two ways: as URL-safe Base64 with no line breaks or padding,
 * and as an MD5 digest in lowercase hex.
 */
package com.telnezo.delivery.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 编码工具类
 */
public class EncodeUtil {

	/**
	 * 分享链接中的 id 编码：UTF-8 的 URL 安全 Base64（无换行、无填充）
	 */
	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}

	/** 32 位小写 MD5 */
	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// Masking to 0–255 and padding to two digits turns the 16-byte digest into 32
				// characters; byte -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Hashes text to lowercase hex; sign fixes the algorithm to SHA-1, whose 20 bytes give 40 hex
 * characters.
 */
package com.belsario.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：sign 参数 = 值（UTF-8）的 SHA-1 摘要，小写十六进制；服务端用同样方式校验。
 */
public class SignUtil {

	public static String sign(String value) {
		return digest("SHA-1", value);
	}

	/** 文字（UTF-8）按 algorithm 的摘要，小写十六进制（Crypto 也用） */
	static String digest(String algorithm, String value) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest((value == null ? "" : value).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0–255 and formatting with "%02x" gives exactly two digits per byte,
				// e.g. 0x0a becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name surfaces as an unchecked IllegalStateException instead of
			// a checked exception.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

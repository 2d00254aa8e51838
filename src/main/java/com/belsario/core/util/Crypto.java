package com.belsario.core.util;

/**
 * 单点登录地址中的 key：文字（UTF-8）的 MD5 摘要，小写十六进制。
 */
public class Crypto {

	public static String encode(String text) {
		return SignUtil.digest("MD5", text);
	}
}

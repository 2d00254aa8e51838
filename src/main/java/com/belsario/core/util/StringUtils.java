/*
 * Static string helpers that treat null input as empty text.
 */
package com.belsario.core.util;

import java.util.List;

/**
 * 字符串工具。
 */
public class StringUtils {

	/** null 变为 "" */
	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/** 解析得到的文字：null 与 "null" 变为 ""，去掉首尾空白 */
	public static String normalize(String s) {
		// The text is trimmed before the check, so " null " also yields "".
		if (s == null || "null".equals(s.trim())) {
			return "";
		}
		return s.trim();
	}

	/** 数字文字转 int，空或不是数字时为 0 */
	public static int toInt(String s) {
		if (s == null) {
			return 0;
		}
		try {
			// Out-of-range text such as "99999999999" fails parsing and yields 0.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 以 "; " 连接各项（如收件人姓名），null 表示空 */
	public static String join(List<String> items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (String item : items) {
				// The separator depends on sb being non-empty, so leading empty items vanish:
				// [null, "b"] gives "b", while ["a", null, "b"] gives "a; ; b".
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(nullToEmpty(item));
			}
		}
		return sb.toString();
	}
}

/*
 * Only spaces are percent-encoded; for example "a\b c.png" becomes "a/b%20c.png".
 */
package com.belsario.core.utils;

/**
 * 整理服务端给出的图片地址：null 变为 ""，去掉首尾空白，反斜杠改为 "/"，空格编码为 %20。
 */
public class UrlUtils {

	public static String format(String url) {
		if (url == null) {
			return "";
		}
		return url.trim().replace('\\', '/').replace(" ", "%20");
	}
}

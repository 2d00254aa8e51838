package com.belsario.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按格式解析日期文字。
 */
public class DateFormatUtil {

	/**
	 * 按 pattern 解析 text；无法解析时返回当前时间，调用方可直接 setTime。
	 */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			Logger.error("DateFormatUtil", "无法解析日期: " + text);
			return new Date();
		}
	}
}

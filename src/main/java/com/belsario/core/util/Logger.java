package com.belsario.core.util;

import android.util.Log;

/**
 * 日志输出工具：把调试信息写入系统日志（logcat）。
 */
public class Logger {

	/**
	 * 普通日志；msg 可以为 null。
	 */
	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/**
	 * 错误日志。
	 */
	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}

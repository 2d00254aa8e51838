package com.belsario.core.util;

import android.util.Log;

/**
 * 调试日志工具：以 debug 级别写入系统日志。
 */
public class LogUtil {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}

package com.belsario.core.util;

import android.content.Context;

/**
 * 本机保存的应用令牌（登录时服务端发给本机，请求里作 apptoken 发送，也是 EncryptUtil 的密钥），
 * 存于偏好文件 "DeviceInfo" 的键 "appToken"（未登录过时为空串）；另有按文件名/键名存取小值的方法。
 */
public class DeviceInfo {

	public static final String PREFS = "DeviceInfo";
	public static final String KEY_APP_TOKEN = "appToken";

	/** 应用令牌 */
	public static String getAppToken(Context context) {
		return getString(context, PREFS, KEY_APP_TOKEN);
	}

	public static void setAppToken(Context context, String appToken) {
		putValue(context, PREFS, KEY_APP_TOKEN, appToken);
	}

	/** 在偏好文件 file 里存字符串 */
	public static void putValue(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** 在偏好文件 file 里存整数 */
	public static void savePreference(Context context, String file, String key, int value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/** 偏好文件 file 里的字符串，没有时为空串 */
	public static String getString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}
}

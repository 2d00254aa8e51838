/*
 * Static passthrough to DeviceInfo.getAppToken for the given context, adding no logic of its own.
 */
package com.belsario.core.utils;

import android.content.Context;

import com.belsario.core.util.DeviceInfo;

/**
 * 取本机保存的应用令牌。
 */
public class TokenUtil {

	public static String getToken(Context context) {
		return DeviceInfo.getAppToken(context);
	}
}

/*
 * Keyed string cache over a private SharedPreferences file, shared through one lazily created
 * instance.
 */
package com.belsario.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字缓存的服务端应答文本（如 "AppCenterTopTypeConn"），存于偏好文件 "CacheManager"，重启后仍在。
 */
public class CacheManager {

	public static final String PREFS = "CacheManager";

	private static CacheManager instance;

	private final SharedPreferences prefs;

	private CacheManager(Context context) {
		// Uses the application context so the singleton never holds an activity.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	/** 缓存的文本，没有时为 null */
	public String get(String key) {
		return prefs.getString(key, null);
	}

	/** 存下服务端应答文本 */
	public void put(String key, String value) {
		// commit writes synchronously, so the value is on disk when put returns, at the cost of
		// blocking the calling thread.
		prefs.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}

	public void clear() {
		prefs.edit().clear().commit();
	}
}

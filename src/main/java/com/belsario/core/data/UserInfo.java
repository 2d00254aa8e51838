/*
 * Lazily created singleton holding one Context, which getAccount and getValue pass to UserSession
 * to read the account and per-business-code tokens; the stored context stays null until one is
 * set.
 */
package com.belsario.core.data;

import android.content.Context;

/**
 * 当前用户的账号信息（单例），取自 UserSession。
 */
public class UserInfo {

	private static UserInfo instance;

	private Context context;

	public static synchronized UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}

	public static UserInfo getInstance(Context context) {
		UserInfo info = getInstance();
		// Only the first non-null context is kept, stored as its application context so no
		// Activity is held.
		if (info.context == null && context != null) {
			info.setContext(context.getApplicationContext());
		}
		return info;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getAccount() {
		return UserSession.getInstance(context).getAccount();
	}

	/** 业务号对应的用户标识（与 WebServiceBase 的 "方法,业务号" 同一规则） */
	public String getValue(String businessCode) {
		return UserSession.getInstance(context).getToken(context, businessCode);
	}
}

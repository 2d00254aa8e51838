/*
 * Holds one category's type, name and list of apps, and answers lookups keyed by an integer
 * service code. Every code-based getter goes through find, which returns the first non-null item
 * whose department code matches. With duplicate codes the earliest item wins. An unknown code
 * yields null, or an empty string for the type and false for the flag. Many getters are aliases
 * that return the same value under another name.
 */
package com.belsario.business.mh.appcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个应用分类及其应用。按服务编码（fwbm，即 AppInfo 的 departmentCode）查应用的各项信息；
 * 同一项信息各页面叫法不同，几个名字取的是同一个值。
 */
public class AppCategory implements Serializable {

	private int type;
	private String name;
	/**
	 * Starts empty and is handed out directly by getItems and getApps, so callers fill and edit
	 * this one list through either getter.
	 */
	private ArrayList<AppInfo> items = new ArrayList<AppInfo>();

	public AppCategory() {
	}

	public AppCategory(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public ArrayList<AppInfo> getItems() {
		return items;
	}

	public ArrayList<AppInfo> getApps() {
		return items;
	}

	/**
	 * Linear scan on every lookup; null entries in the list are skipped rather than dereferenced.
	 */
	private AppInfo find(int code) {
		for (AppInfo info : items) {
			if (info != null && info.getDepartmentCode() == code) {
				return info;
			}
		}
		return null;
	}

	/** 服务类型：APP_SERVICE、WEB_SERVICE 或 APP_APPLICATION；无此应用时为空串 */
	public String getType(int code) {
		AppInfo info = find(code);
		// A missing app and a null token both become "", so callers can compare without a null
		// check.
		return info == null || info.getToken() == null ? "" : info.getToken();
	}

	public String getServiceType(int code) {
		return getType(code);
	}

	public String getItemType(int code) {
		return getType(code);
	}

	public String getName(int code) {
		AppInfo info = find(code);
		return info == null ? null : info.getName();
	}

	public String getTitle(int code) {
		return getName(code);
	}

	public String getAppName(int code) {
		AppInfo info = find(code);
		return info == null ? null : info.getFileName();
	}

	public String getFileName(int code) {
		return getAppName(code);
	}

	/** 页面地址；本机添加的应用把地址放在 extra 里 */
	public String getUrl(int code) {
		AppInfo info = find(code);
		if (info == null) {
			return null;
		}
		// Falls back to extra whenever url is null, so the result is null only when the app is
		// missing or both fields are null.
		return info.getUrl() != null ? info.getUrl() : info.getExtra();
	}

	public String getDownloadUrl(int code) {
		AppInfo info = find(code);
		return info == null ? null : info.getDownloadUrl();
	}

	public String getDownloadUri(int code) {
		return getDownloadUrl(code);
	}

	public String getAppUrl(int code) {
		return getDownloadUrl(code);
	}

	public String getPackageName(int code) {
		AppInfo info = find(code);
		return info == null ? null : info.getPackageName();
	}

	public String getDownloadTag(int code) {
		return getPackageName(code);
	}

	public String getProcode(int code) {
		AppInfo info = find(code);
		return info == null ? null : info.getProcode();
	}

	public boolean isOtherFlag(int code) {
		AppInfo info = find(code);
		// Short-circuits, so an absent app reads as false instead of throwing.
		return info != null && info.isOtherFlag();
	}

	public boolean hasOtherFlag(int code) {
		return isOtherFlag(code);
	}
}

/*
 * Pairs an icon resource id with a title for one entry of the directory home list.
 */
package com.belsario.business.mh.directories.model;

/**
 * 通讯录首页的子项
 * 
 */
public class DirectoryItem {

	public int iconRes;
	public String title;

	public DirectoryItem(int iconRes, String title) {
		this.iconRes = iconRes;
		this.title = title;
	}
}

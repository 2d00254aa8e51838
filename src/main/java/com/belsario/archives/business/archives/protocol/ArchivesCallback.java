/*
 * Lets the archives permission check report its start, its end with an optional failure text, and
 * the list of viewable archives.
 */
package com.belsario.archives.business.archives.protocol;

import com.belsario.archives.business.archives.model.ArchivesItem;

import java.util.ArrayList;

/**
 * 进入数字档案前的权限检查：开始、结束（失败时带提示）与结果
 */
public interface ArchivesCallback {

	public void onLoadStarted(String message);

	public void onLoadEnded(String message);

	/** 用户可查看的档案；空表表示没有权限 */
	public void onPermissionChecked(ArrayList<ArchivesItem> availableItems);
}

/*
 * Receives the result of an archives query: the viewable archives, or a failure message.
 */
package com.belsario.archives.business.archives.connect;

import com.belsario.archives.business.archives.model.ArchivesItem;

import java.util.ArrayList;

/**
 * 数字档案权限的查询结果
 */
public interface ArchivesCallback {

	/** 用户可查看的档案（没有权限时为空表） */
	public void onArchivesLoaded(ArrayList<ArchivesItem> list);

	/**
	 * The message can be null when the server's error reply has no message element.
	 */
	public void onArchivesFailed(String message);
}

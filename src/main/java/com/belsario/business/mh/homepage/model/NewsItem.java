/*
 * Holds a news section's id and title, filled from each type element of the getNewsTypeList
 * answer.
 */
package com.belsario.business.mh.homepage.model;

/**
 * 新闻栏目（首页的一个新闻标签）：编号与名称；编号用作取该栏目新闻列表时的类型
 */
public class NewsItem {

	private String id;
	private String title;

	public NewsItem(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}

/*
 * Holds one parsed news entry. NewsListTask sets logoType to the number of logos it kept, from 0
 * to 3, and the constructor stores both values as given, so callers must keep them consistent.
 */
package com.belsario.business.mh.newhomepage.model;

import java.util.List;

/**
 * 一条新闻：标题、摘要（来源与时间）、正文页地址、0到3张配图；logoType 即配图张数，决定列表行的样式
 */
public class NewsItem {

	private String title;
	private String summary;
	private String url;
	private List<String> logos;
	private int logoType;

	public NewsItem(String title, String summary, String url, List<String> logos, int logoType) {
		this.title = title;
		this.summary = summary;
		this.url = url;
		this.logos = logos;
		this.logoType = logoType;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrl() {
		return url;
	}

	public List<String> getLogos() {
		return logos;
	}

	public int getLogoType() {
		return logoType;
	}
}

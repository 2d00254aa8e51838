/*
 * Holds one carousel ad, set once in the constructor with no setters. getImage and getImageUrl
 * return the same field, and so do getUrl and getLinkUrl.
 */
package com.belsario.business.mh.newhomepage.model;

/**
 * 首页轮播广告：图片地址、标题、点击打开的页面地址
 */
public class AdItem {

	private String imageUrl;
	private String title;
	private String linkUrl;

	public AdItem(String imageUrl, String title, String linkUrl) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImage() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getUrl() {
		return linkUrl;
	}
}

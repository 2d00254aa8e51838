/*
 * Model for a home-page shortcut. The id and title go through StringUtils.normalize when set,
 * while the URL and icon name are stored exactly as passed in.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.model.BaseModel;
import com.belsario.core.util.StringUtils;

/**
 * @类名: HomeShortcut
 * @描述: home shortcut bean
 */
public class HomeShortcut extends BaseModel {

	private String id;
	private String title;
	private String url;
	private String iconName;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = StringUtils.normalize(id);
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = StringUtils.normalize(title);
	}
	public String getUrl() {
		return this.url;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public String getIconName() {
		return iconName;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
}

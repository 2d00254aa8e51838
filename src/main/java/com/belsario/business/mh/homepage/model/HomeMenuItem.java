/*
 * Model for one home-page menu entry: code, title, subtitle, icon URL, target URL and badge text.
 * Every setter except setBadge passes its value through StringUtils.normalize before storing it.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.model.BaseModel;
import com.belsario.core.util.StringUtils;

/**
 * @类名: HomeMenuItem
 * @描述: home menu item bean
 */
public class HomeMenuItem extends BaseModel {

	private String code;
	private String subtitle;
	private String iconUrl;
	private String title;
	private String url;
	private String badge;
	
	public String getBadge() {
		return badge;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = StringUtils.normalize(code);
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = StringUtils.normalize(subtitle);
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = StringUtils.normalize(iconUrl);
	}
	public String getTitle() {
		// This is the only getter that replaces a null field, returning an empty string. The other
		// getters return null when their field is null.
		return title == null ? "":title;
	}
	public void setTitle(String title) {
		this.title = StringUtils.normalize(title);
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = StringUtils.normalize(url);
	}
	
}

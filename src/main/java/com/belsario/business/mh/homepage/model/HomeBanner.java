/*
 * Model for a home-page banner, holding an image URL and a link URL. Only the image URL goes
 * through StringUtils.normalize when it is set.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.model.BaseModel;
import com.belsario.core.util.StringUtils;

public class HomeBanner extends BaseModel {

	private String imageUrl;
	private String linkUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = StringUtils.normalize(imageUrl);
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

}

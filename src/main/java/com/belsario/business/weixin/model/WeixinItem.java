/*
 * Holds one public account as parsed by WeixinLoginTask. All four strings are final and set in the
 * constructor, and any of them may be null when the reply lacks that element.
 */
package com.belsario.business.weixin.model;

/**
 * 一个微信公众号：名称、主办单位、头像和二维码图片地址。
 */
public class WeixinItem {
	private final String name;
	private final String hostUnit;
	private final String imageUrl;
	private final String qrCodeUrl;

	public WeixinItem(String name, String hostUnit, String imageUrl, String qrCodeUrl) {
		this.name = name;
		this.hostUnit = hostUnit;
		this.imageUrl = imageUrl;
		this.qrCodeUrl = qrCodeUrl;
	}

	public String getName() {
		return name;
	}

	public String getHostUnit() {
		return hostUnit;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}
}

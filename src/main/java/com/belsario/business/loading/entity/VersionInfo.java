/*
 * Holds update-check details. Its setters normalize raw text: a null prompt or url becomes an
 * empty string, and the update type is parsed from a string.
 */
package com.belsario.business.loading.entity;

import com.belsario.core.util.StringUtils;

/**
 * 功能：版本信息类
 * 
 */
public class VersionInfo {
	
	/** 提示信息 */
	private String prompt = "";

	/** 更新类型 */
	private int updateType;

	/** 更新地址 */
	private String url = "";

	/** 服务器地址 */
	private String serveAddress = "";
	
	
	
	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = StringUtils.nullToEmpty(prompt);
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = StringUtils.toInt(updateType);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = StringUtils.nullToEmpty(url);
	}

	public String getServeAddress() {
		return serveAddress;
	}

	/**
	 * Unlike prompt and url, the server address is stored unchanged, so it can be null.
	 */
	public void setServeAddress(String serveAddress) {
		this.serveAddress = serveAddress;
	}

	

}

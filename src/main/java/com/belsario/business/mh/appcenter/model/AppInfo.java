/*
 * Plain serializable bean for one app-center entry, grouping launch data, display text and install
 * details behind getters and setters. The only logic it carries is toString, which combines the
 * department code, the name and the url.
 */
package com.belsario.business.mh.appcenter.model;

import java.io.Serializable;

// 业务列表Model
public class AppInfo implements Serializable {

	/**
	 * Set by every argument constructor, and printed under the label fwbm by toString.
	 */
	private int departmentCode;
	private String name; // 业务名称
	/**
	 * Taken by both argument constructors together with the code and the name.
	 */
	private String token;
	private String extra; // 传参参数
	private String owner;
	private String summary; // 简介
	private String icon; // 图标
	private String shortName; // 应用名简称
	private String description;
	private int sortOrder;
	private String url;

	private String logo;
	private String subtitle;
	private String remark;
	private String category;
	private String downloadUrl; // 应用安装包下载地址
	private String packageName; // 应用包名
	private String fileName; // 安装包文件名
	private String procode;
	private boolean otherFlag; // 网页服务是否用 OtherFlagActivity 打开

	/**
	 * Leaves every field at its default (null, 0 or false) so the object can be filled through
	 * setters.
	 */
	public AppInfo() {
	}

	/**
	 * extra and every field beyond these three stay at their defaults.
	 */
	public AppInfo(int departmentCode, String name, String token) {
		this.departmentCode = departmentCode;
		this.name = name;
		this.token = token;
	}
	
	/**
	 * Same as the three-argument form, with extra set as well.
	 */
	public AppInfo(int departmentCode, String name, String token, String extra) {
		this.departmentCode = departmentCode;
		this.name = name;
		this.token = token;
		this.extra = extra;
	}

	public String getSummary() {
		return summary;
	}

	public void setDepartmentCode(int departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getShortName() {
		return shortName;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getDepartmentCode() {
		return departmentCode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getProcode() {
		return procode;
	}

	public void setProcode(String procode) {
		this.procode = procode;
	}

	public boolean isOtherFlag() {
		return otherFlag;
	}

	public void setOtherFlag(boolean otherFlag) {
		this.otherFlag = otherFlag;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String toString() {
		// Labels and values are joined without separators. For example, code 12, name News and url
		// u give fwbm:12nameNewsurlu.
		return "fwbm:" + this.departmentCode + "name:" + this.name + "url"
				+ this.url;
	}
}

/*
 * An immutable pair of top-level category code and name, built by AppTopTypeParser from each type
 * element.
 */
package com.belsario.business.mh.appcenter.model;

/**
 * 应用中心的一个大类（编号、名称），如“常用服务”
 */
public class AppSummary {

	private final String code;
	private final String name;

	public AppSummary(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}

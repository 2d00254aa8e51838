/*
 * Holds the URL parsed from a getLoginUrl reply, set once in the constructor, with no setter.
 */
package com.belsario.business.newjw.login.model;

/**
 * 教务系统单点登录的地址查询结果：教务网站的根地址。
 */
public class LoginResult {

	private String url;

	public LoginResult(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}

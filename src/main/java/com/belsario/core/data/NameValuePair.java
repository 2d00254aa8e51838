/*
 * Immutable name and value for one request parameter; neither is checked, so either may be null.
 */
package com.belsario.core.data;

/**
 * Web Service 请求的一个参数：名称和值。
 */
public class NameValuePair {

	private final String name;
	private final String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

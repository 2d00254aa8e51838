/*
 * Holds one label and value pair from a server answer. It also builds such pairs from a JSON
 * object whose "key" and "value" members are both objects indexed by the same field names.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 用于表示接口返回结果中的标签和值
 */
public class KeyValue {
	private String value;
	private String label;

	/**
	 * 类构造函数
	 */
	public KeyValue(String value, String label) {
		this.value = value;
		this.label = label;
	}

	/**
	 * 解析返回内容中的标签和值
	 */
	public static ArrayList<KeyValue> parseList(JSONObject jo) {
		ArrayList<KeyValue> result = null;
		if (jo != null) {
			result = new ArrayList<KeyValue>();
			JSONObject keyOfBookInfo = jo.optJSONObject("key");
			JSONObject valueOfBookInfo = jo.optJSONObject("value");
			// Unlike the array parsers, a missing part gives an empty list rather than null; only
			// a null argument returns null.
			if (keyOfBookInfo == null || valueOfBookInfo == null) {
				return result;
			}

			for (Iterator<String> it = keyOfBookInfo.keys(); it.hasNext();) {
				String key = it.next();
				String label = keyOfBookInfo.optString(key);
				// A label with no matching value field gets an empty string from optString.
				String value = valueOfBookInfo.optString(key);		
				result.add(new KeyValue(value, label));
			}
		}
		return result;
	}

	/**
	 * 获取 value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 获取 label
	 */
	public String getLabel() {
		return label;
	}
}

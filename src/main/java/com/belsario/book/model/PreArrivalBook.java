/*
 * Parses a JSON answer for reserved books that have arrived into PreArrivalBook records. The "key"
 * object maps each server field name to one of title, barcode, arrivalDate, keepEndDate or
 * imageURL, and every object in the "value" array is read through that mapping.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreArrivalBook {
	public String title;		// 题名
	public String barcode;		// 条码
	public String arrivalDate;	// 到馆日期
	public String keepEndDate;	// 保留截止日期
	public String imageUrl;		// 图片地址

	/**
	 * 解析预约到书列表返回内容
	 * @throws JSONException 
	 */
	public static ArrayList<PreArrivalBook> parseList(JSONObject jo) throws JSONException {
		ArrayList<PreArrivalBook> result = null;	// 存储图书列表
		if (jo != null) {
			result = new ArrayList<PreArrivalBook>();
			JSONObject keyOfBookInfo = jo.optJSONObject("key");
			JSONArray valueOfBook = jo.optJSONArray("value");

			// Returns null for a null argument, a missing "key" or "value", or an empty array;
			// otherwise one record per element.
			if (valueOfBook == null || keyOfBookInfo == null || valueOfBook.length() == 0) {
				result = null;
			}
			else if (valueOfBook.length() > 0 && valueOfBook != null) {
				for (int i = 0; i < valueOfBook.length(); i++) {
					PreArrivalBook bookBrief = new PreArrivalBook();
					// A non-object element makes getJSONObject throw JSONException and ends the
					// whole parse.
					JSONObject oneBook = valueOfBook.getJSONObject(i);
					// Mapped names other than the five checked are skipped, and unmapped fields
					// stay null. For example, key {"b":"barcode"} with an element lacking "b" sets
					// barcode to an empty string.
					for (Iterator<String> it = keyOfBookInfo.keys(); it.hasNext();) {
						String key = it.next();
						String value = keyOfBookInfo.optString(key);
						if (value.equals("title"))
							bookBrief.title = oneBook.optString(key);
						else if (value.equals("barcode"))
							bookBrief.barcode = oneBook.optString(key);
						else if (value.equals("arrivalDate"))
							bookBrief.arrivalDate = oneBook.optString(key);
						else if (value.equals("keepEndDate"))
							bookBrief.keepEndDate = oneBook.optString(key);
						else if (value.equals("imageURL"))
							bookBrief.imageUrl = oneBook.optString(key);
					}

					result.add(bookBrief);
				}
			}
		}
		return result;
	}
}

/*
 * Turns a JSON answer with a "key" object and a "value" array into BorrowedBook records. The "key"
 * object maps each server field name to one of the names used here, and each element of "value" is
 * read through that mapping.
 */
package com.belsario.book.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BorrowedBook {
	public String title;	// 题名
	public String author;	// 作者
	public String lendDate;	// 借出日期
	public String dueDay;	// 应还日期
	public String imageUrl;	// 图片地址

	/**
	 * 解析借阅图书列表返回内容
	 * @throws JSONException 
	 */
	public static ArrayList<BorrowedBook> parseList(JSONObject jo) throws JSONException {
		ArrayList<BorrowedBook> result = null;
		if (jo != null) {
			result = new ArrayList<BorrowedBook>();

			JSONObject keyOfResult = jo.optJSONObject("key");
			JSONArray valueOfResult = jo.optJSONArray("value");
			// Returns null for a null argument, a missing "key" or "value", or an empty array.
			// Otherwise the list has one entry per array element.
			if (valueOfResult == null || keyOfResult == null || valueOfResult.length() == 0) {
				result = null;
			}
			else if (valueOfResult.length() > 0 && valueOfResult != null) {
				for (int i = 0; i < valueOfResult.length(); i++) {
					BorrowedBook bookBrief = new BorrowedBook();
					// getJSONObject throws JSONException when an element is not an object, so one
					// bad element fails the whole parse.
					JSONObject oneBook = valueOfResult.getJSONObject(i);
					// The mapped name stored in "key" picks the target field. Mapped names other
					// than the five checked are ignored, and fields that are never mapped stay
					// null. For example, key {"a":"title"} with element {"a":"X"} sets title to X,
					// and an element lacking "a" gives an empty title.
					for (Iterator<String> it = keyOfResult.keys(); it.hasNext();) {
						String key = it.next();
						String value = keyOfResult.optString(key);
						if (value.equals("title"))
							bookBrief.title = oneBook.optString(key);
						else if (value.equals("author"))
							bookBrief.author = oneBook.optString(key);
						else if (value.equals("lendDate"))
							bookBrief.lendDate = oneBook.optString(key);
						else if (value.equals("dueDay"))
							bookBrief.dueDay = oneBook.optString(key);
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

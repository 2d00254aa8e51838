/*
 * One lost-and-found entry with public string fields, plus a parser that builds a list of entries
 * from the server's JSON array text.
 */
package com.belsario.business.lostandfound.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一条失物招领信息。flag："1" 招领，"0" 寻物；checkStatus："0" 审核中，"1" 未通过，"2" 已通过。
 */
public class LostFoundItem {
	public String title;
	public String content;
	public String timeCreate;
	public String flag;
	public String place;
	public String reason;
	public String url;
	public String checkStatus;

	/** 解析列表：JSON 数组，每项的键为 title、content、timecreatestr、flag、place、reason、url、checkstatus。 */
	public static ArrayList<LostFoundItem> parseList(String json) throws JSONException {
		// Throws JSONException when the text is not a JSON array or an element is not an object.
		// An empty array gives an empty list.
		JSONArray array = new JSONArray(json);
		ArrayList<LostFoundItem> list = new ArrayList<LostFoundItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			LostFoundItem item = new LostFoundItem();
			// optString returns "" for a missing key, so no field is left null.
			item.title = o.optString("title");
			item.content = o.optString("content");
			item.timeCreate = o.optString("timecreatestr");
			item.flag = o.optString("flag");
			item.place = o.optString("place");
			item.reason = o.optString("reason");
			item.url = o.optString("url");
			item.checkStatus = o.optString("checkstatus");
			list.add(item);
		}
		return list;
	}
}

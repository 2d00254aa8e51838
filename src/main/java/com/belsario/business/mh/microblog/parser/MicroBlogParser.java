/*
 * Turns one timeline JSON reply into MicroBlog objects in array order, copying each status and its
 * nested user object field by field.
 */
package com.belsario.business.mh.microblog.parser;

import com.belsario.business.mh.microblog.model.MicroBlog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses one page of a timeline: {"statuses":[{"id","created_at","text","source","thumbnail_pic",
 * "user":{"screen_name","profile_image_url","gender","followers_count","friends_count","verified",
 * "verified_reason"}}]}.
 */
public class MicroBlogParser {

	/**
	 * @return the posts in order, or null when the reply holds no statuses (an error reply)
	 */
	public static ArrayList<MicroBlog> parseTimeLine(String json) throws JSONException {
		JSONArray statuses = new JSONObject(json).optJSONArray("statuses");
		// A missing statuses key gives null, while an empty array gives an empty list.
		if (statuses == null) {
			return null;
		}
		ArrayList<MicroBlog> list = new ArrayList<MicroBlog>();
		for (int i = 0; i < statuses.length(); i++) {
			// getJSONObject throws JSONException when an item is not an object, so one bad entry
			// fails the whole page.
			JSONObject s = statuses.getJSONObject(i);
			JSONObject user = s.optJSONObject("user");
			MicroBlog blog = new MicroBlog();
			// The opt getters do not throw on absent keys: strings become empty, counts 0 and
			// verified false.
			blog.createdAt = s.optString("created_at");
			blog.text = s.optString("text");
			blog.source = s.optString("source");
			blog.thumbnailPic = s.optString("thumbnail_pic");
			// Without a user object, the author fields keep their defaults of null strings, zero
			// counts and false.
			if (user != null) {
				blog.userName = user.optString("screen_name");
				blog.userAvatar = user.optString("profile_image_url");
				blog.gender = user.optString("gender");
				blog.followers = user.optInt("followers_count");
				blog.friends = user.optInt("friends_count");
				blog.verified = user.optBoolean("verified");
				blog.verifiedReason = user.optString("verified_reason");
			}
			list.add(blog);
		}
		return list;
	}
}

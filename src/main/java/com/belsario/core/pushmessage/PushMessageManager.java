package com.belsario.core.pushmessage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belsario.core.pushmessage.model.PushMessage;
import com.belsario.message.business.message.view.MessageListPage;
import com.belsario.notice.business.notice.view.TheNoticePage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Local bookkeeping of pushes: the type of the push the app was opened from, the ids of the
 * notifications shown per business type ("301" notices, "302" document notices, "306" to-dos,
 * "normal" the rest), the stored messages and the user the device's registration id is bound to.
 * Everything is kept in the preferences file "push_message"; the push SDK itself is behind
 * JPushInterface.
 */
public class PushMessageManager {
	private static final String PREFS = "push_message";
	private static final String KEY_MESSAGES = "messages";
	private static final String KEY_IDS = "notification_ids_";
	private static final String KEY_REG_USER = "registration_user";
	private static final String KEY_REG_ID = "registration_id";

	/** Business type of the push the app was opened from; "" when none is pending. */
	public static String pushType = "";

	private static PushMessageManager instance = null;
	private static Context appContext = null;

	private PushMessageManager() {
	}

	public static synchronized PushMessageManager getInstance(Context context) {
		init(context);
		if (instance == null) {
			instance = new PushMessageManager();
		}
		return instance;
	}

	/** Keeps the application context that the static bookkeeping works on. */
	public static void init(Context context) {
		if (context != null) {
			Context app = context.getApplicationContext();
			appContext = app != null ? app : context;
		}
	}

	private static SharedPreferences prefs() {
		return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Opens the screen of the pending push: the notice list for "301", else the message list.
	 */
	public void handlePushMessage() {
		if ("301".equals(pushType)) {
			Intent intent = new Intent(appContext, TheNoticePage.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		} else {
			showMessageList();
		}
	}

	/** Opens the list of stored push messages. */
	public void showMessageList() {
		Intent intent = new Intent(appContext, MessageListPage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	/**
	 * Clears the push state of one business type: its notifications are removed and their ids
	 * forgotten, and a pending push of that type is dropped.
	 */
	public static void clearState(String type) {
		if (type != null && type.equals(pushType)) {
			pushType = "";
		}
		List<Integer> ids = getNotificationIds(type);
		if (ids != null) {
			for (Integer id : ids) {
				JPushInterface.clearNotificationById(appContext, id);
			}
			removeNotificationIds(type);
		}
	}

	public static void clearMessageType(String type) {
		clearState(type);
	}

	/** Deletes every stored push message. */
	public static void clearAllMessages(Context context) {
		init(context);
		prefs().edit().remove(KEY_MESSAGES).commit();
	}

	/**
	 * Binds the device's push registration id to the user. The binding is kept locally (the push
	 * service can't be had); callback is not used.
	 */
	public static void uploadRegistrationId(Context context, String userId, String registrationId, Object callback) {
		init(context);
		prefs().edit().putString(KEY_REG_USER, userId).putString(KEY_REG_ID, registrationId).commit();
	}

	/** Ids of the notifications shown for a business type, or null when there are none. */
	public static List<Integer> getNotificationIds(String business) {
		SharedPreferences prefs = prefs();
		String stored = prefs == null ? "" : prefs.getString(KEY_IDS + business, "");
		if (stored.length() == 0) {
			return null;
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : stored.split(",")) {
			ids.add(Integer.valueOf(id));
		}
		return ids;
	}

	public static void removeNotificationIds(String business) {
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			prefs.edit().remove(KEY_IDS + business).commit();
		}
	}

	/** Stores a received message and, when one was shown, its notification id under its type. */
	static void saveMessage(PushMessage message, int notificationId) {
		SharedPreferences prefs = prefs();
		try {
			JSONArray messages = new JSONArray(prefs.getString(KEY_MESSAGES, "[]"));
			JSONObject item = new JSONObject();
			item.put("type", message.getType());
			item.put("content", message.getContent());
			item.put("time", message.getTime());
			messages.put(item);
			SharedPreferences.Editor editor = prefs.edit().putString(KEY_MESSAGES, messages.toString());
			if (notificationId >= 0) {
				String key = KEY_IDS + message.getType();
				String ids = prefs.getString(key, "");
				editor.putString(key, ids.length() == 0 ? String.valueOf(notificationId) : ids + "," + notificationId);
			}
			editor.commit();
		} catch (JSONException e) {
			// The stored list is written only here, so it always parses.
		}
	}

	/** The stored push messages, oldest first (read by SessionManager.getPushMessages). */
	public static List<PushMessage> getMessages(Context context) {
		init(context);
		List<PushMessage> list = new ArrayList<PushMessage>();
		try {
			JSONArray messages = new JSONArray(prefs().getString(KEY_MESSAGES, "[]"));
			for (int i = 0; i < messages.length(); i++) {
				JSONObject item = messages.getJSONObject(i);
				list.add(new PushMessage(item.optString("type"), item.optString("content"), item.optString("time")));
			}
		} catch (JSONException e) {
			return null;
		}
		return list;
	}
}

/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface). The push service can't be
 * had here. Kept locally: the on/off switch (so the settings toggles behave), a registration id
 * made once per install, removal of shown notifications through NotificationManager, and the
 * name of the broadcast the service sends when a push's notification is tapped (the start
 * command's push step gives its notification a content intent that sends it).
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	private static final String PREFS = "jpush_standin";
	private static final String KEY_STOPPED = "push_stopped";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Local id of this install, made on first use; never null. */
	public static String getRegistrationID(Context context) {
		SharedPreferences prefs = prefs(context);
		String id = prefs.getString(KEY_REGISTRATION_ID, "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		return id;
	}

	/**
	 * Only the flag is stored here; the JPush SDK also stops its push service.
	 */
	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean(KEY_STOPPED, false);
	}

	public static void clearNotificationById(Context context, int notificationId) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(notificationId);
		}
	}
}

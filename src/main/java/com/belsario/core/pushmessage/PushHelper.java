package com.belsario.core.pushmessage;

import android.content.Context;

/**
 * Push set-up used by the silent re-login screen: prepares the push bookkeeping and binds the
 * device's registration id to a user alias.
 */
public class PushHelper {
	/** Registration id still waiting to be bound; "" when none. */
	public static String pendingRegId = "";

	public static void init(Context context) {
		PushMessageManager.init(context);
	}

	/**
	 * Binds registrationId to alias (kept locally, see PushMessageManager.uploadRegistrationId);
	 * afterwards no id is pending.
	 */
	public static void bindAlias(Context context, String alias, String registrationId, Object callback) {
		PushMessageManager.uploadRegistrationId(context, alias, registrationId, callback);
		pendingRegId = "";
	}
}

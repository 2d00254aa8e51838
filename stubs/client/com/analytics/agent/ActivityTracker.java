/*
 * Stand-in for the analytics SDK's activity tracker (page views, sessions, sign-in/sign-out,
 * error reports). The imports com.analytics.tracker.ActivityTracker and
 * com.tracker.core.ActivityTracker point here as well. That service can't be had here, so
 * events are dropped and reported errors only go to the log.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class ActivityTracker {

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** The signed-in user for the statistics: not recorded. */
	public static void onSignIn(String userId) {
	}

	/** The user signed out of the statistics: not recorded. */
	public static void onUserLogout() {
	}

	/** Error report: written to the log instead of being sent. */
	public static void reportError(Context context, Throwable error) {
		Log.w("analytics", "reported error", error);
	}
}

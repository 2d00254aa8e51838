/*
 * Stand-in for the page/usage analytics agent that the app reaches under the obfuscated name
 * com.f.a.b_2 (a MobclickAgent-style statistics SDK). That service can't be had here, so page
 * events are dropped and reported errors only go to the log.
 */
package com.f.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

	/** Page shown (onPageStart or onPageEnd, by the caller's pairing): not recorded. */
	public static void a(String pageName) {
	}

	/** Page shown (the other half of the pair): not recorded. */
	public static void b(String pageName) {
	}

	/** Session resume/pause of a screen: not recorded. */
	public static void a(Context context) {
	}

	/** Session resume/pause of a screen: not recorded. */
	public static void b(Context context) {
	}

	/** Error report: written to the log instead of being sent. */
	public static void a(Context context, Throwable error) {
		Log.w("analytics", "reported error", error);
	}
}

/*
 * Stand-in for the analytics SDK's statistics agent (page views and sessions). That service
 * can't be had here, so the events are dropped.
 */
package com.analytics.agent;

import android.content.Context;

public class StatsAgent {

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

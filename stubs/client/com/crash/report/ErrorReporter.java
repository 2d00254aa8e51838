/*
 * Stand-in for the crash-reporting SDK. That service can't be had here, so a reported error is
 * written to the log instead of being uploaded.
 */
package com.crash.report;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {

	public static void report(Context context, Throwable error) {
		Log.e("ErrorReporter", "reported error", error);
	}
}

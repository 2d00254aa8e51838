package com.belsario.core.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a "restart" of the app's process under Robolectric (which keeps statics between
 * tests and between the steps of one test): the singletons are dropped, so the next getInstance
 * reads what was saved. Also runs the main looper until background requests have called back.
 */
public final class AppProcess {

	private static final String[] SINGLETONS = { "com.belsario.core.data.UserSession",
			"com.belsario.account.session.SessionManager", "com.belsario.core.data.CacheManager",
			"com.belsario.core.data.UserInfo", "com.belsario.core.data.AppConfig", "com.belsario.ActivityStack",
			"com.belsario.core.pushmessage.PushMessageManager" };

	private AppProcess() {
	}

	public static void restart() throws Exception {
		for (String name : SINGLETONS) {
			set(Class.forName(name), "instance", null);
		}
		set(Class.forName("com.belsario.core.pushmessage.PushMessageManager"), "appContext", null);
		set(Class.forName("com.belsario.core.util.ServerConfig"), "userKey", "");
	}

	private static void set(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper, letting background requests finish, until the condition holds (20 s at most). */
	public static void runUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the callback");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}

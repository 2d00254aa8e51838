package com.belsario.core.data;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import android.os.Looper;

import com.belsario.LocalSetup;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.localserver.LocalServer;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a "restart" of the app's process under Robolectric (which keeps statics between
 * tests and between the steps of one test): the singletons are dropped, so the next getInstance
 * reads what was saved. Also starts the local server for a test, logs an account in, and runs the
 * main looper until background requests have called back.
 */
public final class AppProcess {

	/**
	 * Each class must have a static "instance" field; restart sets it to null, so the next
	 * getInstance builds from saved data.
	 */
	private static final String[] SINGLETONS = { "com.belsario.core.data.UserSession",
			"com.belsario.account.session.SessionManager", "com.belsario.core.data.CacheManager",
			"com.belsario.core.data.UserInfo", "com.belsario.core.data.AppConfig", "com.belsario.ActivityStack",
			"com.belsario.core.pushmessage.PushMessageManager", "com.belsario.business.mh.login.view.captcha.LoginManager" };

	private AppProcess() {
	}

	/**
	 * Besides the singletons, this clears PushMessageManager's stored context and resets
	 * ServerConfig's userKey, which live outside "instance".
	 */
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
		// The deadline is wall-clock time, independent of the looper's clock.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the callback");
			}
			// Advances the main looper by 50 ms to deliver callbacks, then sleeps 20 ms of real
			// time so background threads can progress. A condition already true returns at once.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** A fresh process with the local server on loopback and the app's server address pointing at it. */
	public static String startServer(Context context) throws Exception {
		restart();
		// The port that start returns goes into the base address saved for the app.
		String base = "http://127.0.0.1:" + LocalServer.start(0);
		ServerConfig.saveServerUrl(base, context);
		LocalSetup.systemContext();
		return base;
	}

	/** Logs the account in on the server and in the app (token, user name, logged-in flag). */
	public static void login(Context context, String account) {
		LocalServer server = LocalServer.get();
		// The server issues the token for this account, so the app's requests carry one the server
		// accepts.
		DeviceInfo.setAppToken(context, server.data().newToken(server.data().user(account)));
		UserSession session = UserSession.getInstance(context);
		session.setUserName(account);
		session.setLoggedIn(true);
	}

	/** Runs the main looper for ms milliseconds of app time. */
	public static void idle(long ms) {
		// Moves the looper's clock forward and runs the tasks due by then, without waiting in real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}

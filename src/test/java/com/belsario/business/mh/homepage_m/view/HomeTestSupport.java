package com.belsario.business.mh.homepage_m.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.localserver.LocalServer;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test set-up for the home page: the local server, the app's server address, login state. */
public final class HomeTestSupport {

	private HomeTestSupport() {
	}

	/** Starts the local server and points the app's server-address setting at it; logged out. */
	public static String startServer(Context context) throws Exception {
		// LocalSetup.start would also install its exit guard, which keeps the test JVM from ending
		String base = "http://127.0.0.1:" + LocalServer.start(0);
		ServerConfig.saveServerUrl(base, context);
		UserSession.getInstance(context).clear();
		return base;
	}

	/** Logs the account in on the server and in the app (token, user name, logged-in flag). */
	public static void login(Context context, String account) {
		LocalServer server = LocalServer.get();
		DeviceInfo.setAppToken(context, server.data().newToken(server.data().user(account)));
		UserSession session = UserSession.getInstance(context);
		session.setUserName(account);
		session.setLoggedIn(true);
	}

	/** Runs the main looper (and waits for the app's background requests) until done is true. */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached");
	}

	/** Runs the main looper for ms milliseconds of app time. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}

package com.belsario.business.mh.login.view;

import android.content.Context;

import com.belsario.LocalSetup;
import com.belsario.core.util.ServerConfig;
import com.belsario.localserver.LocalServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test set-up for the login screens: the local server on loopback, the app's singletons fresh. */
public final class LoginTestSupport {

	private LoginTestSupport() {
	}

	/** Starts the local server, points the app's server-address setting at it, drops stale singletons, gives the host a system context. */
	public static void start(Context context) throws Exception {
		for (String name : new String[] { "com.belsario.core.data.UserSession", "com.belsario.account.session.SessionManager",
				"com.belsario.ActivityStack", "com.belsario.core.data.AppConfig",
				"com.belsario.business.mh.login.view.captcha.LoginManager" }) {
			java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		int port = LocalServer.start(0);
		ServerConfig.saveServerUrl("http://127.0.0.1:" + port, context);
		LocalSetup.systemContext();
	}

	/** Runs the main looper (and lets background requests finish) until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}
}

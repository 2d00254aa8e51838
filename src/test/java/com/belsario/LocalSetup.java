package com.belsario;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.content.FileProvider;

import com.belsario.core.util.ServerConfig;
import com.belsario.device.PhoneContactsProvider;
import com.belsario.localserver.LocalServer;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.Collections;
import java.util.HashMap;

/**
 * Host set-up for runs under Robolectric: starts the local server on loopback, points the app's
 * server-address setting at it, registers the stand-in for the device's contacts provider, shows the app's task as the device's running one (the base screen
 * asks for it when paused), gives the host the system context a device has (see systemContext), and turns the app's own System.exit into an exception that ends
 * the run instead of the JVM.
 */
public final class LocalSetup {

	private LocalSetup() {
	}

	@SuppressWarnings("removal")
	public static int start(Context context) throws IOException {
		int port = LocalServer.start(0);
		PhoneContactsProvider.register();
		// the app's server-address setting (what the server itself sends later is saved apart)
		context.getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
				.putString(ServerConfig.KEY_SERVER_URL, "http://127.0.0.1:" + port).commit();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context.getPackageName(), "com.belsario.business.Introduction.IntroductionPage");
		task.baseActivity = task.topActivity;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		systemContext();
		// each run is a new app process with folders of its own: the file provider forgets the last one's
		ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : new Throwable().getStackTrace()) {
					if (frame.getClassName().startsWith("com.belsario.") && !frame.getClassName().startsWith("com.belsario.LocalSetup")) {
						throw new AppRunner.AppExit();
					}
				}
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
		return port;
	}

	/**
	 * A device's ActivityThread has a system context whose package manager names the SDK sandbox
	 * package; Robolectric's has neither, and a screen embedded with LocalActivityManager (the hub's
	 * tab pages) asks for both when it is launched (ActivityThread.performLaunchActivity ->
	 * SdkSandboxActivityAuthority.isSdkSandboxActivityIntent -> getSdkSandboxPackageName).
	 */
	public static void systemContext() throws IOException {
		Context system = ActivityThread.currentActivityThread().getSystemContext();
		Object pm = system.getPackageManager();
		Object service = ReflectionHelpers.getField(pm, "mPM");
		Class<?> type;
		try {
			type = Class.forName("android.content.pm.IPackageManager");
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		ReflectionHelpers.setField(pm, "mPM", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					if (method.getName().equals("getSdkSandboxPackageName")) {
						return "com.android.sdksandbox";
					}
					try {
						return method.invoke(service, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}));
	}
}

package com.belsario;

import android.content.Context;

import java.security.Permission;

/**
 * Host set-up for runs under Robolectric: turns the app's System.exit into an exception that ends
 * the run instead of the JVM.
 */
public final class LocalSetup {

	private LocalSetup() {
	}

	@SuppressWarnings("removal")
	public static void start(Context context) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new AppRunner.AppExit();
			}

			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}
}

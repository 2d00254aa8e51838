/*
 * Makes the token stored on the device stale by logging the same account in twice through
 * LoginRequest and keeping only the first token in DeviceInfo. safetyDialog opens N_MHLogoutsAty
 * and waits for the dialog that its request triggers. One test follows the positive button to
 * AppTokenErrActivity and logs in again. The other presses the negative button and stops
 * System.exit with a temporary SecurityManager, then checks what was cleared before the exit.
 */
package com.belsario.tokenerr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.impl.LoginRequest;
import com.belsario.business.mh.login.view.N_MHLogoutsAty;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** Signed in elsewhere -> the safety dialog; re-login on AppTokenErrActivity, or exit. */
@RunWith(RobolectricTestRunner.class)
public class AppTokenErrActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String oldToken;
	private Activity screen;

	private String login(String name, String password) throws Exception {
		// A one-element array lets the callback hand the token back; it stays null until a reply
		// arrives, and a failure sets it to "".
		final String[] token = new String[1];
		new LoginRequest(app, name, password, new LoginResultListener() {
			public void onLoginSuccess(Object page, String appToken) {
				token[0] = appToken;
			}

			public void onLoginFailure(String msg) {
				token[0] = "";
			}
		}, ServerConfig.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		AppProcess.runUntil(() -> token[0] != null);
		return token[0];
	}

	/** zhangsan logs in here, then on another device: the token kept here is no longer valid. */
	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
		Robolectric.buildActivity(LogicActivity.class).setup();
		oldToken = login("zhangsan", "zs123456");
		// The first token is stored before the second login, so the device is left holding the
		// older of the two.
		DeviceInfo.setAppToken(app, oldToken);
		login("zhangsan", "zs123456");
		// Marked as logged in, so the screen treats the token error as a session ended elsewhere.
		UserSession.getInstance(app).setLoggedIn(true);
	}

	/** A screen whose request carries the stale token: the safety dialog comes up. */
	private Dialog safetyDialog() throws Exception {
		screen = Robolectric.setupActivity(N_MHLogoutsAty.class);
		// Waits until the dialog exists and is showing, since it is shown only after the request
		// fails.
		AppProcess.runUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("安全信息", ((TextView) dialog.findViewById(IdRes.txt_title)).getText().toString());
		return dialog;
	}

	@Test
	public void reloginGetsANewToken() throws Exception {
		safetyDialog().findViewById(IdRes.btn_pos).performClick();
		// The next activity is read from the application's shadow, since the start does not go
		// through the screen.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(AppTokenErrActivity.class.getName(), intent.getComponent().getClassName());

		AppTokenErrActivity page = Robolectric.buildActivity(AppTokenErrActivity.class, intent).setup().get();
		// The user name is filled in already; only the password has to be typed.
		assertEquals("zhangsan", ((EditText) page.findViewById(IdRes.e_etnlogin_username)).getText().toString());
		((EditText) page.findViewById(IdRes.e_etnlogin_password)).setText("zs123456");
		page.findViewById(IdRes.e_login).performClick();
		AppProcess.runUntil(page::isFinishing);
		assertNotEquals(oldToken, DeviceInfo.getAppToken(app));
		// A new token of 32 characters has replaced the stale one.
		assertEquals(32, DeviceInfo.getAppToken(app).length());
		assertTrue(UserSession.getInstance(app).isLoggedIn());
	}

	@SuppressWarnings("removal")
	@Test
	public void exitLogsOutAndClosesTheScreens() throws Exception {
		// Seeds a non-zero unread count so that the reset to 0 is visible.
		app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).edit().putInt("emailUnreadCount", 3).commit();
		Dialog dialog = safetyDialog();
		boolean exited = false;
		// Turns the exit into an exception so the test JVM keeps running; the empty
		// checkPermission lets every other check and the later reset through.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			dialog.findViewById(IdRes.btn_neg).performClick();
		} catch (SecurityException e) {
			exited = true;
		} finally {
			// Removed in finally so no later test runs under the blocking manager.
			System.setSecurityManager(null);
		}
		assertTrue(exited);
		assertFalse(UserSession.getInstance(app).isLoggedIn());
		// 0 rather than -1 shows the count was written back as zero, not removed.
		assertEquals(0, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", -1));
		assertEquals("", app.getSharedPreferences("SessionManager", Context.MODE_PRIVATE).getString("userId", ""));
		// The screen that showed the dialog is closed along with the session.
		assertTrue(screen.isFinishing());
	}
}

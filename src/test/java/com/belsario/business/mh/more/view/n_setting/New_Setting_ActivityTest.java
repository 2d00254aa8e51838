/*
 * Covers the settings page and the notification switches. open starts the server, logs in, builds
 * the page and waits until the protection label has text: 已保护 for an account with a bound email,
 * 未保护 for one with nothing bound. The logout test builds the hub first, confirms through the
 * dialog's positive button and expects a relaunch that clears the task. The logged-out test shows
 * the login row opening the full login page, or the re-login page once a user id is remembered.
 */
package com.belsario.business.mh.more.view.n_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belsario.IdRes;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.login.view.N_MHLogoutsAty;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings page - protection state, the account-safety row, log out and log in. */
@RunWith(RobolectricTestRunner.class)
public class New_Setting_ActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private New_Setting_Activity open(String account) throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, account);
		final New_Setting_Activity page = Robolectric.buildActivity(New_Setting_Activity.class).setup().get();
		AppProcess.runUntil(() -> ((TextView) page.findViewById(IdRes.n_tv_pro)).getText().length() > 0);
		return page;
	}

	/**
	 * Each call removes one queued start, so two calls in a row return two different starts.
	 */
	private String next() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void protectionStateAndTheAccountSafetyRow() throws Exception {
		// lisi has an email bound, wangwu nothing
		assertEquals("未保护", ((TextView) open("wangwu").findViewById(IdRes.n_tv_pro)).getText().toString());
		New_Setting_Activity page = open("lisi");
		assertEquals("已保护", ((TextView) page.findViewById(IdRes.n_tv_pro)).getText().toString());
		page.findViewById(IdRes.n_rl_userandsafe).performClick();
		assertEquals(N_UserAndSafeActivity.class.getName(), next());
	}

	@Test
	public void notificationSwitchesStartFromThePushState() {
		N_notification_Activity page = Robolectric.buildActivity(N_notification_Activity.class).setup().get();
		((ToggleButton) page.findViewById(IdRes.mTogBtn)).performClick();
		// A fresh activity reads the switch state back, so the click above must have been
		// persisted for this check to pass.
		page = Robolectric.buildActivity(N_notification_Activity.class).setup().get();
		assertFalse(((ToggleButton) page.findViewById(IdRes.mTogBtn)).isChecked());
	}

	@Test
	public void oneNotificationSwitchOffShowsAllOff() {
		N_notification_Activity page = Robolectric.buildActivity(N_notification_Activity.class).setup().get();
		((ToggleButton) page.findViewById(IdRes.mTogBtn302)).performClick();
		// Turning off one sub-switch also shows the main switch and the 306 switch as off.
		assertFalse(((ToggleButton) page.findViewById(IdRes.mTogBtn)).isChecked());
		assertFalse(((ToggleButton) page.findViewById(IdRes.mTogBtn306)).isChecked());
	}

	@Test
	public void logoutAfterConfirmRestartsLoggedOut() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		// The hub is built before the settings page, as the logout test needs.
		Robolectric.buildActivity(LogicActivity.class).setup();
		New_Setting_Activity page = Robolectric.buildActivity(New_Setting_Activity.class).setup().get();
		assertEquals("退出登录", ((TextView) page.findViewById(IdRes.textView6)).getText().toString());
		page.findViewById(IdRes.n_rl_loginout).performClick();
		// The first click only opens the confirm dialog; the user is still logged in until the
		// positive button is pressed.
		assertTrue(UserSession.getInstance(app).isLoggedIn());
		ShadowDialog.getLatestDialog().findViewById(IdRes.btn_pos).performClick();

		assertFalse(UserSession.getInstance(app).isLoggedIn());
		assertTrue(page.isFinishing());
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
		// The flag is checked as a bit, because other flags may be set on the same intent.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void loggedOutLoginRowOpensReloginOrLogin() throws Exception {
		AppProcess.startServer(app);
		// No login here, so the row reads as the login entry.
		New_Setting_Activity page = Robolectric.buildActivity(New_Setting_Activity.class).setup().get();
		assertEquals("登 录", ((TextView) page.findViewById(IdRes.textView6)).getText().toString());
		page.findViewById(IdRes.n_rl_loginout).performClick();
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(N_MHLoginAty.class.getName(), login.getComponent().getClassName());
		assertEquals("TAG_Login", login.getStringExtra("type"));

		// Setting a user id without logging in is enough to make the row open the re-login page
		// instead.
		UserSession.getInstance(app).setUserId("2019010101");
		page.findViewById(IdRes.n_rl_loginout).performClick();
		assertEquals(N_MHLogoutsAty.class.getName(), next());
	}
}

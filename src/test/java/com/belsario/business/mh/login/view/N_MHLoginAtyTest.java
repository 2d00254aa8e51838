/*
 * Drives the login activity under Robolectric against a local server started before each test.
 * setUp builds the hub activity and empties its queue of started activities, so that later
 * getNextStartedActivity calls only see starts caused by the login page. The login helper fills
 * both fields, clicks the button and runs the process until a new toast appears or an activity
 * start is queued, which covers both refusal and success. Success is checked through the user
 * session, the SessionManager preferences, a 32-character app token and a relaunch of the launcher
 * activity; refusals are checked through the latest toast text.
 */
package com.belsario.business.mh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.belsario.IdRes;
import com.belsario.business.mh.LogicActivity;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Logging in on N_MHLoginAty, opened by the home page when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class N_MHLoginAtyTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
		Robolectric.buildActivity(LogicActivity.class).setup();
		// Each call removes one queued start, so the loop stops once the queue is empty. If a
		// start were left behind, the relaunch checks later in a test could pick it up instead of
		// the login page's own start.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the hub opens its home page: not a start that these tests look for
		}
	}

	private N_MHLoginAty openFromHome() {
		// The TAG_HOMEPAGE type is the entry used from the home page; openedWithoutATypeLogsIn
		// covers an intent with no type extra.
		Intent intent = new Intent(app, N_MHLoginAty.class).putExtra("type", "TAG_HOMEPAGE");
		return Robolectric.buildActivity(N_MHLoginAty.class, intent).setup().get();
	}

	/** Types the name and password and taps the login button; waits for the server's answer. */
	private static void login(N_MHLoginAty page, String name, String password) throws Exception {
		// Counting toasts before the click lets the wait tell a new refusal toast from one left by
		// an earlier login in the same test.
		int toasts = ShadowToast.shownToastCount();
		((EditText) page.findViewById(IdRes.etnlogin_username)).setText(name);
		((EditText) page.findViewById(IdRes.etnlogin_password)).setText(password);
		page.findViewById(IdRes.btn_login).performClick();
		// peekNextStartedActivity leaves the start in the queue, so the caller can still take it
		// with getNextStartedActivity.
		AppProcess.runUntil(() -> ShadowToast.shownToastCount() > toasts
				|| shadowOf(page).peekNextStartedActivity() != null);
	}

	@Test
	public void twoUsersLogInAndAreRemembered() throws Exception {
		N_MHLoginAty page = openFromHome();
		login(page, "zhangsan", "zs123456");
		assertTrue(UserSession.getInstance(app).isLoggedIn());
		assertEquals("2019010101", UserSession.getInstance(app).getUserId());
		assertEquals("张三", UserSession.getInstance(app).getRealName());
		// The second open below expects this stored id to be prefilled in the name field.
		assertEquals("2019010101", app.getSharedPreferences("SessionManager", Context.MODE_PRIVATE).getString("userId", ""));
		String token = DeviceInfo.getAppToken(app);
		// Only the length is fixed; the token's content comes from the server answer.
		assertEquals(32, token.length());
		// the app restarts from its launcher, now logged in
		Intent restart = shadowOf(page).getNextStartedActivity();
		assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
				restart.getComponent());
		// the token check brings the single sign-on ticket
		AppProcess.runUntil(() -> DeviceInfo.getString(app, "catgc", "tgc").startsWith("TGT-"));

		N_MHLoginAty second = openFromHome();
		// The field holds the user id 2019010101, not the name zhangsan that was typed at login.
		assertEquals("2019010101", ((EditText) second.findViewById(IdRes.etnlogin_username)).getText().toString());
		login(second, "lisi", "ls654321");
		assertEquals("T2008001", UserSession.getInstance(app).getUserId());

		N_MHLoginAty third = openFromHome();
		AutoCompleteTextView names = third.findViewById(IdRes.etnlogin_username);
		// Two logins leave two remembered ids, newest first: T2008001 from the second login at
		// index 0, then 2019010101 at index 1.
		assertEquals(2, names.getAdapter().getCount());
		assertEquals("T2008001", names.getAdapter().getItem(0));
		assertEquals("2019010101", names.getAdapter().getItem(1));
		third.findViewById(IdRes.actv_show).performClick();
		// The popup check runs only after 800 ms of main-looper time has passed since the tap on
		// actv_show.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		assertTrue(names.isPopupShowing());
	}

	/** Opened by its name, with no type: a login still ends in the restart. */
	@Test
	public void openedWithoutATypeLogsIn() throws Exception {
		// There is no type extra here, unlike openFromHome.
		N_MHLoginAty page = Robolectric.buildActivity(N_MHLoginAty.class).setup().get();
		login(page, "zhangsan", "zs123456");
		assertTrue(UserSession.getInstance(app).isLoggedIn());
		Intent restart = shadowOf(page).getNextStartedActivity();
		assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
				restart.getComponent());
	}

	@Test
	public void emptyNameGivesTheHint() throws Exception {
		N_MHLoginAty page = openFromHome();
		// An empty name gets the hint toast. login still returns because its wait also ends on a
		// new toast.
		login(page, "", "zs123456");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSession.getInstance(app).isLoggedIn());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		N_MHLoginAty page = openFromHome();
		login(page, "zhangsan", "wrong-pass");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSession.getInstance(app).isLoggedIn());
		// After a refusal no token is stored, so getAppToken gives the empty string.
		assertEquals("", DeviceInfo.getAppToken(app));
	}

	@Test
	public void captchaTapLoadsTheImageFromTheServerSetting() throws Exception {
		N_MHLoginAty page = openFromHome();
		ImageView captcha = page.findViewById(IdRes.iv_yzm);
		Object placeholder = captcha.getDrawable();
		captcha.performClick();
		// The wait ends when the view's drawable is no longer the placeholder object, compared by
		// identity.
		AppProcess.runUntil(() -> captcha.getDrawable() != placeholder);
		assertNotNull(((BitmapDrawable) captcha.getDrawable()).getBitmap());

		// The tvnl_pro link opens the problem page; no server call is awaited for it.
		page.findViewById(IdRes.tvnl_pro).performClick();
		assertEquals(N_MHLoginProblemAty.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}

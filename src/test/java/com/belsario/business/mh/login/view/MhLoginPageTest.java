/*
 * Exercises the older login page when it is started with no intent extras: a wrong password, a
 * correct login, the prefilled name on the next visit, the password-recovery link, and the
 * empty-password check. Each test first starts the local server, so login requests have a server
 * to reach. Results are read from toasts, UserSession and DeviceInfo.
 */
package com.belsario.business.mh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.belsario.IdRes;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older login page, started by name with no extras. */
@RunWith(RobolectricTestRunner.class)
public class MhLoginPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
	}

	@Test
	public void startedByNameLogsInAndLeadsToFindBack() throws Exception {
		// setupActivity builds the page from a bare intent, with no extras.
		MhLoginPage page = Robolectric.setupActivity(MhLoginPage.class);
		EditText name = page.findViewById(IdRes.et_mh_login_user_name);
		EditText password = page.findViewById(IdRes.et_mh_login_user_password);

		name.setText("lisi");
		password.setText("nope");
		// The toast count is taken before the click, so the wait ends on the new error toast and
		// not on an earlier one.
		int toasts = ShadowToast.shownToastCount();
		page.findViewById(IdRes.btn_login).performClick();
		AppProcess.runUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

		password.setText("ls654321");
		page.findViewById(IdRes.btn_login).performClick();
		// A successful login finishes the page; the session and token are checked only after that.
		AppProcess.runUntil(page::isFinishing);
		assertTrue(UserSession.getInstance(app).isLoggedIn());
		assertEquals("T2008001", UserSession.getInstance(app).getUserId());
		// The app token stored at login must be exactly 32 characters long.
		assertEquals(32, DeviceInfo.getAppToken(app).length());

		MhLoginPage again = Robolectric.setupActivity(MhLoginPage.class);
		// A new login page is prefilled with the last logged-in name.
		assertEquals("lisi", ((EditText) again.findViewById(IdRes.et_mh_login_user_name)).getText().toString());
		again.findViewById(IdRes.tv_pw_findback).performClick();
		assertEquals(PassWordFindBackPage.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyPasswordGivesTheHint() throws Exception {
		MhLoginPage page = Robolectric.setupActivity(MhLoginPage.class);
		((EditText) page.findViewById(IdRes.et_mh_login_user_name)).setText("lisi");
		// The hint toast is checked right after the click with no wait, so it must come from the
		// input check and not from a server reply; the session stays logged out.
		page.findViewById(IdRes.btn_login).performClick();
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSession.getInstance(app).isLoggedIn());
	}
}

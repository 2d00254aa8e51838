/*
 * Covers the re-login page for a user who logged in on this device before. setUp starts the local
 * server and the hub, empties the hub's queued starts, then calls LoginRequest directly with a
 * listener that writes into a one-slot array. After waiting for either callback it stores the
 * returned token and clears the session. This leaves a device that knows the user but has no
 * logged-in session. The test then checks the shown name and avatar URL, a refused wrong password,
 * a successful password-only login that returns to the hub, and the change-account link.
 */
package com.belsario.business.mh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.impl.LoginRequest;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.CircleNetworkImage;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Re-login as the stored user on N_MHLogoutsAty (password only). */
@RunWith(RobolectricTestRunner.class)
public class N_MHLogoutsAtyTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The stored user logged in once on this device, then logged out (the session keeps the name). */
	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
		Robolectric.buildActivity(LogicActivity.class).setup();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the hub opens its home page: not a start that these tests look for
		}
		// A one-element array lets the anonymous listener hand back its result: null means no
		// callback yet, and an empty string means the login failed.
		final String[] token = new String[1];
		new LoginRequest(app, "zhangsan", "zs123456", new LoginResultListener() {
			public void onLoginSuccess(Object page, String appToken) {
				token[0] = appToken;
			}

			public void onLoginFailure(String msg) {
				token[0] = "";
			}
		}, ServerConfig.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		AppProcess.runUntil(() -> token[0] != null);
		// The token is saved before the session is cleared, so the page opens with a stored token
		// and a logged-out session.
		DeviceInfo.setAppToken(app, token[0]);
		UserSession.getInstance(app).clear();
	}

	@Test
	public void storedUserLogsInAgainWithPasswordOnly() throws Exception {
		N_MHLogoutsAty page = Robolectric.setupActivity(N_MHLogoutsAty.class);
		// The page shows the login name zhangsan, while the avatar URL below is built from the
		// user id 2019010101.
		assertEquals("zhangsan", ((TextView) page.findViewById(IdRes.tvnl_user)).getText().toString());
		CircleNetworkImage avatar = page.findViewById(IdRes.ivnl_ic);
		// The avatar URL is set asynchronously, so the test polls until it is non-null.
		AppProcess.runUntil(() -> avatar.getImageURL() != null);
		assertTrue(avatar.getImageURL().endsWith("/zftal-mobile/images/avatar/2019010101.png"));

		EditText password = page.findViewById(IdRes.etnl_password);
		password.setText("zs000000");
		page.findViewById(IdRes.btn_login).performClick();
		// Here the wait keys on the refusal text itself rather than on a toast count.
		AppProcess.runUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!UserSession.getInstance(app).isLoggedIn());

		password.setText("zs123456");
		page.findViewById(IdRes.btn_login).performClick();
		// A successful re-login shows up as a queued start back to the hub.
		AppProcess.runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertTrue(UserSession.getInstance(app).isLoggedIn());
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(LogicActivity.class.getName(), home.getComponent().getClassName());
		// The fromPage extra tells the hub which page sent it.
		assertEquals("N_MHLogoutsAty", home.getStringExtra("fromPage"));

		page.findViewById(IdRes.tvnl_ch).performClick();
		Intent change = shadowOf(page).getNextStartedActivity();
		assertEquals(N_MHLoginAty.class.getName(), change.getComponent().getClassName());
		// Change account opens the full login page with type TAG_Login, not the TAG_HOMEPAGE
		// entry.
		assertEquals("TAG_Login", change.getStringExtra("type"));
	}
}

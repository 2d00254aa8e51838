package com.belsario.business.mh.login.protocol.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belsario.LocalSetup;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;
import com.belsario.localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login SOAP call through WebServiceBase to the local server, as the login pages make it. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String token;
	private String failure;

	@Before
	public void setUp() throws Exception {
		// Restarting before the server starts drops session state left by an earlier test.
		AppProcess.restart();
		LocalSetup.start(app);
	}

	/** What the login pages do on the "log in" button: the typed name and password into the session, then the request. */
	private void login(String name, String password) throws Exception {
		token = null;
		failure = null;
		// The id is blanked, so the id checked later can only come from the login reply.
		UserSession.getInstance(app).setUserId("");
		UserSession.getInstance(app).setUserName(name);
		UserSession.getInstance(app).setPassword(password);
		// Constructing the request is all this helper does to send it.
		new LoginRequest(app, name, password, new LoginResultListener() {
			public void onLoginSuccess(Object page, String appToken) {
				token = appToken;
			}

			public void onLoginFailure(String msg) {
				failure = msg;
			}
		}, ServerConfig.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		// Both fields are reset at the top, so a result from an earlier call cannot end this wait.
		AppProcess.runUntil(() -> token != null || failure != null);
	}

	@Test
	public void theRightPasswordGivesATokenAndASavedUser() throws Exception {
		login("zhangsan", "zs123456");

		assertNull(failure);
		assertEquals("zhangsan", LocalServer.get().data().userOfToken(token).account);
		// Read before the restart, from the session the login filled in this process.
		UserSession session = UserSession.getInstance();
		assertEquals("计科1901", session.getExtras().get("className"));

		// After the restart, getInstance(app) builds the session anew, so the checks below prove
		// the user was saved.
		AppProcess.restart();

		session = UserSession.getInstance(app);
		assertTrue(session.isLoggedIn());
		assertEquals("2019010101", session.getUserId());
		assertEquals("张三", session.getRealName());
		assertEquals("XS", session.getUserType());
		// the login pages save the typed password into the account record after the reply
		assertEquals("zs123456", session.getPassword());
		assertEquals(16, session.getUserToken().length());
	}
}

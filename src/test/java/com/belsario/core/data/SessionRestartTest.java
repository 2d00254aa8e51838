package com.belsario.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belsario.account.session.SessionManager;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the start chain reads after a restart: the server address, the app token, the user, the account record. */
@RunWith(RobolectricTestRunner.class)
public class SessionRestartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshProcess() throws Exception {
		AppProcess.restart();
	}

	@Test
	public void aLoggedInUserIsReadBackAfterARestart() throws Exception {
		ServerConfig.saveServerUrl("http://campus.example:8080/ ", app);
		DeviceInfo.setAppToken(app, "0123456789abcdef0123456789abcdef");
		// LoginRequest fills the session without a Context: those values must reach the saved file too
		UserSession.getInstance().setUserId("2019010101");
		UserSession.getInstance().setRealName("张三");
		UserSession session = UserSession.getInstance(app);
		session.setUserName("zhangsan");
		session.setPassword("zs123456");
		session.setLoggedIn(true);
		SessionManager.getInstance(app).open();
		SessionManager.getInstance(app).saveUser("2019010101", "zhangsan", "张三", "zs123456", "", "", "XS", "", "",
				"", "", "", "", "");
		SessionManager.getInstance(app).close();

		AppProcess.restart();

		// request URLs are built as getServerUrl + "/zftal-mobile/...": no trailing slash
		assertEquals("http://campus.example:8080", ServerConfig.getServerUrl(app));
		assertEquals("0123456789abcdef0123456789abcdef", DeviceInfo.getAppToken(app));
		assertTrue(ServerConfig.hasLoginRecord(app));
		UserSession back = UserSession.getInstance(app);
		assertTrue(back.isLoggedIn());
		assertEquals("2019010101", back.getUserId());
		assertEquals("张三", back.getRealName());
		assertEquals("zhangsan", back.getUserName());
		assertEquals("zs123456", back.getPassword());
	}

	@Test
	public void logoutKeepsTheLastUserButNotThePassword() throws Exception {
		UserSession session = UserSession.getInstance(app);
		session.setUserId("2019010101");
		session.setUserName("zhangsan");
		session.setPassword("zs123456");
		session.setToken("a1b2c3d4");
		session.setLoggedIn(true);
		session.clear();

		AppProcess.restart();

		UserSession back = UserSession.getInstance(app);
		assertFalse(back.isLoggedIn());
		assertEquals("2019010101", back.getUserId());
		assertEquals("zhangsan", back.getUserName());
		assertEquals("", back.getPassword());
		assertEquals("", back.getUserToken());
	}
}

/*
 * Sends real requests through the app's request classes to the server that the local setup starts,
 * and checks their callbacks and side effects. Each test resets the process state, starts the
 * local setup and builds a plain activity. That activity is registered with the user session, so a
 * request given it as Context has a screen to show a dialog on. The token test logs in twice so
 * the first token is superseded, then uses both tokens. The other two tests aim requests at a port
 * nothing listens on, and read back the error text or the answer once the address works again.
 */
package com.belsario.core.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belsario.LocalSetup;
import com.belsario.account.session.SessionManager;
import com.belsario.book.model.LoanInfo;
import com.belsario.book.net.BookInfoListener;
import com.belsario.book.net.BookInfoLoader;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.service.VersionCompareCallback;
import com.belsario.business.loading.service.impl.VersionCompareTask;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.impl.LoginRequest;
import com.belsario.business.mh.myportal.remote.AvatarConn;
import com.belsario.business.mh.myportal.remote.callback.AvatarCallback;
import com.belsario.core.R;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

/** The Context form of a request (AvatarConn): the app token as the key, the token-expired reply; and a dead server. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceBaseTest {

	/**
	 * Path appended to the configured server URL; the login request and the avatar request are
	 * both sent to it.
	 */
	private static final String LOGIN_SERVICE = "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";

	private final Application app = RuntimeEnvironment.getApplication();
	private Activity screen;
	private String answer;

	@Before
	public void setUp() throws Exception {
		// Order matters here: the process state is reset before the local setup starts, and the
		// activity must exist before it is registered with the session.
		AppProcess.restart();
		LocalSetup.start(app);
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		UserSession.getInstance(app).register(screen);
	}

	@SuppressWarnings("removal")
	@After
	public void tearDown() {
		// The dialog's exit is expected to surface as a SecurityException, so any security manager
		// left in place is cleared here and does not reach later tests.
		System.setSecurityManager(null);
	}

	/**
	 * Logs in with fixed credentials and blocks until either callback fires. A failure returns a
	 * "failed: " string instead of throwing, so a caller sees it as a token value. Afterwards it
	 * stores the password and user record as the login page would, which is what the logout in the
	 * dialog test must later clear.
	 */
	private String login() throws Exception {
		final String[] token = new String[1];
		new LoginRequest(app, "zhangsan", "zs123456", new LoginResultListener() {
			public void onLoginSuccess(Object page, String appToken) {
				token[0] = appToken;
			}

			public void onLoginFailure(String msg) {
				token[0] = "failed: " + msg;
			}
		}, ServerConfig.getServerUrl(app) + LOGIN_SERVICE);
		// The one-slot array lets the anonymous listener write a result to an effectively final
		// local; the wait ends when either callback has filled it.
		AppProcess.runUntil(() -> token[0] != null);
		// what the login page keeps after the reply
		UserSession.getInstance(app).setPassword("zs123456");
		SessionManager.getInstance(app).saveUser("2019010101", "zhangsan", "张三", "zs123456", "", "", "XS", "", "", "",
				"", "", "", "");
		return token[0];
	}

	/**
	 * Starts an avatar request with the screen as its Context and records the outcome in answer.
	 * answer is cleared first, so a test can wait for the next reply or check that none came.
	 */
	private void avatar(String appToken) {
		answer = null;
		new AvatarConn(screen, "zhangsan", new AvatarCallback() {
			public void loadAvatar(String url) {
				answer = "url " + url;
			}

			public void onCheckFailed(String errorMsg) {
				answer = "failed " + errorMsg;
			}
		}, ServerConfig.getServerUrl(app) + LOGIN_SERVICE, appToken);
	}

	@Test
	public void aStaleTokenShowsTheSafetyDialogWhoseExitLogsOut() throws Exception {
		String stale = login();
		// The second login supersedes the first token, so stale is no longer accepted and fresh is
		// the current one.
		String fresh = login();

		// the user name goes encrypted with the app token as the key: the server reads it back
		avatar(fresh);
		AppProcess.runUntil(() -> answer != null);
		assertEquals("url " + ServerConfig.getServerUrl(app) + "/zftal-mobile/images/avatar/2019010101.png", answer);

		// Unread counts are seeded so the logout can be seen setting them to 0 rather than leaving
		// them absent, which would read as the -1 default below.
		app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).edit().putInt("emailUnreadCount", 3).putInt("affairsUnreadCount", 1)
				.commit();
		avatar(stale);
		// A stale token calls neither callback; the reply is handled by showing the security
		// dialog on the registered screen, which is why answer stays null.
		AppProcess.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("安全信息", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("您的帐号在另外的设备登录，请注意您的帐号安全", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
		assertNull(answer);
		assertTrue(ServerConfig.hasLoginRecord(app));

		// The negative button exits the app. The exit is caught so the test can go on to check
		// what the logout cleared before it.
		SecurityException exit = null;
		try {
			dialog.findViewById(R.id.btn_neg).performClick();
		} catch (SecurityException e) {
			exit = e;
		}
		// A missing exception gives null here and fails the check.
		assertEquals("AppExit", exit == null ? null : exit.getClass().getSimpleName());
		assertNull(answer);
		UserSession session = UserSession.getInstance(app);
		assertFalse(session.isLoggedIn());
		assertEquals("", session.getPassword());
		assertFalse(ServerConfig.hasLoginRecord(app));
		assertEquals(0, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", -1));
		assertEquals(0, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("affairsUnreadCount", -1));
		assertTrue(screen.isFinishing());
	}

	/** Callers (the "more" and settings pages) check the version again when they get exactly this text. */
	@Test
	public void anUnreachableServerGivesTheTimeoutTextThatCallersRetryOn() throws Exception {
		// Binding port 0 lets the system pick a free port; closing the socket at once leaves a
		// port where nothing listens, so connections to it are refused.
		int deadPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			deadPort = socket.getLocalPort();
		}
		final String[] err = new String[1];
		new VersionCompareTask("", "", "", "", "", "", "1.0", new VersionCompareCallback() {
			public void versionCompareResponse(VersionInfo versionInfo) {
				err[0] = "answered";
			}

			public void versionCompareErr(String msg) {
				err[0] = msg;
			}
		}, "http://127.0.0.1:" + deadPort + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
		AppProcess.runUntil(() -> err[0] != null);
		// Even a refused connection is reported with this timeout text.
		assertEquals("网络连接超时!", err[0]);
	}

	/** The book card's loader is one shared request: after a load that failed (server unreachable), the next one answers. */
	@Test
	public void aSharedRequestAnswersAgainAfterAFailure() throws Exception {
		// The working URL is kept so it can be restored for the second load.
		String live = ServerConfig.getServerUrl(app);
		int deadPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			deadPort = socket.getLocalPort();
		}
		UserSession.getInstance(app).setUserName("zhangsan");
		final String[] got = new String[1];
		BookInfoListener listener = new BookInfoListener() {
			public void bookInfoResponse(List<LoanInfo> list) {
				got[0] = "loans " + list.size();
			}

			public void bookInfoErr(String err) {
				got[0] = "failed";
			}
		};
		// BookInfoLoader takes no URL argument, so saving the dead address in the config is what
		// makes the first load fail.
		ServerConfig.saveServerUrl("http://127.0.0.1:" + deadPort, app);
		BookInfoLoader.getInstance(app, listener);
		AppProcess.runUntil(() -> got[0] != null);
		assertEquals("failed", got[0]);

		got[0] = null;
		ServerConfig.saveServerUrl(live, app);
		// Same listener, same getInstance call: the shared request must answer even though its
		// last load failed, here with 4 loans.
		BookInfoLoader.getInstance(app, listener);
		AppProcess.runUntil(() -> got[0] != null);
		assertEquals("loans 4", got[0]);
	}
}

package com.belsario.business.mh.myportal.remote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belsario.business.mh.myportal.remote.callback.CardBalanceCallback;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-card balance for the my-portal page: the user's balance from the server, or a failure. */
@RunWith(RobolectricTestRunner.class)
public class CardBalanceManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Written by the callback and cleared before each call, so the wait ends only on this call's
	 * answer.
	 */
	private String result;

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
	}

	private String fetch(String account) throws Exception {
		AppProcess.login(app, account);
		// The session's userId is taken from the server record for the account.
		UserSession.getInstance(app).setUserId(LocalServer.get().data().user(account).get("userId"));
		result = null;
		CardBalanceManager.fetchBalance(app, new CardBalanceCallback() {
			public void onBalanceLoaded(int requestType, String balance) {
				result = "loaded " + balance;
			}

			public void onBalanceFailed(int requestType, int code) {
				result = "failed " + code;
			}
		}, DeviceInfo.getAppToken(app));
		AppProcess.runUntil(() -> result != null);
		return result;
	}

	@Test
	public void balanceOfTheUsersCardOrFailureWithoutOne() throws Exception {
		// The three calls run in this order on one server, so a failure sits between two
		// successes.
		assertEquals("loaded 633.00", fetch("zhangsan"));
		// wangwu has no card: no record, the call fails; the manager is idle again for the next one
		assertEquals("failed 0", fetch("wangwu"));
		assertEquals("loaded 270.60", fetch("lisi"));
	}
}

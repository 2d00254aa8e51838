/*
 * Drives the start-up chain under Robolectric against the local server. The introduction page
 * hands off to the splash. The splash starts the version-check service, stores the unread counts
 * in the "UnreadCount" preferences and opens the hub exactly once. logIn seeds a logged-in session
 * before each test, and tearDown clears it and stops the server. The second test enters through
 * the broadcast for an opened push notification instead of the launcher, and checks that the
 * pending push type is used up once the notice list has been opened.
 */
package com.belsario.business.loading.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belsario.LocalSetup;
import com.belsario.business.Introduction.IntroductionPage;
import com.belsario.business.mh.LogicActivity;
import com.belsario.core.data.UserSession;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.util.DeviceInfo;
import com.belsario.localserver.DataSet;
import com.belsario.localserver.LocalServer;
import com.belsario.notice.business.notice.view.TheNoticePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

/** The launcher opens the splash, which fetches the unread counts and then opens the hub once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * UserSession is reached through a shared getInstance, so it is cleared here to keep the login
	 * from logIn out of later tests.
	 */
	@After
	public void tearDown() {
		UserSession.getInstance().clear();
		LocalServer.stop();
	}

	/**
	 * JUnit makes a new test instance per test, so this field is read again for each one.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws Exception {
		// The server must be started first, because LocalServer.get() below returns the running
		// server whose data set supplies the user and the token.
		LocalSetup.start(app);
		DataSet data = LocalServer.get().data();
		// The token is minted by the data set for the seeded user and stored as the app token,
		// which lets the splash's unread-count requests pass as that user.
		DeviceInfo.setAppToken(app, data.newToken(data.user("zhangsan")));
		UserSession.getInstance(app).setUserName("zhangsan");
		UserSession.getInstance(app).setLoggedIn(true);
	}

	/**
	 * Each round moves the paused main looper 100 ms ahead and runs what is due, then sleeps 20 ms
	 * of real time so network threads can finish and post back. For example, 60 rounds give 6 s on
	 * the looper clock and about 1.2 s of real waiting.
	 */
	private void idle(int times100ms) throws InterruptedException {
		for (int i = 0; i < times100ms; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	@Test
	public void launcherSplashThenHub() throws Exception {
		IntroductionPage intro = Robolectric.buildActivity(IntroductionPage.class).setup().get();
		// Taking this intent removes it from the recorded starts, so the later checks see only
		// what the splash starts.
		Intent toSplash = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
		assertTrue(intro.isFinishing());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
		// The splash's delayed hand-off and both count requests must finish inside these 6
		// simulated seconds.
		idle(60);
		assertEquals(VersionCheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent toHub = shadowOf(app).getNextStartedActivity();
		assertEquals(LogicActivity.class.getName(), toHub.getComponent().getClassName());
		assertEquals("mh", toHub.getStringExtra("appType"));
		assertEquals("LoadingActivity", toHub.getStringExtra("fromPage"));
		assertEquals("zhangsan", toHub.getStringExtra("account"));
		// A null here means no second start is queued, so the hub was opened once even though two
		// count replies arrived.
		assertNull("the hub is opened once", shadowOf(app).getNextStartedActivity());
		assertTrue(splash.isFinishing());
		// The -1 default tells "never written" apart from a real zero; 3 and 1 are the local data
		// set's counts for this user.
		assertEquals(3, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", -1));
		assertEquals(1, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("affairsUnreadCount", -1));
	}

	/** A tap on a push's notification (the push service's broadcast) opens the app; after the hub, the push's screen. */
	@Test
	public void tappedNoticePushOpensTheNoticeListAfterTheHub() throws Exception {
		// setPackage limits delivery to the app's own receivers; the "type" extra "301" is the
		// push kind that should lead to the notice list.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()).putExtra("type", "301"));
		// Running the looper lets the receiver handle the broadcast and start the launcher page.
		shadowOf(Looper.getMainLooper()).idle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(IntroductionPage.class.getName(), launch.getComponent().getClassName());
		// The splash is built without the launcher's intent; the pending push is what sends it on
		// to the notice list.
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(40);
		// the starts, newest first: the notice list, then the hub before it
		assertEquals(TheNoticePage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(LogicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// An empty pushType shows the pending push was reset after use, so a later start will not
		// open the notice list again.
		assertEquals("the push is opened once", "", PushMessageManager.pushType);
	}
}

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
import com.belsario.core.util.DeviceInfo;
import com.belsario.localserver.DataSet;
import com.belsario.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Job 1: the launcher opens the splash, which fetches the unread counts and then opens the hub once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@After
	public void tearDown() {
		UserSession.getInstance().clear();
		LocalServer.stop();
	}

	@Test
	public void launcherSplashThenHub() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocalSetup.start(app);
		DataSet data = LocalServer.get().data();
		DeviceInfo.setAppToken(app, data.newToken(data.user("zhangsan")));
		UserSession.getInstance(app).setUserName("zhangsan");
		UserSession.getInstance(app).setLoggedIn(true);

		IntroductionPage intro = Robolectric.buildActivity(IntroductionPage.class).setup().get();
		Intent toSplash = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
		assertTrue(intro.isFinishing());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertEquals(VersionCheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent toHub = shadowOf(app).getNextStartedActivity();
		assertEquals(LogicActivity.class.getName(), toHub.getComponent().getClassName());
		assertEquals("mh", toHub.getStringExtra("appType"));
		assertEquals("LoadingActivity", toHub.getStringExtra("fromPage"));
		assertEquals("zhangsan", toHub.getStringExtra("account"));
		assertNull("the hub is opened once", shadowOf(app).getNextStartedActivity());
		assertTrue(splash.isFinishing());
		assertEquals(3, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", -1));
		assertEquals(1, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("affairsUnreadCount", -1));
	}
}

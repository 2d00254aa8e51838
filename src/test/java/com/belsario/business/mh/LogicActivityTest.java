/*
 * Checks the hub screen for one logged-in user. Pages are embedded through the
 * LocalActivityManager, so each tab's page window sits in the frame instead of being started over
 * the hub. The test registers the hub, switches tabs and taps the tab that has no page. It then
 * refreshes the unread counts into the "UnreadCount" preferences followed by a broadcast, and
 * sends Back through the hub to the embedded home page. tearDown clears the shared session and
 * stops the server.
 */
package com.belsario.business.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.IdRes;
import com.belsario.LocalSetup;
import com.belsario.ResourceIds;
import com.belsario.business.mh.appcenter.view.nac.N_Aty_AppCenter;
import com.belsario.business.mh.homepage_m.view.M_HomePageAty;
import com.belsario.core.data.AppConfig;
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
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The hub registers as "logic", shows the home page first inside itself under the tab bar, switches tabs,
 * hands Back to the shown page and refreshes the unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class LogicActivityTest {

	@After
	public void tearDown() {
		// The session is cleared because its login would otherwise still be set when the next test
		// starts.
		UserSession.getInstance().clear();
		LocalServer.stop();
	}

	@Test
	public void hubTabsAndUnreadCounts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocalSetup.start(app);
		DataSet data = LocalServer.get().data();
		// The token is minted for this user and stored as the app token, so the count requests are
		// answered for this user.
		DeviceInfo.setAppToken(app, data.newToken(data.user("lisi")));
		UserSession.getInstance(app).setUserName("lisi");
		UserSession.getInstance(app).setLoggedIn(true);

		LogicActivity logic = Robolectric.buildActivity(LogicActivity.class).setup().get();
		// The activity manager must hold this exact instance under the key "logic".
		assertSame(logic, AppConfig.getInstance().activityManager.getActivity("logic"));
		assertTrue(logic.findViewById(IdRes.tv_tab_item_home_page).isSelected());
		assertNull("the page is shown inside the hub, not started over it", shadowOf(app).getNextStartedActivity());
		ViewGroup frame = (ViewGroup) logic.findViewById(IdRes.fl_logicview);
		assertTrue(logic.getLocalActivityManager().getCurrentActivity() instanceof M_HomePageAty);
		// The embedded page's decor view being the frame's first child shows the page is drawn
		// inside the hub.
		assertSame(logic.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(), frame.getChildAt(0));
		assertEquals(View.VISIBLE, logic.findViewById(IdRes.tv_tab_item_home_page).getVisibility());

		logic.showAppCenter();
		assertTrue(logic.findViewById(IdRes.tv_tab_item_app_center).isSelected());
		assertFalse(logic.findViewById(IdRes.tv_tab_item_home_page).isSelected());
		assertTrue(logic.getLocalActivityManager().getCurrentActivity() instanceof N_Aty_AppCenter);
		// A single child means the home page's view was replaced rather than stacked under the app
		// centre.
		assertEquals(1, frame.getChildCount());
		assertSame(logic.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(), frame.getChildAt(0));
		// the tab with no page (互动) says so and keeps the selected tab
		logic.findViewById(IdRes.tv_tab_item_comment).performClick();
		assertEquals("该应用暂不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(logic.findViewById(IdRes.tv_tab_item_comment).isSelected());
		assertTrue(logic.findViewById(IdRes.tv_tab_item_app_center).isSelected());
		assertTrue(logic.getLocalActivityManager().getCurrentActivity() instanceof N_Aty_AppCenter);
		// The tab with no page starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		logic.refreshUnreadCount();
		// Thirty rounds give 3 s of looper time, with real sleeps so the count requests can
		// return.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// 12 and 5 are this user's counts in the data set; they differ from the splash test's
		// user, so the stored values depend on the token.
		assertEquals(12, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", -1));
		assertEquals(5, app.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("affairsUnreadCount", -1));
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The unread-count broadcast is the newest one, so listeners are told only after both
		// counts are written.
		assertEquals(LogicActivity.ACTION_UNREAD_COUNT, broadcasts.get(broadcasts.size() - 1).getAction());

		// Back on the shown home page is the home page's own: the first press only asks for a second one
		logic.showHomePage();
		// Twenty rounds without sleeps are enough here, since the home page's switch needs only
		// the looper.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The key goes to the hub and is handled by the shown page, so the hub itself does not
		// finish.
		logic.dispatchKeyEvent(back);
		assertFalse(logic.isFinishing());
		assertEquals(app.getString(ResourceIds.msg_againBackWord), ShadowToast.getTextOfLatestToast());
		// after 1.5 s the hint again; twice quickly: the app is ended
		int toasts = ShadowToast.shownToastCount();
		// Waiting 1.6 s goes past the 1.5 s window, so the next press counts as a first press and
		// shows another hint.
		shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
		logic.dispatchKeyEvent(back);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// This press comes within the window after the previous one, so the process is killed.
		logic.dispatchKeyEvent(back);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}

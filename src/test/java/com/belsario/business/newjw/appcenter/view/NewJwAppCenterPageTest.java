/*
 * Exercises the new-JW app centre against the local server. The app grid loads from the server and
 * is cached, and a tap leads to an activity, to a web page, or, for an app that is not installed,
 * to a download offer. The greeting line depends on the hour and the user type. tap() finds a grid
 * cell by item id and returns the activity it started, or null. Because greeting() replaces the
 * JVM's default time zone, the zone is saved when the test object is made and restored after each
 * test.
 */
package com.belsario.business.newjw.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.business.newjw.set.view.NewJwMorePage;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.CacheManager;
import com.belsario.core.data.PushActions;
import com.belsario.core.data.UserSession;
import com.belsario.webmodule.view.WebModuleOaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The new-JW app centre; the greeting by time of day and user type. */
@RunWith(RobolectricTestRunner.class)
public class NewJwAppCenterPageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private static Intent tap(NewJwAppCenterPage page, long code) {
		GridView grid = (GridView) page.findViewById(IdRes.gv_appcenter);
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			if (grid.getAdapter().getItemId(p) == code) {
				grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, code);
				return shadowOf(page).getNextStartedActivity();
			}
		}
		throw new AssertionError("no app " + code);
	}

	@Test
	public void appsOpenTheirScreensAndAMissingAppOffersItsDownload() throws Exception {
		String base = AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		final NewJwAppCenterPage page = Robolectric.buildActivity(NewJwAppCenterPage.class).setup().get();
		final GridView grid = (GridView) page.findViewById(IdRes.gv_appcenter);
		AppProcess.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		assertTrue(CacheManager.getInstance(app).get("AppItemTypeDataListConnjw").contains("课表查询"));
		// a push message refreshes the grid
		app.sendBroadcast(new Intent(PushActions.ACTION_PUSH));
		// Idling delivers the push broadcast, which refreshes the grid, before the taps below;
		// those taps must still find the same apps.
		ShadowLooper.idleMainLooper();

		assertEquals(SyllabusManager.class.getName(), tap(page, 403).getComponent().getClassName());
		Intent web = tap(page, 406);
		assertEquals(WebModuleOaActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(base + "/jw/xk.html", web.getStringExtra("url"));

		// not installed: its download is offered
		assertNull(tap(page, 990));
		// The missing app started no activity and showed a dialog instead. Its OK starts the
		// download service, which receives the address in the _uri extra.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("是否下载 校园导航 ?", ((TextView) offer.findViewById(IdRes.tv_exit_dialog_content)).getText().toString());
		offer.findViewById(IdRes.bt_exit_dialog_ok).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(base + "/zftal-mobile/download/campusmap.apk", download.getStringExtra("_uri"));
		// once installed, the tap opens the app itself; a later tap on another app opens only that one
		ComponentName main = new ComponentName("com.example.campusmap", "com.example.campusmap.Main");
		// Registering an activity with a MAIN/LAUNCHER filter in the shadow package manager makes
		// the app count as installed, so the next tap launches it directly.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		assertEquals(main, tap(page, 990).getComponent());
		assertEquals(WebModuleOaActivity.class.getName(), tap(page, 406).getComponent().getClassName());
		// Each tap started only its own activity, and nothing else is left queued.
		assertNull(shadowOf(page).getNextStartedActivity());

		page.findViewById(IdRes.bt_jw_setting).performClick();
		assertEquals(NewJwMorePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Back does not close the page at once; it shows a toast asking for a second press.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次"));
	}

	private String greeting(int hour, String type) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Computes the offset in minutes that puts local time at hour:30 today. For example, at
		// 09:10 UTC with hour 11, the offset is 660 + 30 − 540 − 10 = 140, giving 11:30 local. The
		// :30 leaves half an hour before the hour changes while the page is built.
		int offset = hour * 60 + 30 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
		TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "test"));
		UserSession.getInstance(app).setUserType(type);
		NewJwAppCenterPage page = Robolectric.buildActivity(NewJwAppCenterPage.class).setup().get();
		return ((TextView) page.findViewById(IdRes.tv_lgoin_user_name)).getText().toString();
	}

	@Test
	public void greetingFollowsTheHourAndTheUserType() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "lisi");
		// Hours 11 and 12 lie on each side of the morning/afternoon change, and 17 and 18 on each
		// side of the evening one. An empty type yields the greeting alone, with neither name nor
		// title.
		assertEquals("上午好，lisi老师", greeting(11, "JS"));
		assertEquals("下午好，lisi同学", greeting(12, "XS"));
		assertEquals("下午好，lisi领导", greeting(17, "LD"));
		assertEquals("晚上好，", greeting(18, ""));
	}
}

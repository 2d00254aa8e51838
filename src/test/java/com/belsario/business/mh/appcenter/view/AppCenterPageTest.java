/*
 * Exercises the older app centre against the local server. open waits until the top categories are
 * cached and one row per category is on screen: 3 rows logged out, 4 logged in. codes and tap find
 * grid cells by adapter item id, which is the app code. The tests cover a category from the popup,
 * a login that reloads every category, a permission refusal and a timeout, the double-Back exit,
 * and an app that is downloaded, installed and then launched.
 */
package com.belsario.business.mh.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.individual.zjjt.view.BuildPage;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.CacheManager;
import com.belsario.localserver.LocalServer;
import com.belsario.webmodule.view.WebModuleOaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The older app centre by category, opening an app, the login reload; an app downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static LinearLayout list(AppCenterPage page) {
		return (LinearLayout) page.findViewById(IdRes.ll_appcenter_app_list);
	}

	private static GridView grid(AppCenterPage page, int category) {
		// Each row of the list is one category, with its apps in that row's grid.
		return (GridView) list(page).getChildAt(category).findViewById(IdRes.gv_appcenter_app_item_grid);
	}

	/**
	 * Item ids joined in adapter order, so "505,990" means those two codes in that order.
	 */
	private static String codes(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			sb.append(i > 0 ? "," : "").append(grid.getAdapter().getItemId(i));
		}
		return sb.toString();
	}

	/**
	 * No layout pass runs, so the cell view comes straight from the adapter; a missing code fails
	 * the test instead of tapping the wrong cell.
	 */
	private static void tap(GridView grid, long code) {
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			if (grid.getAdapter().getItemId(p) == code) {
				grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, code);
				return;
			}
		}
		throw new AssertionError("no cell " + code);
	}

	/**
	 * Both conditions are needed: the cache entry shows the category request has returned, and the
	 * row count shows the rows are built.
	 */
	private static AppCenterPage open(int categories) throws Exception {
		final AppCenterPage page = Robolectric.buildActivity(AppCenterPage.class).setup().get();
		AppProcess.runUntil(() -> CacheManager.getInstance(page).get("AppCenterTopTypeConn") != null
				&& list(page).getChildCount() == categories);
		return page;
	}

	@Test
	public void categoriesAppsAndLoginReload() throws Exception {
		// startServer returns the base address, which the expected URLs below are built from.
		String base = AppProcess.startServer(app);
		final AppCenterPage page = open(3);

		// a category from the popup: its public apps, kept in the cache
		page.onTypeListOnItemClick(2);
		AppProcess.runUntil(() -> list(page).getChildCount() == 1);
		assertEquals("生活服务", ((TextView) page.findViewById(IdRes.tv_mhfunc)).getText().toString());
		assertEquals("505,990", codes(grid(page, 0)));
		assertNotNull(CacheManager.getInstance(app).get("AppItemTypeDataListConn2"));
		tap(grid(page, 0), 505);
		Intent web = shadowOf(page).getNextStartedActivity();
		assertEquals(WebModuleOaActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(base + "/home/lost.html", web.getStringExtra("url"));

		// the login button; a login reloads every category, the user's own too
		page.findViewById(IdRes.btn_mh_top_bar_login).performClick();
		// The login page is started for a result, so receiveResult below can hand a reply back to
		// this page.
		ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(N_MHLoginAty.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("AppcenterPage", login.intent.getStringExtra("type"));
		// The login page itself never runs, so the session is logged in directly before RESULT_OK
		// is delivered.
		AppProcess.login(app, "zhangsan");
		shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		// After the login the page reloads all categories, and the fourth row is the one that only
		// a logged-in user sees.
		AppProcess.runUntil(() -> list(page).getChildCount() == 4);
		tap(grid(page, 3), 206);
		Intent build = shadowOf(page).getNextStartedActivity();
		assertEquals(BuildPage.class.getName(), build.getComponent().getClassName());
		assertEquals("校园动态", build.getStringExtra("title"));
	}

	@Test
	public void unknownCategoryIsReported() throws Exception {
		AppProcess.startServer(app);
		AppCenterPage page = open(3);
		// "9" is a category the server does not know, so the request ends in a toast.
		page.loadItemType("9");
		AppProcess.runUntil(() -> "应用分类不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void archivesNeedThePermissionAndBackTwiceExits() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "wangwu");
		AppCenterPage page = open(4);
		// This user is logged in but lacks the right for app 508.
		tap(grid(page, 3), 508);
		AppProcess.runUntil(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()));
		LocalServer.stop();
		tap(grid(page, 3), 508);
		// With the server stopped, the same tap gives a timeout toast, so the permission is asked
		// from the server on every tap.
		AppProcess.runUntil(() -> "网络连接超时!".equals(ShadowToast.getTextOfLatestToast()));

		// back once: the hint; twice: the app is ended
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown is called directly, so no real key dispatch runs.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void missingAppIsDownloadedAndInstalled() throws Exception {
		String base = AppProcess.startServer(app);
		AppCenterPage page = open(3);
		// 990 is not installed, so the tap prepares the download, and OnSettingClick confirms it,
		// starting the download service with the "_uri" extra.
		tap(grid(page, 1), 990);
		page.OnSettingClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(APKDownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(base + "/zftal-mobile/download/campusmap.apk", download.getStringExtra("_uri"));

		// Robolectric only records started services, so the download service is built and run by
		// hand with the recorded intent.
		Robolectric.buildService(APKDownloadService.class, download).create().startCommand(0, 1);
		File apk = new File(Environment.getExternalStorageDirectory() + "/Download/campusmap.apk");
		// peek leaves the install intent in place for the checks below.
		AppProcess.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);

		// once installed, the tap opens the app itself
		ComponentName main = new ComponentName("com.example.campusmap", "com.example.campusmap.Main");
		// Registering a launcher activity for the package makes the app count as installed, so the
		// same tap now starts its main screen.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		tap(grid(page, 1), 990);
		assertEquals(main, shadowOf(page).getNextStartedActivity().getComponent());
	}
}

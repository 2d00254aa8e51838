/*
 * Checks the newer app centre, which shows the server's categories as fragment pages that each
 * hold a grid. The helpers count only app-centre fragments that already have a view, look up grids
 * and titles by position, and tap a cell by its app code, returning the activity it started or
 * null. The logged-in test follows codes to their screens and extras and checks that visits are
 * counted on the server. It also covers the download prompt for an app that is not installed; the
 * other tests cover a permission refusal and a logged-out user who sees only public apps.
 */
package com.belsario.business.mh.appcenter.view.nac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.localserver.LocalServer;
import com.belsario.webmodule.view.OtherFlagActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app centre shows the server's categories as grids; a tap opens the app's screen and is counted. */
@RunWith(RobolectricTestRunner.class)
public class N_Aty_AppCenterTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The category pages shown (Glide adds a fragment of its own). */
	private static List<Fragment> categories(N_Aty_AppCenter page) {
		List<Fragment> list = new ArrayList<Fragment>();
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			// A fragment without a view is not yet shown and would break the grid lookups, so it
			// is left out.
			if (f instanceof AppCenterFragment && f.getView() != null) {
				list.add(f);
			}
		}
		return list;
	}

	private static N_Aty_AppCenter open(final int count) throws Exception {
		final N_Aty_AppCenter page = Robolectric.buildActivity(N_Aty_AppCenter.class).setup().get();
		// Waits until exactly the expected number of category pages has views: 4 for a logged-in
		// user, 3 logged out.
		AppProcess.runUntil(() -> categories(page).size() == count);
		return page;
	}

	private static GridView grid(N_Aty_AppCenter page, int category) {
		return (GridView) categories(page).get(category).getView().findViewById(IdRes.nac_nsgv);
	}

	private static String title(N_Aty_AppCenter page, int category) {
		return ((TextView) categories(page).get(category).getView().findViewById(IdRes.nac_tv_title)).getText().toString();
	}

	private static String codes(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			sb.append(i > 0 ? "," : "").append(grid.getAdapter().getItemId(i));
		}
		return sb.toString();
	}

	/**
	 * tap finds the cell whose item id is the app code and returns what it started; null means
	 * nothing was started.
	 */
	private static Intent tap(N_Aty_AppCenter page, GridView grid, long code) {
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			if (grid.getAdapter().getItemId(p) == code) {
				grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, code);
				return shadowOf(page).getNextStartedActivity();
			}
		}
		throw new AssertionError("no cell " + code);
	}

	@Test
	public void loggedInSeesAllCategoriesAndOpensApps() throws Exception {
		// Any server still running is stopped so startServer begins a fresh one, which the visit
		// counts of exactly 1 below rely on.
		LocalServer.stop();
		String base = AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		N_Aty_AppCenter page = open(4);

		assertEquals("办公服务", title(page, 0));
		// The codes follow the server's order, not numeric order.
		assertEquals("302,306,305,301,303,207,453,907,304", codes(grid(page, 0)));
		assertEquals("学习资源", title(page, 2));

		// an app screen opens by its code; a screen this commit lacks (the archives, allowed) says so
		Intent mail = tap(page, grid(page, 0), 302);
		assertEquals(AppRouteTable.getTargetClass(302).getName(), mail.getComponent().getClassName());
		assertEquals("邮件系统", mail.getStringExtra("title"));
		assertNull(tap(page, grid(page, 3), 508));
		AppProcess.runUntil(() -> "该应用暂不可用".equals(ShadowToast.getTextOfLatestToast()));
		// The visit count is polled because recording it is a separate request that finishes after
		// the screen is opened.
		AppProcess.runUntil(() -> LocalServer.get().data().visits("302") == 1);

		Intent intro = tap(page, grid(page, 2), 201);
		assertEquals(WebModuleOaActivity.class.getName(), intro.getComponent().getClassName());
		// Web apps get their name in "StrName" and the address in "url", built on the server's
		// base.
		assertEquals("学校概况", intro.getStringExtra("StrName"));
		assertEquals(base + "/home/intro.html", intro.getStringExtra("url"));
		AppProcess.runUntil(() -> LocalServer.get().data().visits("201") == 1);

		Intent study = tap(page, grid(page, 2), 701);
		assertEquals(OtherFlagActivity.class.getName(), study.getComponent().getClassName());
		// This app opens a different screen and carries its own code in "procode".
		assertEquals("zxxx", study.getStringExtra("procode"));
		assertEquals(base + "/home/study.html", study.getStringExtra("url"));

		// 校园导航, not installed: the download prompt, again after 取消
		tap(page, grid(page, 1), 990);
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(IdRes.bt_exit_dialog_cancel).performClick();
		assertFalse(prompt.isShowing());
		tap(page, grid(page, 1), 990);
		// The same dialog object is shown again, so the prompt is kept and reused after 取消 rather
		// than rebuilt.
		assertTrue(prompt.isShowing());
	}

	@Test
	public void archivesNeedThePermission() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "wangwu");
		N_Aty_AppCenter page = open(4);
		assertNull(tap(page, grid(page, 3), 508));
		AppProcess.runUntil(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loggedOutSeesOnlyPublicApps() throws Exception {
		AppProcess.startServer(app);
		// Logged out, there are three categories, each grid holding only public apps.
		N_Aty_AppCenter page = open(3);

		assertEquals("301", codes(grid(page, 0)));
		assertEquals("505,990", codes(grid(page, 1)));
		assertEquals("201,701", codes(grid(page, 2)));
	}
}

/*
 * Checks the home services grid for a logged-in account with many subscriptions. The grid is
 * capped with a "更多" cell, and a tap leads either to a native screen or to the web module,
 * depending on the service. positionOf finds a cell by item id, and tap clicks that cell and
 * returns the activity it started.
 */
package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.belsario.IdRes;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.webmodule.view.WebModuleOaActivity;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logged in, the grid shows the user's services (7 at most, then "更多"), and a tap routes by the service's kind. */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Linear search by item id, where ids are service codes; a missing code fails the test with
	 * AssertionError.
	 */
	private static int positionOf(GridView grid, long code) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItemId(i) == code) {
				return i;
			}
		}
		throw new AssertionError("no cell " + code);
	}

	private static Intent tap(M_HomePageAty home, GridView grid, long code) {
		int p = positionOf(grid, code);
		// The cell view is built fresh with getView, so the click does not depend on the grid
		// having been laid out.
		grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, code);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void userServicesRouteByKind() throws Exception {
		String base = AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		final M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
		final GridView grid = (GridView) home.findViewById(IdRes.fmgm_cs_nsgv);
		AppProcess.runUntil(() -> grid.getAdapter() != null);

		// zhangsan subscribed 14: the first 7 and the "更多" cell
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(302, grid.getAdapter().getItemId(0));

		// an app screen of the first commit opens by its code
		assertEquals(AppRouteTable.getTargetClass(302).getName(), tap(home, grid, 302).getComponent().getClassName());

		// Service 201 is a web service: its page URL goes in the url extra and its title in
		// StrName.
		Intent web = tap(home, grid, 201);
		assertEquals(WebModuleOaActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(base + "/home/intro.html", web.getStringExtra("url"));
		assertEquals("学校概况", web.getStringExtra("StrName"));
	}
}

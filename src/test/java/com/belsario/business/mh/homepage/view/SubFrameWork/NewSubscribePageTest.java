/*
 * Checks that editing the subscription grid changes what the home grid later receives, for one
 * logged-in account. homeItems fetches the home services through HomepageItemTask both before and
 * after the edit. services counts the entries in the local server's data, so the grid's size can
 * be checked against it. tap and checked find cells by item id and read the tick state from
 * freshly built cell views. The save button must finish the page before the second homeItems call
 * sees the new list.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.belsario.IdRes;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.task.AppCenterListener;
import com.belsario.business.mh.newhomepage.task.HomepageItemTask;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The user unticks one home service and ticks another, saves, and the home services (getHomepageItems) follow. */
@RunWith(RobolectricTestRunner.class)
public class NewSubscribePageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Item ids of the first count cells, in adapter order; in this grid the ids are the service
	 * codes.
	 */
	private static List<Long> codes(GridView grid, int count) {
		List<Long> codes = new ArrayList<Long>();
		for (int i = 0; i < count; i++) {
			codes.add(grid.getAdapter().getItemId(i));
		}
		return codes;
	}

	/**
	 * Clicks the first cell whose item id equals code, passing a freshly built view, and returns
	 * its position. A code not in the grid fails the test with AssertionError instead of silently
	 * clicking nothing.
	 */
	private static int tap(GridView grid, long code) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItemId(i) == code) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, code);
				return i;
			}
		}
		throw new AssertionError("no cell " + code);
	}

	/**
	 * Builds a new view for the position instead of reading an on-screen child, so the result
	 * reflects the adapter's current state even if the grid was never laid out. It assumes the
	 * adapter's cells are CheckedTextView.
	 */
	private static boolean checked(GridView grid, int position) {
		return ((CheckedTextView) grid.getAdapter().getView(position, null, grid)).isChecked();
	}

	/** The home services as the home grid asks for them. */
	private List<Integer> homeItems() throws Exception {
		final List<Integer> codes = new ArrayList<Integer>();
		// The result arrives through the listener, so the flag is a one-element array that the
		// anonymous class can set while the local itself stays effectively final.
		final boolean[] done = new boolean[1];
		new HomepageItemTask(app, new AppCenterListener() {
			public void setServices(ArrayList<AppCategory> categories) {
				// Only the first category is read; its apps' department codes are the service
				// codes.
				for (AppInfo info : categories.get(0).getApps()) {
					codes.add(info.getDepartmentCode());
				}
				done[0] = true;
			}

			public void onError(String errorInfo) {
				// An error report fails the test at once, instead of leaving done unset.
				throw new AssertionError(errorInfo);
			}
		}, ServerConfig.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", DeviceInfo.getAppToken(app));
		AppProcess.runUntil(() -> done[0]);
		return codes;
	}

	/** How many services the local server's data holds. */
	private static int services() throws Exception {
		java.util.Scanner s = new java.util.Scanner(com.belsario.localserver.DataSet.open("home.xml"), "UTF-8").useDelimiter("\\A");
		// Each service starts with the marker, so n services split into n + 1 pieces. For example,
		// text with two markers gives 3 pieces, which yields 2.
		return s.next().split("<app fwbm=").length - 1;
	}

	@Test
	public void savedChoiceChangesHomeServices() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "lisi");
		assertEquals(Arrays.asList(302, 306, 207), homeItems());

		final NewSubscribePage page = Robolectric.buildActivity(NewSubscribePage.class).setup().get();
		final GridView list = (GridView) page.findViewById(IdRes.gv_category);
		AppProcess.runUntil(() -> list.getAdapter() != null);
		// all the server's services (those of data/home.xml), lisi's three first and ticked
		assertEquals(services(), list.getAdapter().getCount());
		// The account's subscribed services lead the grid, in the same order as the home items
		// above.
		assertEquals(Arrays.asList(302L, 306L, 207L), codes(list, 3));
		assertTrue(checked(list, 1));
		assertFalse(checked(list, 3));

		// Unticking an already-ticked code flips that cell; tap returns the position so the same
		// cell can be re-read.
		int p306 = tap(list, 306);
		assertFalse(checked(list, p306));
		int p301 = tap(list, 301);
		assertTrue(checked(list, p301));

		page.findViewById(IdRes.new_sub_edit).performClick();
		AppProcess.runUntil(page::isFinishing);

		// The saved list keeps the remaining order and appends the new code: 302, 306, 207 with
		// 306 removed and 301 added gives 302, 207, 301.
		assertEquals(Arrays.asList(302, 207, 301), homeItems());
	}
}

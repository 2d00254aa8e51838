/*
 * Runs SchoolSceneryListPage against the local server, with one grid per scenery type kept in the
 * page's private pageLayouts list and read by reflection. Paging is started by calling each grid's
 * own scroll listener, also read by reflection, with an idle state, so the page's end-of-list
 * logic decides whether to load. A grid tap passes the titles of the loaded items to
 * HomePageSceneryDetailPage through the intent, and that page is built from the same intent to
 * check that the photo loads.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.business.mh.schoolscenery.view.HomePageSceneryDetailPage;
import com.belsario.core.data.AppProcess;
import com.belsario.schoolscenery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Scenery types as tabs and pages, a paged grid of thumbnails, a tap opens the photo. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSceneryListPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static GridView grid(SchoolSceneryListPage page, int type) {
		// The list index is the type's tab index; the field name must match the page's private
		// field.
		List<LinearLayout> pages = ReflectionHelpers.getField(page, "pageLayouts");
		return (GridView) pages.get(type).findViewById(R.id.gv_scenery);
	}

	private static int count(SchoolSceneryListPage page, int type) {
		GridView grid = grid(page, type);
		// The adapter stays null until a type's first page arrives, which counts as 0.
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	private static void scrolledToEnd(GridView grid) {
		// The listener is kept in AbsListView's internal field; an idle state stands for a scroll
		// that has come to rest.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(grid, "mOnScrollListener");
		l.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void typesPagesAndPhoto() throws Exception {
		AppProcess.startServer(app);
		final SchoolSceneryListPage page = Robolectric.buildActivity(SchoolSceneryListPage.class).setup().visible().get();
		AppProcess.runUntil(() -> page.getSceneryTypeCount() == 3 && count(page, 0) == 6);
		assertEquals(3, page.navContainer.getChildCount());

		// the next page at the grid's end, then nothing more to load
		scrolledToEnd(grid(page, 0));
		// 8 = 6 + 2: the second page is short, so there is nothing left.
		AppProcess.runUntil(() -> count(page, 0) == 8);
		scrolledToEnd(grid(page, 0));
		AppProcess.idle(500);
		assertEquals(8, count(page, 0));

		GridView grid = grid(page, 0);
		// Position 7 is the last item, which came in on the second page.
		grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 7);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(HomePageSceneryDetailPage.class.getName(), detail.getComponent().getClassName());
		final HomePageSceneryDetailPage photo = Robolectric.buildActivity(HomePageSceneryDetailPage.class, detail).setup().get();
		AppProcess.runUntil(() -> ((ImageView) photo.findViewById(com.belsario.R.id.tiv_scenerydetail)).getDrawable() != null);
		// The titles list covers both pages, so index 7 is the tapped item's title.
		assertEquals("礼堂", detail.getStringArrayListExtra("titles").get(7));

		// another type by its tab; a type without sceneries says so
		page.NavItemOnClick(page.navContainer.getChildAt(1));
		AppProcess.runUntil(() -> count(page, 1) == 3);
		page.NavItemOnClick(page.navContainer.getChildAt(2));
		// Type 2 has no sceneries, so its page shows the empty-state text instead of a grid.
		final TextView empty = (TextView) ReflectionHelpers.<List<LinearLayout>>getField(page, "pageLayouts").get(2)
				.findViewById(R.id.tv_page_inner_loading_text);
		AppProcess.runUntil(() -> "暂无校园风景".equals(empty.getText().toString()));
	}

	@Test
	public void anotherTypeWhileAPageLoadsShowsItsOwnSceneries() throws Exception {
		AppProcess.startServer(app);
		final SchoolSceneryListPage page = Robolectric.buildActivity(SchoolSceneryListPage.class).setup().visible().get();
		AppProcess.runUntil(() -> page.getSceneryTypeCount() == 3 && count(page, 0) == 6);
		// the first type's next page is asked for, and its reply comes after the second type's tab is tapped
		scrolledToEnd(grid(page, 0));
		// Blocks the test thread so the first type's request is still awaiting its reply when the
		// tab changes.
		Thread.sleep(1000);
		page.NavItemOnClick(page.navContainer.getChildAt(1));
		AppProcess.runUntil(() -> count(page, 1) == 3);
		AppProcess.idle(500);
		// The late reply for type 0 must not land in type 1's grid, which keeps its own 3.
		assertEquals(3, count(page, 1));
	}
}

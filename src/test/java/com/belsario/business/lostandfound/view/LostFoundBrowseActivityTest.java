/*
 * Robolectric tests that drive the lost-and-found screens against the local server, as a logged-in
 * user. The list helper picks a screen's list fragment by index and returns once its refresh
 * spinner has stopped. The item helper reads adapter rows through reflection on the adapter's
 * private items list. The tests cover paging by ten, switching tabs, publishing, the rejected-post
 * path, loads with the server stopped, the floating menu opened and closed by touch, and lists
 * that survive activity re-creation.
 */
package com.belsario.business.lostandfound.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.business.lostandfound.model.LostFoundItem;
import com.belsario.business.lostandfound.view.adapter.LostFoundAdapter;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Lost and found (app code 499): the two tabs paged from the server, my posts, publishing, a rejected post again. */
@RunWith(RobolectricTestRunner.class)
public class LostFoundBrowseActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void loggedIn() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		UserSession.getInstance(app).setUserId("2019010101");
	}

	private static LostFoundListFragment list(android.support.v4.app.FragmentActivity page, int index) throws Exception {
		// Fragments come back in the order the manager holds them, so index 0 is the first tab's
		// list.
		final LostFoundListFragment f = (LostFoundListFragment) page.getSupportFragmentManager().getFragments().get(index);
		// Returning only after the spinner stops means item counts read afterwards reflect a
		// finished load.
		AppProcess.runUntil(() -> !f.refresher.isRefreshing());
		return f;
	}

	@SuppressWarnings("unchecked")
	private static LostFoundItem item(LostFoundListFragment f, int index) throws Exception {
		// The rows are private to the adapter, so they are read by reflection; renaming that field
		// breaks these helpers.
		Field items = LostFoundAdapter.class.getDeclaredField("items");
		items.setAccessible(true);
		return ((List<LostFoundItem>) items.get(f.adapter)).get(index);
	}

	@Test
	public void tabsArePagedByTen() throws Exception {
		loggedIn();
		assertEquals(LostFoundBrowseActivity.class, AppRouteTable.getTargetClass(499));
		LostFoundBrowseActivity page = Robolectric.buildActivity(LostFoundBrowseActivity.class).setup().get();
		LostFoundListFragment unreceived = list(page, 0);
		// A full first page holds ten rows.
		assertEquals(10, unreceived.adapter.getItemCount());
		assertEquals("寻找计算器", item(unreceived, 0).title);

		unreceived.loadNextPage();
		AppProcess.runUntil(() -> unreceived.adapter.getItemCount() > 10);
		// Ten rows became 12, so the second page added two and the tab has no more posts. The next
		// request therefore only reports the end with a toast.
		assertEquals(12, unreceived.adapter.getItemCount());
		unreceived.loadNextPage();
		AppProcess.runUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		page.findViewById(IdRes.lf_received).performClick();
		AppProcess.idle(100);
		// Index 1 is the received tab's list, which exists once its tab has been clicked.
		assertEquals(2, list(page, 1).adapter.getItemCount());
		page.findViewById(IdRes.lf_unreceive).performClick();
		// The selected tab's button is disabled, so it can't be pressed again while shown.
		assertFalse(page.findViewById(IdRes.lf_unreceive).isEnabled());
	}

	@Test
	public void publishedPostWaitsForReviewInMyPosts() throws Exception {
		loggedIn();
		LostFoundEditActivity edit = Robolectric.buildActivity(LostFoundEditActivity.class).setup().get();
		edit.findViewById(IdRes.lfe_submit).performClick();
		// An empty form is stopped at the title check before anything is sent.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		edit.findViewById(IdRes.lfe_find).performClick();
		((TextView) edit.findViewById(IdRes.lfe_title)).setText("寻找蓝色水杯");
		((TextView) edit.findViewById(IdRes.lfe_place)).setText("体育馆");
		((TextView) edit.findViewById(IdRes.lfe_content)).setText("蓝色塑料水杯");
		edit.findViewById(IdRes.lfe_submit).performClick();
		// The editor closes itself after a successful submit; the success toast is checked
		// afterwards.
		AppProcess.runUntil(() -> edit.isFinishing());
		assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());

		MyLostFoundActivity mine = Robolectric.buildActivity(MyLostFoundActivity.class).setup().get();
		LostFoundListFragment posts = list(mine, 0);
		assertEquals("寻找蓝色水杯", item(posts, 0).title);
		// The new post is row 0, with flag "0" and check status "0", matching the awaiting-review
		// message.
		assertEquals("0", item(posts, 0).flag);
		assertEquals("0", item(posts, 0).checkStatus);

		// the rejected post: its detail shows the reason, and "再来一次" opens the form filled in
		posts.onItemClick(item(posts, 2));
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals("请写明笔记本的特征和联系方式", detail.getStringExtra("reason"));
		LostFoundUnpassDetailActivity unpass = Robolectric.buildActivity(LostFoundUnpassDetailActivity.class, detail).setup().get();
		unpass.findViewById(IdRes.lfd_again).performClick();
		// The intent started by "再来一次" is fed straight into a new editor to check that the form is
		// filled in.
		LostFoundEditActivity again = Robolectric.buildActivity(LostFoundEditActivity.class, shadowOf(unpass).getNextStartedActivity()).setup().get();
		assertEquals("寻找笔记本", ((TextView) again.findViewById(IdRes.lfe_title)).getText().toString());
	}

	@Test
	public void failedLoadStopsTheSpinner() throws Exception {
		loggedIn();
		// The server is stopped before the screen opens, so the first load fails; list() returning
		// at all shows the spinner still stops.
		LocalServer.stop();
		LostFoundBrowseActivity page = Robolectric.buildActivity(LostFoundBrowseActivity.class).setup().get();
		assertEquals(0, list(page, 0).adapter.getItemCount());
	}

	@Test
	public void menuButtonClosesTheOpenMenu() throws Exception {
		loggedIn();
		LostFoundBrowseActivity page = Robolectric.buildActivity(LostFoundBrowseActivity.class).setup().get();
		AppProcess.idle(300);
		// The touch target is the icon's parent; events land 5 px inside its top-left corner in
		// window coordinates.
		View button = (View) page.menuIcon.getParent();
		int[] at = new int[2];
		button.getLocationInWindow(at);
		// The first tap must open the menu and the second must close it; down and up are 100 ms
		// apart, well under a long press.
		for (boolean open : new boolean[] { true, false }) {
			long now = SystemClock.uptimeMillis();
			page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
			AppProcess.idle(100);
			page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
			AppProcess.idle(300);
			assertEquals(open, page.floatingMenu.isOpen());
		}
	}

	@Test
	public void failedRefreshLeavesNoStaleRows() throws Exception {
		loggedIn();
		LostFoundBrowseActivity page = Robolectric.buildActivity(LostFoundBrowseActivity.class).setup().get();
		final LostFoundListFragment unreceived = list(page, 0);
		LocalServer.stop();
		unreceived.refresher.setRefreshing(true);
		// The refresh listener is fired directly with the server down; afterwards no rows from the
		// earlier successful load may remain on screen.
		new RefreshListener(unreceived).onRefresh();
		AppProcess.runUntil(() -> !unreceived.refresher.isRefreshing());
		assertEquals(0, ((RecyclerView) unreceived.getView().findViewById(IdRes.lf_recycler)).getChildCount());
	}

	@Test
	public void recreatedPagesKeepTheirLists() throws Exception {
		loggedIn();
		ActivityController<LostFoundBrowseActivity> browse = Robolectric.buildActivity(LostFoundBrowseActivity.class).setup();
		list(browse.get(), 0);
		LostFoundBrowseActivity page = browse.recreate().get();
		AppProcess.idle(100);
		// After re-creation the manager holds exactly one fragment, the restored list, not a
		// second list added beside it.
		assertEquals(1, page.getSupportFragmentManager().getFragments().size());
		assertEquals(10, list(page, 0).adapter.getItemCount());

		// the system re-creates a search's result list: it keeps the search
		ActivityController<LostFoundSearchActivity> search = Robolectric.buildActivity(LostFoundSearchActivity.class,
				new Intent(app, LostFoundSearchActivity.class).putExtra("searchType", "0")).setup();
		((TextView) search.get().findViewById(IdRes.lfs_et_target)).setText("计算器");
		search.get().findViewById(IdRes.lfs_tv_search).performClick();
		AppProcess.idle(100);
		list(search.get(), 0);
		// The term typed before re-creation must carry over, so the rebuilt results still show the
		// single match.
		LostFoundListFragment results = list(search.recreate().get(), 0);
		assertEquals(1, results.adapter.getItemCount());
		assertEquals("寻找计算器", item(results, 0).title);
	}
}

/*
 * Exercises the to-do list page for a logged-in user: its two tabs, paging of ten rows per request
 * with a load-more footer, pull-to-refresh, opening a row, the empty state and the error texts.
 * Each tab click swaps in a new ListView. The fragment is driven directly through onMoreRefresh
 * and onRefresh. The row count is polled with AppProcess.runUntil because every load is answered
 * asynchronously by the local server. The session's user id is overwritten mid-test so that the
 * server refuses a request with its own message.
 */
package com.belsario.affairs.business.affairs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.affairs.business.affairs.view.naf.AffairsListFragment;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.core.data.AppProcess;
import com.belsario.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The to-do list (app 306), its two tabs, paging of 10, the empty list and the error replies. */
@RunWith(RobolectricTestRunner.class)
public class AffairsListPageTest extends AffairsTestBase {

	/**
	 * Counts data rows only: the adapter's count includes header and footer views, so both are
	 * subtracted. A list with no adapter yet counts as 0, which lets runUntil poll before the
	 * first load.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void tabsPagingAndOpeningAnAffair() throws Exception {
		login("lisi");
		// App code 306 in the route table must lead to this page.
		assertEquals(AffairsListPage.class, AppRouteTable.getTargetClass(306));
		AffairsListPage page = start(AffairsListPage.class);
		final ListView list = (ListView) page.findViewById(R.id.n_affairsList);
		// The pending tab holds 5 affairs for this user.
		AppProcess.runUntil(() -> rows(list) == 5);
		assertEquals("关于2027年寒假放假安排的通知", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.tv_affairs_item_title)).getText().toString());

		// the handled tab: 12 affairs, 10 on the first page; a touch adds the "more" footer, the more-load the rest
		page.findViewById(R.id.n_tv_afal).performClick();
		// A tab click replaces the list view, so the wait checks both that the view is a new
		// instance and that it holds 10 rows; the old reference alone could match early.
		AppProcess.runUntil(() -> page.findViewById(R.id.n_affairsList) != list && rows((ListView) page.findViewById(R.id.n_affairsList)) == 10);
		final ListView done = (ListView) page.findViewById(R.id.n_affairsList);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough for the list to add its load-more footer.
		done.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(1, done.getFooterViewsCount());
		AffairsListFragment fragment = (AffairsListFragment) page.getSupportFragmentManager().findFragmentById(R.id.naf_frame_contain);
		// 12 handled affairs at 10 per page: the more-load brings page 2 with the remaining 2, and
		// the footer is then removed because nothing is left.
		fragment.onMoreRefresh();
		AppProcess.runUntil(() -> rows(done) == 12);
		assertEquals(0, done.getFooterViewsCount());
		// pull to refresh: page 1 again, in place of the rows shown
		fragment.onRefresh();
		AppProcess.runUntil(() -> rows(done) == 10);

		// a row opens the affair's detail with its id, title and table
		done.performItemClick(null, 1, 1);
		Intent detail = next(page);
		assertEquals(AffairsDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals("A111", detail.getStringExtra("AffairsID"));
		assertEquals("OA_SW", detail.getStringExtra("AffairsTableName"));
	}

	@Test
	public void aPullAnsweredWithTheServersMessageLetsTheNextPullLoad() throws Exception {
		// The returned user record supplies the real user id to restore after the mismatch.
		com.belsario.localserver.DataSet.User lisi = login("lisi");
		AffairsListPage page = start(AffairsListPage.class);
		page.findViewById(R.id.n_tv_afal).performClick();
		AppProcess.runUntil(() -> rows((ListView) page.findViewById(R.id.n_affairsList)) == 10);
		final ListView done = (ListView) page.findViewById(R.id.n_affairsList);
		long now = SystemClock.uptimeMillis();
		done.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		AffairsListFragment fragment = (AffairsListFragment) page.getSupportFragmentManager().findFragmentById(R.id.naf_frame_contain);
		fragment.onMoreRefresh();
		AppProcess.runUntil(() -> rows(done) == 12);

		// a pull answered with the server's message; the next pull loads page 1 again
		com.belsario.core.data.UserSession.getInstance(app).setUserId("S2015003");
		fragment.onRefresh();
		AppProcess.runUntil(() -> "用户与登录账号不符".equals(ShadowToast.getTextOfLatestToast()));
		com.belsario.core.data.UserSession.getInstance(app).setUserId(lisi.get("userId"));
		fragment.onRefresh();
		AppProcess.runUntil(() -> rows(done) == 10);
	}

	@Test
	public void emptyListAndErrorReplies() throws Exception {
		login("wangwu");
		final AffairsListPage page = start(AffairsListPage.class);
		final TextView text = (TextView) page.findViewById(R.id.tv_page_inner_loading_text);
		// This user has no pending affairs: the loading area's text turns to the empty message,
		// and the list view is hidden.
		AppProcess.runUntil(() -> "暂无事务".contentEquals(text.getText()));
		assertEquals(View.GONE, page.findViewById(R.id.n_affairsList).getVisibility());

		// the list asks for another user's affairs: the server's message is shown
		com.belsario.core.data.UserSession.getInstance(app).setUserId("T2008001");
		page.findViewById(R.id.n_tv_afal).performClick();
		AppProcess.runUntil(() -> "用户与登录账号不符".equals(ShadowToast.getTextOfLatestToast()));

		// the server cannot be reached: the error text, and a tap on it loads again
		LocalServer.stop();
		page.findViewById(R.id.n_tv_afun).performClick();
		AppProcess.runUntil(() -> "获取数据失败，点击重试".contentEquals(((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText()));
		// The retry is tapped only after login runs again. The reload then ends in the empty text,
		// the page stays open, and the loading area is still shown.
		login("wangwu");
		page.findViewById(R.id.n_page_inner_loading).performClick();
		AppProcess.runUntil(() -> "暂无事务".contentEquals(((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText()));
		assertFalse(page.isFinishing());
		assertTrue(page.findViewById(R.id.n_page_inner_loading).isShown());
	}
}

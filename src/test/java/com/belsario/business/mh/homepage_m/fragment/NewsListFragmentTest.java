/*
 * Exercises the first news tab of the home page against the local server: the initial load, a
 * load-more page, pull-to-refresh back to page 1, and an article tap. The fragment is found in the
 * activity's fragment manager by its type argument, and then its adapter, page counters and views
 * are read directly. Load-more is driven by calling a LoadMoreScrollListener's callbacks, and
 * refresh by synthetic touch events. The opened article is read from the host activity's
 * started-intent queue.
 */
package com.belsario.business.mh.homepage_m.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.belsario.business.mh.homepage_m.view.M_HomePageAty;
import com.belsario.webmodule.view.WebModuleOaActivity;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A news tab loads page 1, the next page on scroll, page 1 again on pull, and opens a tapped article. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static MotionEvent touch(int action, float y) {
		// A touch at x 100 and the given y, with both timestamps set to now and no meta state; the
		// same helper builds down, move and up events.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
	}

	@Test
	public void pagesRefreshesAndOpensArticles() throws Exception {
		String base = AppProcess.startServer(app);
		final M_HomePageAty home = Robolectric.buildActivity(M_HomePageAty.class).setup().get();
		final NewsListFragment[] first = new NewsListFragment[1];
		AppProcess.runUntil(() -> {
			for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
				// The first tab is picked by its type argument "1"; if several fragments match,
				// the loop keeps the last one.
				if (f instanceof NewsListFragment && "1".equals(f.getArguments().getString("type"))) {
					first[0] = (NewsListFragment) f;
				}
			}
			// The fragment must exist and hold at least one news item, because the assertions
			// below read its adapter and page fields.
			return first[0] != null && first[0].adapter != null && first[0].adapter.items.size() > 0;
		});
		final NewsListFragment news = first[0];
		// 10 news of "学校要闻", 8 a page: page 1 and the "loading more" footer
		assertEquals(8, news.adapter.items.size());
		assertEquals(2, news.totalPages);
		// 8 news rows plus 1 footer gives 9.
		assertEquals(9, news.adapter.getItemCount());

		// scrolled down to the end: page 2 is appended
		news.recyclerView.scrollToPosition(8);
		AppProcess.idle(100);
		// The callbacks are called directly, in the order a real drag produces them: a downward
		// scroll of 30, then the idle state.
		LoadMoreScrollListener scroll = new LoadMoreScrollListener(news);
		scroll.onScrolled(news.recyclerView, 0, 30);
		scroll.onScrollStateChanged(news.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
		// Page 2 adds the remaining 2 of the 10 news: 8 + 2 = 10, and index 9 is the last one.
		AppProcess.runUntil(() -> news.adapter.items.size() == 10);
		assertEquals("学校开展安全教育月活动", news.adapter.items.get(9).getTitle());

		// pulled down at the top: the list starts again from page 1
		news.recyclerView.scrollToPosition(0);
		AppProcess.idle(100);
		// Down at y 10, moves to 60 and then 400, and up at 400 make a 390-pixel pull from the
		// top. The 900 ms idle lets the refresh gesture finish before the reload is awaited.
		news.refreshView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		news.refreshView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60));
		news.refreshView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));
		news.refreshView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
		AppProcess.idle(900);
		AppProcess.runUntil(() -> news.adapter.items.size() == 8);
		assertEquals(1, news.currentPage);
		assertFalse(news.refreshView.isRefreshing());

		// a tapped row opens its article in the web module
		news.recyclerView.measure(0, 0);
		news.recyclerView.layout(0, 0, 480, 2000);
		news.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
		// The article is started through the host activity, so the intent is taken from home's
		// queue.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(WebModuleOaActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(base + "/home/news/102.html", started.getStringExtra("url"));
	}
}

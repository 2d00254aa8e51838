/*
 * Checks the microblog account list and one account's timeline against the local server, with
 * fixed screen qualifiers and native graphics mode. Both lists load in pages: setting the
 * selection to the last row triggers the next request, and AppProcess.runUntil waits for the row
 * count to reach the expected total. The first test covers account paging, the intent that opens a
 * timeline, the folding of a long post through its clickable span and the toast at the end of the
 * data. The second test shows that a page which failed to load is requested again on the next
 * scroll.
 */
package com.belsario.business.mh.microblog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;
import com.belsario.core.util.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The school's microblog accounts page by page, one account's timeline page by page, long posts folded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MicroBolgActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void accountsTimelinePagingAndLongPosts() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "wangwu");
		final BolgListActivity accounts = Robolectric.buildActivity(BolgListActivity.class).setup().get();
		final ListView list = (ListView) accounts.findViewById(IdRes.mb_list);
		// a page of 5, and at the list's end the next: all 6 (the short page is the last)
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 6);
		// Idling another 500 ms, then checking the count is still 6, shows that no further page
		// was requested after the short one.
		AppProcess.idle(500);
		assertEquals(6, list.getAdapter().getCount());
		// A null view is passed with position 0; the item click handler reads the first account
		// from the position.
		list.performItemClick(null, 0, 0);
		Intent timeline = shadowOf(app).getNextStartedActivity();
		// The first account's id, 1001, is passed to the timeline as the userid extra.
		assertEquals("1001", timeline.getStringExtra("userid"));

		final MicroBolgActivity page = Robolectric.buildActivity(MicroBolgActivity.class, timeline).setup().get();
		final ListView posts = (ListView) page.findViewById(IdRes.mb_list);
		// the header, then the posts
		AppProcess.runUntil(() -> posts.getCount() > 1);
		// 6 rows is the header plus a first page of 5 posts.
		assertEquals(6, posts.getCount());
		assertEquals("大学官方微博", ((TextView) page.findViewById(IdRes.head_name)).getText().toString());

		// the third post is long: folded with "展开", a tap shows it whole with "收起", another folds it again
		AppProcess.idle(200);
		// Child 0 is the header, so child 3 is the third post; this holds while the list is still
		// scrolled to the top.
		TextView longPost = (TextView) posts.getChildAt(3).findViewById(IdRes.item_microblog_tvcontext);
		assertTrue(longPost.getText().toString().endsWith("…展开"));
		tapLink(longPost);
		assertTrue(longPost.getText().toString().endsWith("愉快的寒假。收起"));
		tapLink(longPost);
		assertTrue(longPost.getText().toString().endsWith("…展开"));

		// scrolled to the end: the next page is appended, until the server has no more
		posts.setSelection(posts.getCount() - 1);
		// Each full page adds 5 rows, giving 6 + 5 = 11; the next page adds only 2, giving 13, and
		// a short page means the end of the data.
		AppProcess.runUntil(() -> posts.getCount() == 11);
		posts.setSelection(posts.getCount() - 1);
		AppProcess.runUntil(() -> posts.getCount() == 13);
		posts.setSelection(posts.getCount() - 1);
		// Scrolling past the last page brings the no-more toast instead of new rows.
		AppProcess.runUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		AppProcess.idle(500);
		// Exactly one toast is shown: the end is announced once, with no error toast after it.
		assertEquals("no error on top of the end", 1, ShadowToast.shownToastCount());
		assertEquals(13, posts.getCount());
	}

	@Test
	public void aPageThatFailedComesAtTheNextTry() throws Exception {
		String base = AppProcess.startServer(app);
		AppProcess.login(app, "wangwu");
		final MicroBolgActivity page = Robolectric.buildActivity(MicroBolgActivity.class,
				new Intent(app, MicroBolgActivity.class).putExtra("userid", "1001")).setup().get();
		final ListView posts = (ListView) page.findViewById(IdRes.mb_list);
		AppProcess.runUntil(() -> posts.getCount() == 6);
		// the second page fails while the server cannot be reached, and is asked for again once it can
		ServerConfig.saveServerUrl("http://127.0.0.1:1", app);
		posts.setSelection(posts.getCount() - 1);
		AppProcess.runUntil(() -> ShadowToast.shownToastCount() > 0);
		ServerConfig.saveServerUrl(base, app);
		posts.setSelection(posts.getCount() - 1);
		AppProcess.runUntil(() -> posts.getCount() > 6);
		// 11 means the retry added one full page of 5 to the first 6 rows, with no rows
		// duplicated.
		assertEquals(11, posts.getCount());
	}

	private static void tapLink(TextView view) {
		Spanned text = (Spanned) view.getText();
		// Only the first clickable span is tapped; the test relies on the fold link being that
		// span.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
	}
}

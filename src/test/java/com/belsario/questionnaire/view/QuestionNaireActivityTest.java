/*
 * Opens QuestionNaireActivity against a freshly started local server and waits for the first page
 * of the list of questionnaires to answer before each test. Paging is driven by real flings on the
 * recycler, so the fragment's own scroll listener asks for the next page; tests wait on item
 * counts or toasts. The drafts tab reads straight from QnDbUtil. The answered state is set by
 * handing the list activity the result that JoinQnActivity returns on a successful submit.
 */
package com.belsario.questionnaire.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsario.core.data.AppProcess;
import com.belsario.localserver.LocalServer;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.fragment.QnListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The questionnaire list: "to answer" from the server (pages of 8), "mine" from the draft store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class QuestionNaireActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private QuestionNaireActivity page;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		LocalServer.stop();
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		page = Robolectric.buildActivity(QuestionNaireActivity.class).setup().get();
		list = (RecyclerView) page.findViewById(R.id.recycler);
		AppProcess.runUntil(() -> list.getAdapter().getItemCount() > 0);
	}

	private String name(int row) {
		// The holder exists only for rows that are laid out, so rows further down are scrolled
		// into view first.
		return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.qnlist_name)).getText().toString();
	}

	@Test
	public void toAnswerListPagesByEightOnScroll() throws Exception {
		assertEquals(8, list.getAdapter().getItemCount());
		assertEquals("食堂满意度调查", name(0));
		assertEquals("进行中", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qnlist_state)).getText().toString());

		list.fling(0, 8000);
		// The server holds 10, so the second page adds only 2.
		AppProcess.runUntil(() -> list.getAdapter().getItemCount() == 10);
		// Lets the fling come to rest before the list is scrolled by position.
		AppProcess.idle(1500);
		// the second page follows the first, without repeating it; the last one has ended
		list.scrollToPosition(9);
		AppProcess.idle(100);
		assertEquals("上学期迎新工作调查", name(8));
		assertEquals("毕业典礼安排意见征集", name(9));
		assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.qnlist_state)).getText().toString());

		list.scrollToPosition(5);
		AppProcess.idle(100);
		list.fling(0, 8000);
		// A third request returns nothing: the no-more toast appears and the count stays at 10.
		AppProcess.runUntil(() -> "没有更多问卷了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, list.getAdapter().getItemCount());
	}

	@Test
	public void mineListsTheDraftsAndDeletesOne() throws Exception {
		for (String title : new String[] { "草稿一", "草稿二" }) {
			ContentValues values = new ContentValues();
			values.put("qn_name", title);
			values.put("savetime", "2026/12/01 10:00");
			// Both drafts share the same save time.
			QnDbUtil.insertQN(app, values);
		}
		page.findViewById(R.id.qn_unrelease).performClick();
		AppProcess.idle(500);
		list = (RecyclerView) page.findViewById(R.id.recycler);
		assertEquals(2, list.getAdapter().getItemCount());
		// The draft inserted last is listed first.
		assertEquals("草稿二", name(0));

		// qnlist_tab4 deletes the draft from both the list and the database.
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qnlist_tab4).performClick();
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals(1, QnDbUtil.qnQuery(app).size());
	}

	@Test
	public void answeredResultIsForwardedToTheList() throws Exception {
		RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
		// qnlist_tab2 starts JoinQnActivity for a result, carrying the row's title and its 2
		// questions.
		row.itemView.findViewById(R.id.qnlist_tab2).performClick();
		Intent join = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(JoinQnActivity.class.getName(), join.getComponent().getClassName());
		assertEquals("图书馆开放时间调查", join.getStringExtra("title"));
		assertEquals(2, join.getParcelableArrayListExtra("dataList").size());

		// Result code 1 with pos 1 is what JoinQnActivity returns after a successful submit; the
		// list marks that row as answered.
		shadowOf(page).receiveResult(join, 1, new Intent().putExtra("pos", 1));
		row.itemView.findViewById(R.id.qnlist_tab2).performClick();
		assertEquals("您已经参与过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedPageLoadsOnTheNextScroll() throws Exception {
		// The port is kept so the restarted server listens at the address the app already uses.
		int port = LocalServer.get().port();
		LocalServer.stop();
		list.fling(0, 8000);
		// Any toast means the failed load has been reported.
		AppProcess.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		LocalServer.start(port);
		// Logs in again before the retry so the next request carries a session the restarted
		// server knows.
		AppProcess.login(app, "zhangsan");
		list.scrollToPosition(5);
		AppProcess.idle(100);
		list.fling(0, 8000);
		// Either condition ends the wait, but only 10 rows pass the assert: the failed page must
		// be asked for again, not skipped.
		AppProcess.runUntil(() -> list.getAdapter().getItemCount() == 10 || "没有更多问卷了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, list.getAdapter().getItemCount());
	}

	@Test
	public void scrollDuringARefreshDoesNotCrash() throws Exception {
		((QnListFragment) page.getSupportFragmentManager().findFragmentById(R.id.qnframe)).onRefresh();
		// A scroll while the refresh is in flight must not fail or append; the list ends as a
		// fresh first page of 8.
		list.scrollBy(0, 400);
		AppProcess.runUntil(() -> list.getAdapter().getItemCount() == 8);
		assertEquals("食堂满意度调查", name(0));
	}
}

/*
 * Drives the library screens against the local server. setUp starts the server and logs zhangsan
 * in. Each test builds an activity, then polls with AppProcess.runUntil until the server's reply
 * fills a list, and checks rows and texts. Readers are switched mid-test by calling login again
 * before the screen reloads.
 */
package com.belsario.book.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LocalSetup;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The library: loans with their days left or overdue, reservations, debts, reader information, the book card. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
		LocalSetup.start(app);
		login("zhangsan");
	}

	/**
	 * AppProcess.login sets only the token, the user name and the logged-in flag, so the user id
	 * is copied here from the server's data set.
	 */
	private void login(String account) {
		AppProcess.login(app, account);
		UserSession.getInstance(app).setUserId(LocalServer.get().data().user(account).get("userId"));
	}

	/**
	 * findViewHolderForAdapterPosition returns null for rows not laid out, so the asked row must
	 * be on screen or this throws a NullPointerException.
	 */
	private static String text(RecyclerView list, int row, int id) {
		return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
	}

	/**
	 * Advances the main looper by 100 ms of app time before counting, so posted adapter updates
	 * land first; inside a runUntil condition, each poll advances time again.
	 */
	private static int rows(RecyclerView list) {
		AppProcess.idle(100);
		return list.getAdapter().getItemCount();
	}

	@Test
	public void loansFromTheMenuWithDaysLeftOrOverdueAndClearedWhenNoneAreLeft() throws Exception {
		N_Library library = Robolectric.buildActivity(N_Library.class).setup().get();
		library.changeToJY(null);
		Intent next = shadowOf(library).getNextStartedActivity();
		assertEquals(N_BooksListActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<N_BooksListActivity> controller = Robolectric.buildActivity(N_BooksListActivity.class, next).setup();
		final RecyclerView list = (RecyclerView) controller.get().findViewById(IdRes.books_recycler);
		// The wait ends once the adapter holds the reader's four loans; the row texts are read
		// only after that.
		AppProcess.runUntil(() -> rows(list) == 4);
		// due 15 days ago, and due in 5 days (counted from today, not from the lend date)
		assertEquals("已逾期", text(list, 0, IdRes.item_booklist_ultime));
		assertEquals("距离还书还剩5天", text(list, 1, IdRes.item_booklist_ultime));

		// another reader with no loans: coming back to the screen shows no rows and says so
		login("wangwu");
		// Pausing and resuming makes the screen load again, now for wangwu. The wait is on the
		// toast because an empty list gives nothing else to poll.
		controller.pause().resume();
		AppProcess.runUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list));
	}

	@Test
	public void reservationsDebtsAndReaderInformation() throws Exception {
		final RecyclerView reserved = (RecyclerView) Robolectric.buildActivity(N_PregArrivalsActivity.class).setup().get()
				.findViewById(IdRes.books_recycler);
		AppProcess.runUntil(() -> rows(reserved) == 2);
		assertEquals("图书条码号: A0014400", text(reserved, 0, IdRes.item_booklist_author));

		final RecyclerView debts = (RecyclerView) Robolectric.buildActivity(N_DebtsActivity.class).setup().get()
				.findViewById(IdRes.books_recycler);
		AppProcess.runUntil(() -> rows(debts) == 2);

		final ListView reader = (ListView) Robolectric.buildActivity(N_VisitorActivity.class).setup().get().findViewById(IdRes.visitor_lv);
		// The reader page holds seven label/value rows. The loop joins them as label=value; so a
		// single assertion checks order and values together.
		AppProcess.runUntil(() -> reader.getAdapter().getCount() == 7);
		// counted by the server from the loans and the debts
		String all = "";
		for (int i = 0; i < 7; i++) {
			com.belsario.book.model.KeyValue kv = (com.belsario.book.model.KeyValue) reader.getAdapter().getItem(i);
			all += kv.getLabel() + "=" + kv.getValue() + ";";
		}
		assertEquals("姓名=张三;读者证号=R2019010101;读者类型=本科生;单位=计算机学院;可借册数=10;在借册数=4;欠款（元）=13.50;", all);
	}

	@Test
	public void bookCardShowsTheLoansOrNoDataAndRetriesOnTheLoadingView() throws Exception {
		login("wangwu");
		BookCardActivity card = Robolectric.buildActivity(BookCardActivity.class).setup().get();
		// opened without a title: the card's own
		assertEquals("图书借阅", ((TextView) card.findViewById(IdRes.tv_title)).getText().toString());
		final TextView message = (TextView) card.findViewById(IdRes.booksloading).findViewById(IdRes.tv_page_inner_loading_text);
		// The loading view shows the no-data message as its own text when wangwu has no loans, so
		// the wait polls that text view.
		AppProcess.runUntil(() -> "暂无数据".equals(message.getText().toString()));

		login("zhangsan");
		// A click on the loading view sends the request again, now as zhangsan, and the list
		// becomes visible once its five rows arrive.
		card.findViewById(IdRes.booksloading).performClick();
		final ListView list = (ListView) card.findViewById(IdRes.lv_bookcard_list);
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 5);
		assertEquals(android.view.View.VISIBLE, list.getVisibility());
	}
}

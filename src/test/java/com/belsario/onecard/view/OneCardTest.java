/*
 * Drives the card screens under Robolectric against the local server started in setUp, with one
 * user signed in and a user id and real name set before every test. openCard builds the newer
 * activity and blocks until the card id is stored in the "onecard" preferences, so each test
 * begins after the first reply has been handled. Paging tests put the list at its last item with
 * toEnd, force the fragment's hasMore flag and call a scroll listener built on that fragment with
 * an idle state. They then wait on item counts or toasts rather than on fixed delays.
 */
package com.belsario.onecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The campus card: balance and menu, consumption bills and recharges paged by 10; the older screen's date range. */
@RunWith(RobolectricTestRunner.class)
public class OneCardTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		UserSession.getInstance(app).setUserId("2019010101");
		UserSession.getInstance(app).setRealName("张三");
	}

	/**
	 * Waits until the card id from the server is stored for this user, then idles one more second
	 * so the balance and menu are filled before a test reads or clicks them.
	 */
	private N_OneCardAcvivity openCard() throws Exception {
		final N_OneCardAcvivity card = Robolectric.buildActivity(N_OneCardAcvivity.class).setup().get();
		AppProcess.runUntil(() -> "20190101".equals(DeviceInfo.getString(app, "onecard", "ocid")));
		AppProcess.idle(1000);
		return card;
	}

	/** The user scrolled to the end of the list. */
	private static void toEnd(RecyclerView list) {
		// Callers use this only after a page has loaded; with an empty adapter the position would
		// be -1.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		// Gives the list time to lay out at the new position before a listener reads where it
		// stands.
		AppProcess.idle(100);
	}

	private static int count(N_OneCardAcvivity card, int id) {
		RecyclerView list = (RecyclerView) card.findViewById(id);
		// Returns -1 while the list is not in the view tree yet, so a runUntil on a count keeps
		// polling instead of throwing a NullPointerException.
		return list == null ? -1 : list.getAdapter().getItemCount();
	}

	private static String text(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void balanceThenBillsPagedWithTheMonthHeader() throws Exception {
		final N_OneCardAcvivity card = openCard();
		assertEquals("633.00", text(card.getWindow().getDecorView(), IdRes.n_ocb_tv2));

		ListView menu = (ListView) card.findViewById(IdRes.n_ocb_listview);
		// Menu row 1 opens the consumption bills, which replace the frame's fragment and fill with
		// a first page of 10.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		AppProcess.runUntil(() -> count(card, IdRes.bill_recycler) == 10);
		final RecyclerView bills = (RecyclerView) card.findViewById(IdRes.bill_recycler);
		assertEquals("消费明细", text(card.getWindow().getDecorView(), IdRes.n_onecard_title));
		// The menu swaps its fragments into n_onecard_frame, so the current one is found by that
		// container id.
		ConsumeBillFragment fragment = (ConsumeBillFragment) card.getSupportFragmentManager().findFragmentById(IdRes.n_onecard_frame);
		// The header must hold four digits, the year mark, two digits and the month mark.
		assertTrue(fragment.stickyMonthView.getText().toString().matches("\\d{4}年\\d{2}月"));

		// scrolled down to the end: the next page (2, not 1 again) is appended
		StickyHeaderScrollListener scroll = new StickyHeaderScrollListener(fragment);
		toEnd(bills);
		// hasMore is forced to true before every call so that the listener's guard passes; only
		// the server's reply decides whether rows are added.
		fragment.hasMore = true;
		scroll.onScrollStateChanged(bills, RecyclerView.SCROLL_STATE_IDLE);
		AppProcess.runUntil(() -> bills.getAdapter().getItemCount() == 20);
		assertEquals(2, fragment.page);
		toEnd(bills);
		fragment.hasMore = true;
		scroll.onScrollStateChanged(bills, RecyclerView.SCROLL_STATE_IDLE);
		// 24 = 10 + 10 + 4: the third page is short.
		AppProcess.runUntil(() -> bills.getAdapter().getItemCount() == 24);
		toEnd(bills);
		fragment.hasMore = true;
		scroll.onScrollStateChanged(bills, RecyclerView.SCROLL_STATE_IDLE);
		// The fourth request returns no rows, so only the toast changes and the count stays at 24.
		AppProcess.runUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(24, bills.getAdapter().getItemCount());
	}

	@Test
	public void aPullOnTheBillsThatFailsStopsTheSpinner() throws Exception {
		final N_OneCardAcvivity card = openCard();
		card.switchFragment(1);
		AppProcess.runUntil(() -> count(card, IdRes.bill_recycler) == 10);
		final ConsumeBillFragment fragment = (ConsumeBillFragment) card.getSupportFragmentManager().findFragmentById(IdRes.n_onecard_frame);
		// Waits for the first load's spinner to stop, so the final check measures only the refresh
		// started here.
		AppProcess.runUntil(() -> !fragment.refresher.isRefreshing());

		// a pull while the server cannot be reached
		LocalServer.stop();
		// Set by hand, as a real pull would, or the final isRefreshing check would pass without
		// the failure path having run.
		fragment.refresher.setRefreshing(true);
		new ConsumeRefreshListener(fragment).onRefresh();
		AppProcess.runUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		// Extra idle so any late callback has run before the spinner is checked.
		AppProcess.idle(1000);
		assertFalse(fragment.refresher.isRefreshing());
	}

	@Test
	public void aUserWithoutACardKeepsNoCardIdOfTheUserBefore() throws Exception {
		// Stores the first user's card id, which the second user must not inherit.
		openCard();
		AppProcess.login(app, "wangwu");
		UserSession.getInstance(app).setUserId("S2015003");
		final N_OneCardAcvivity card = Robolectric.buildActivity(N_OneCardAcvivity.class).setup().get();
		// A user with no card gets the no-data text where the balance would be.
		AppProcess.runUntil(() -> "暂无数据".equals(text(card.getWindow().getDecorView(), IdRes.n_ocb_tv2)));
		assertEquals("", DeviceInfo.getString(app, "onecard", "ocid"));
	}

	@Test
	public void rechargesPagedAndRefreshed() throws Exception {
		final N_OneCardAcvivity card = openCard();
		card.switchFragment(2);
		// Fragment 2 is the recharge list, which loads its own first page of 10.
		AppProcess.runUntil(() -> count(card, IdRes.ocd_bill_recycler) == 10);
		final RecyclerView list = (RecyclerView) card.findViewById(IdRes.ocd_bill_recycler);
		RechargeListFragment fragment = (RechargeListFragment) card.getSupportFragmentManager().findFragmentById(IdRes.n_onecard_frame);
		toEnd(list);
		fragment.hasMore = true;
		new RechargeScrollListener(fragment).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
		// 11 = 10 + one row on page 2.
		AppProcess.runUntil(() -> list.getAdapter().getItemCount() == 11);

		// pull to refresh starts again from page 1
		new RechargeRefreshListener(fragment).onRefresh();
		// A refresh replaces the rows rather than adding to them, so the count falls back to 10,
		// not 21.
		AppProcess.runUntil(() -> list.getAdapter().getItemCount() == 10);
		assertEquals(1, fragment.page);
	}

	@Test
	public void olderScreenQueriesADateRangeAndRefusesABeginAfterTheEnd() throws Exception {
		final OneCardActivity screen = Robolectric.buildActivity(OneCardActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(IdRes.lv_onecard_info);
		// Row 0 of the list is the header that holds the balance and the date buttons.
		AppProcess.runUntil(() -> text(list, IdRes.tv_my_portal_my_one_card_balance).equals("633.00"));

		screen.findViewById(IdRes.btn_onecard_query).performClick();
		// More than one row means at least one detail row was added under the header.
		AppProcess.runUntil(() -> list.getAdapter().getCount() > 1);
		// the last 7 days only: the server's rows of zhangsan from today back to 7 days ago
		String begin = text(list, IdRes.btn_onecard_query_begin_date).substring(0, 10);
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			String time = ((com.belsario.onecard.model.OneCardDetail) list.getAdapter().getItem(i)).time;
			assertTrue(time, time.compareTo(begin) >= 0);
		}

		((TextView) list.findViewById(IdRes.btn_onecard_query_begin_date)).setText("2099-01-01 Thu");
		// The row count before the click; an unchanged count afterwards shows that no query was
		// sent.
		int requests = list.getAdapter().getCount();
		screen.findViewById(IdRes.btn_onecard_query).performClick();
		assertEquals("请选择有效的日期！", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, list.getAdapter().getCount());

		// Tapping the card label starts the information activity instead of querying.
		screen.findViewById(IdRes.tv_my_portal_my_one_card).performClick();
		assertEquals(OneCardInformationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Tests the notice page by type, reached through route 301, and its reload when a push broadcast
 * arrives. The page keeps its list in noticeListFragment. The helpers look up views in that
 * fragment, read the tab names from the tab row, and find a tab's ListView among the pager's
 * children by the type id tagged on it; the loaded NoticeItems sit in a second tag. The top type
 * shown first is read from its label, since the first tab's type id depends on it. The push tests
 * check that a notice push puts a new fragment in place and cancels the given notification, both
 * in the foreground and on return from the background.
 */
package com.belsario.notice.business.notice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.af.model.NoticeItem;
import com.belsario.af.notice.ui.NoticeFragment;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.PushActions;
import com.belsario.notice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Notices by type (code 301) and the push reload. */
@RunWith(RobolectricTestRunner.class)
public class TheNoticePageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static View view(TheNoticePage page, int id) {
		// Every lookup goes through the fragment's current view, so after a reload the helpers
		// follow the new fragment.
		return page.noticeListFragment.getView().findViewById(id);
	}

	private static String tabs(TheNoticePage page) {
		ViewGroup row = (ViewGroup) view(page, R.id.af_hsv_navi_ll);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			sb.append(i > 0 ? "," : "").append(((TextView) row.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	/** The list of the tab whose type is typeId (once its page is made). */
	private static ListView list(TheNoticePage page, String typeId) {
		// The pager's children are only the pages it has created, so this returns null for a tab
		// not yet made, and callers wait for non-null.
		ViewPager pager = (ViewPager) view(page, R.id.af_vp_items);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.af_refreshablelist);
			if (typeId.equals(list.getTag(R.id.tag_notice_list_itemclick_1))) {
				return list;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<NoticeItem> items(ListView list) {
		// The loaded items are read from the list's second tag, not from its adapter.
		return (List<NoticeItem>) list.getTag(R.id.tag_notice_list_itemclick_2);
	}

	private TheNoticePage open(String account) throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, account);
		final TheNoticePage page = Robolectric.buildActivity(TheNoticePage.class).setup().get();
		// The wait covers the tabs being built and the first tab's list being made and shown.
		AppProcess.runUntil(() -> tabs(page).length() > 0 && list(page, firstTab(page)) != null
				&& list(page, firstTab(page)).getVisibility() == View.VISIBLE);
		return page;
	}

	private static String firstTab(TheNoticePage page) {
		// The current top type's label decides which type id heads the tabs: "11" for "信息通知公告",
		// otherwise "21".
		return "信息通知公告".equals(((TextView) view(page, R.id.af_notice_toptype_name)).getText().toString()) ? "11" : "21";
	}

	@Test
	public void typesTabsPagedListsAndDetail() throws Exception {
		// code 301 opens the notice list, which hands on to the page by type
		Class<?> target = AppRouteTable.getTargetClass(301);
		assertEquals(NoticeListPage.class, target);
		// NoticeListPage only forwards: it starts TheNoticePage and finishes itself.
		NoticeListPage forward = Robolectric.buildActivity(NoticeListPage.class).setup().get();
		assertEquals(TheNoticePage.class.getName(), shadowOf(forward).getNextStartedActivity().getComponent().getClassName());
		assertTrue(forward.isFinishing());

		final TheNoticePage page = open("zhangsan");
		assertEquals("信息通知公告", ((TextView) view(page, R.id.af_notice_toptype_name)).getText().toString());
		assertEquals("学校通知,学院通知,会议通知", tabs(page));
		// the first page of ten, the top notice first; the end of the list brings the last two
		final ListView school = list(page, "11");
		// Pages hold 10 and the top notice comes first. Scrolling to the end loads the last 2, and
		// a second scroll adds nothing.
		assertEquals(10, items(school).size());
		assertEquals("1101", items(school).get(0).getId());
		assertTrue(items(school).get(0).isTop());
		scrollToEnd(school);
		AppProcess.runUntil(() -> items(school).size() == 12);
		scrollToEnd(school);
		AppProcess.idle(500);
		assertEquals(12, items(school).size());

		// a tab without notices says so
		((ViewGroup) view(page, R.id.af_hsv_navi_ll)).getChildAt(2).performClick();
		AppProcess.runUntil(() -> list(page, "13") != null && "暂无公告".equals(((TextView) ((View) list(page, "13").getParent())
				.findViewById(R.id.tv_page_inner_loading_text)).getText().toString()));
		assertEquals(View.GONE, list(page, "13").getVisibility());

		// the other top type from the popup: its own tabs
		view(page, R.id.af_notice_toptype).performClick();
		// This account's popup lists 2 top types. Picking the second replaces the tabs with its
		// own and loads 3 notices in its first tab.
		ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mh_lv_list);
		assertEquals(2, types.getAdapter().getCount());
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		AppProcess.runUntil(() -> "考试安排,选课通知".equals(tabs(page)) && list(page, "21") != null && items(list(page, "21")).size() == 3);

		// a row opens its detail with the list's ids, the tab's type id and the top type's notice type
		ListView exams = list(page, "21");
		// The clicked position 2 arrives as n_index 1, one less than the list position. n_type is
		// the tab's type id "21", and type is "2" for the second top type.
		exams.performItemClick(exams.getAdapter().getView(2, null, exams), 2, 2);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(NoticeDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("n_index", -1));
		assertEquals("2101,2102,2103", String.join(",", detail.getStringArrayExtra("n_id")));
		assertEquals("21", detail.getStringExtra("n_type"));
		assertEquals("2", detail.getStringExtra("type"));
	}

	@Test
	public void aTapOnATypeRowOfThePopupPicksIt() throws Exception {
		final TheNoticePage page = open("zhangsan");
		// Here the popup row is tapped with real touch events, not performItemClick, so the
		// popup's own touch handling must pick the type. The short idle lets the popup lay out, so
		// the row has a position on screen.
		view(page, R.id.af_notice_toptype).performClick();
		AppProcess.idle(100);
		ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mh_lv_list);
		View row = types.getChildAt(1);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		// Down and up go to the popup's root at the row's center in window coordinates, 50 ms
		// apart, which the list takes as a tap.
		float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		types.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		types.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppProcess.runUntil(() -> "考试安排,选课通知".equals(tabs(page)));
	}

	@Test
	public void theTypeTreeFollowsTheRole() throws Exception {
		// This account's role gives 3 top types, the third being "教职工通知", where the other account
		// sees 2.
		TheNoticePage page = open("lisi");
		view(page, R.id.af_notice_toptype).performClick();
		ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mh_lv_list);
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("教职工通知", ((TextView) types.getAdapter().getView(2, null, types).findViewById(R.id.tv_mh_listItem)).getText().toString());
	}

	@Test
	public void aNoticePushReloadsTheListAndClearsItsNotification() throws Exception {
		final TheNoticePage page = open("zhangsan");
		NoticeFragment before = page.noticeListFragment;
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 7 is posted first, so the push naming notificationId 7 can be seen
		// cancelling it.
		nm.notify(7, new Notification.Builder(app).setContentText("新通知").build());
		// The broadcast is limited to the app's package; its type "301" is this page's route code.
		app.sendBroadcast(new Intent(PushActions.ACTION_PUSH).setPackage(app.getPackageName())
				.putExtra("type", "301").putExtra("content", "新通知").putExtra("notificationId", 7));
		// A reload builds a new fragment, so the wait compares against the old one and waits for
		// the new one's first page of 10.
		AppProcess.runUntil(() -> page.noticeListFragment != before && page.noticeListFragment.getView() != null
				&& list(page, "11") != null && items(list(page, "11")).size() == 10);
		assertNotSame(before, page.noticeListFragment);
		assertEquals(0, shadowOf(nm).size());

		// a push of another business leaves the list as it is
		NoticeFragment shown = page.noticeListFragment;
		// A push of type "302" must keep the same fragment, checked after idling 500 ms.
		app.sendBroadcast(new Intent(PushActions.ACTION_PUSH).setPackage(app.getPackageName())
				.putExtra("type", "302").putExtra("content", "新邮件"));
		AppProcess.idle(500);
		assertFalse(shown != page.noticeListFragment);
	}

	@Test
	public void aNoticePushWhileInTheBackgroundReloadsOnReturn() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		ActivityController<TheNoticePage> controller = Robolectric.buildActivity(TheNoticePage.class).setup();
		final TheNoticePage page = controller.get();
		NoticeFragment before = page.noticeListFragment;
		// The page is paused, saves its state and is stopped before the push, so the broadcast
		// arrives while it is in the background. The new fragment is then awaited after restart
		// and resume.
		controller.pause().saveInstanceState(new Bundle()).stop();
		app.sendBroadcast(new Intent(PushActions.ACTION_PUSH).setPackage(app.getPackageName())
				.putExtra("type", "301").putExtra("content", "新通知"));
		AppProcess.idle(500);
		controller.restart().resume();
		AppProcess.runUntil(() -> page.noticeListFragment != before && list(page, "11") != null
				&& items(list(page, "11")).size() == 10);
	}

	private static void scrollToEnd(AbsListView list) {
		// Selecting the last row and laying the list out at 360 by 600 brings its last rows on
		// screen. The idle scroll state is then reported to the list itself, as its own
		// OnScrollListener, so its end-of-list check runs.
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 360, 600);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}

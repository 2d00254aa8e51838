/*
 * Checks the bulletin list reached by route code 207: a first load of 16, "more" up to the end of
 * the list, refresh back to the first page, and the intent a row opens. The page is driven by
 * calling its OnMoreListener and OnRefreshListener methods directly instead of scrolling. Counts
 * come from the NoticeListAdapter that the MyListView wraps in a HeaderViewListAdapter. The second
 * test makes the server refuse the first request and shows that a later "more" still loads the
 * first page.
 */
package com.belsario.notice.business.notice.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belsario.af.common.adapter.NoticeListAdapter;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.core.data.AppProcess;
import com.belsario.core.data.UserSession;
import com.belsario.core.view.MyListView;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.entity.NoticeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bulletin (code 207), paged by 16, with refresh and more. */
@RunWith(RobolectricTestRunner.class)
public class CopyOfNoticeListPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Unwraps the header/footer adapter, so counts here are notices only, without header or footer
	 * rows.
	 */
	private static NoticeListAdapter adapter(CopyOfNoticeListPage page) {
		return (NoticeListAdapter) ((android.widget.HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
	}

	private static MyListView list(CopyOfNoticeListPage page) {
		return (MyListView) page.findViewById(R.id.copynotice_list);
	}

	@Test
	public void pagesBySixteenWithMoreAndRefresh() throws Exception {
		assertEquals(CopyOfNoticeListPage.class, AppRouteTable.getTargetClass(207));
		AppProcess.startServer(app);
		AppProcess.login(app, "lisi");
		final CopyOfNoticeListPage page = Robolectric.buildActivity(CopyOfNoticeListPage.class).setup().get();
		AppProcess.runUntil(() -> adapter(page).getCount() == 16);
		assertEquals(View.GONE, page.findViewById(R.id.copynotice_loadingview).getVisibility());
		assertEquals("9001", adapter(page).getData().get(0).getId());

		((MyListView.OnMoreListener) page).onMoreRefresh();
		// The second page brings 3 more, 19 in all. A further "more" returns nothing, so after
		// idling the count must still be 19.
		AppProcess.runUntil(() -> adapter(page).getCount() == 19);
		// the end of the list: no further notices
		((MyListView.OnMoreListener) page).onMoreRefresh();
		AppProcess.idle(1000);
		AppProcess.runUntil(() -> adapter(page).getCount() == 19);
		// its "more" footer opens no notice
		MyListView list = list(page);
		// Position 0 is the header and positions 1 to 19 are notices, so position 20 is the
		// footer; clicking it must start nothing.
		list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
		assertEquals(null, shadowOf(page).getNextStartedActivity());

		((MyListView.OnRefreshListener) page).onRefresh();
		AppProcess.runUntil(() -> adapter(page).getCount() == 16);

		// a row opens the detail with the whole list and what each row shows
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(NoticeDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("n_index", -1));
		assertEquals(16, detail.getStringArrayExtra("n_id").length);
		assertEquals("90", detail.getStringExtra("n_type"));
		assertEquals("1", detail.getStringExtra("type"));
		NoticeInfo third = (NoticeInfo) detail.getBundleExtra("noticeBundles").getSerializable("2");
		assertEquals("校内通知：东门施工绕行", third.getTitle());
		assertEquals("保卫处", third.getDepartment());
	}

	@Test
	public void aRefusedPageIsAnErrorAndIsAskedForAgain() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "lisi");
		// the session's name is not the token's user: the server refuses the list
		UserSession.getInstance(app).setUserName("zhangsan");
		final CopyOfNoticeListPage page = Robolectric.buildActivity(CopyOfNoticeListPage.class).setup().get();
		AppProcess.runUntil(() -> "用户验证失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refused load leaves the adapter empty. With the name restored, "more" must load the
		// first page again, since no page was received.
		assertEquals(0, adapter(page).getCount());

		UserSession.getInstance(app).setUserName("lisi");
		((MyListView.OnMoreListener) page).onMoreRefresh();
		AppProcess.runUntil(() -> adapter(page).getCount() == 16);
		assertEquals("9001", adapter(page).getData().get(0).getId());
	}
}

/*
 * Walks the meeting screens against the local server as zhangsan. The list loads its first page,
 * and a click on the footer fetches the second page and merges it in. An item click opens the
 * detail page with the loaded ids. The detail page then steps between meetings, unfolds its
 * content and opens the page of people.
 */
package com.belsario.meeting.business.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;
import com.belsario.meeting.business.meeting.meetinglist.ListPage;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;
import com.belsario.meeting.business.meeting.view.MeetingPersonnelInvPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Meetings: my meetings paged by 16 and merged, a meeting's detail with previous/next and fold, its people. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pagesMergeThenDetailStepsAndFolds() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();
		final ListView list = (ListView) page.findViewById(IdRes.refreshablelist);
		// While a footer is attached, the ListView's adapter also counts the footer, so this count
		// includes it.
		AppProcess.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 18);
		assertEquals(1, list.getFooterViewsCount());
		// the footer asks for page 2; the two pages merge and the footer goes
		list.getAdapter().getView(17, null, list).performClick();
		AppProcess.runUntil(() -> list.getAdapter().getCount() == 19);
		assertEquals(0, list.getFooterViewsCount());

		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(page).getNextStartedActivity();
		// The detail page gets the meeting ids as a string array, and its counter shows the
		// current position over that array's length.
		assertEquals(18, open.getStringArrayExtra("idList").length);
		MeetingDetailPage detail = Robolectric.buildActivity(MeetingDetailPage.class, open).setup().get();
		final TextView count = (TextView) detail.findViewById(IdRes.tv_meeting_count_text);
		final TextView content = (TextView) detail.findViewById(IdRes.tv_meeting_detail_content);
		AppProcess.runUntil(() -> content.getText().length() > 0);
		assertEquals("1/18", count.getText().toString());
		int folded = content.length();
		detail.findViewById(IdRes.tv_showorhide).performClick();
		assertEquals(true, content.length() > folded);

		// Previous on the first meeting leaves the counter at 1/18; next loads the second meeting,
		// so the wait covers its reply and the content being shown.
		detail.findViewById(IdRes.bt_meeting_detail_upward).performClick();
		assertEquals("1/18", count.getText().toString());
		detail.findViewById(IdRes.bt_meeting_detail_next).performClick();
		AppProcess.runUntil(() -> "2/18".equals(count.getText().toString()) && content.isShown());
		assertEquals("介绍新购数据库的检索方法。", content.getText().toString());

		detail.findViewById(IdRes.tv_detail_sender).performClick();
		Intent people = shadowOf(detail).getNextStartedActivity();
		MeetingPersonnelInvPage inv = Robolectric.buildActivity(MeetingPersonnelInvPage.class, people).setup().get();
		assertEquals("张三", ((TextView) inv.findViewById(IdRes.lv_mettingPersonnelInv)).getText().toString());
	}
}

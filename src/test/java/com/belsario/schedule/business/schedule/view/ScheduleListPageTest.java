/*
 * Drives the schedule list screen for one logged-in user against a restarted local server. open()
 * clears that user's cached pages, builds the screen and waits for the list and three type tabs.
 * The first test loads a second page through the footer, deletes checked rows, a long-pressed row
 * and then all rows, and checks that another type's list refuses deletion. The second adds an item
 * through the add screen, hands its result back to the list and opens the detail screen to step to
 * the next item.
 */
package com.belsario.schedule.business.schedule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import com.belsario.IdRes;
import com.belsario.core.data.AppProcess;
import com.belsario.localserver.LocalServer;
import com.belsario.schedule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The OA schedule: types, paged list, the three delete choices, the detail, the add page. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListPageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ScheduleListPage page;
	private ListView list;

	private String title(int row) {
		// Adapter position 0 is not a schedule, so data row n sits at position n + 1. rows() drops
		// two positions: this first one and the footer at the end, which is position 16 when there
		// are 15 rows.
		return ((TextView) list.getAdapter().getView(row + 1, null, list).findViewById(R.id.tv_schedule_item_title)).getText().toString();
	}

	private int rows() {
		return list.getAdapter().getCount() - 2;
	}

	private void open() throws Exception {
		// the server's schedules as in its data: the tests add and delete
		LocalServer.stop();
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		// no cached first page from an earlier test: the pages come from the server
		for (File f : new File(app.getFilesDir(), "zhangsan/shcedule").listFiles() == null ? new File[0]
				: new File(app.getFilesDir(), "zhangsan/shcedule").listFiles()) {
			// listFiles gives null when the folder does not exist yet; the loop then runs over an
			// empty array and deletes nothing.
			f.delete();
		}
		page = Robolectric.buildActivity(ScheduleListPage.class).setup().get();
		list = (ListView) page.findViewById(IdRes.lv_schedulelist);
		// Waits for three children in the types bar as well as the shown list; child 1 is the
		// sharer tab clicked later.
		AppProcess.runUntil(() -> list.isShown() && ((LinearLayout) page.findViewById(R.id.ll_schedule_types)).getChildCount() == 3);
	}

	@Test
	public void pagesMergeAndTheDeleteChoicesRemoveTheirRows() throws Exception {
		open();
		assertEquals(15, rows());
		// Position 16 is the footer after the first 15 data rows.
		final View more = list.getAdapter().getView(16, null, list);
		// the footer asks for page 2 once the first page has settled
		AppProcess.runUntil(() -> {
			// The click repeats on each poll while the count is still 15 and stops once page 2's
			// two rows have merged in to make 17.
			if (rows() == 15) {
				more.performClick();
			}
			return rows() == 17;
		});

		// checked rows
		page.findViewById(R.id.bt_schedule_list_edit).performClick();
		// In edit mode item clicks check rows. Positions 1 and 3 are data rows 0 and 2, and
		// deleting them leaves 17 - 2 = 15.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 3, 3);
		page.findViewById(R.id.bt_schedule_delete).performClick();
		AppProcess.runUntil(() -> rows() == 15);
		assertEquals("数据结构实验", title(0));
		assertEquals("班会", title(1));

		// the long-pressed row
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The long press on position 2 (data row 1) opens a confirm dialog whose positive button
		// deletes just that row, leaving 14.
		AppProcess.runUntil(() -> rows() == 14);
		assertEquals("图书馆查资料", title(1));

		// all rows; a fresh load finds none left
		page.findViewById(R.id.bt_schedule_deleteall).performClick();
		// With every row deleted the list is hidden and the inner loading text shows the empty
		// message instead.
		AppProcess.runUntil(() -> !list.isShown());
		assertEquals("暂无日程，点击重新加载", ((TextView) page.findViewById(IdRes.tv_page_inner_loading_text)).getText().toString());

		// a sharer's schedule can be read, not deleted
		((LinearLayout) page.findViewById(R.id.ll_schedule_types)).getChildAt(1).performClick();
		AppProcess.runUntil(() -> list.isShown() && rows() == 3);
		// its one page offers no more
		assertEquals(page.getString(R.string.str_tv_schedule_no_more), ((TextView) list.getAdapter().getView(4, null, list)).getText().toString());
		page.findViewById(R.id.bt_schedule_deleteall).performClick();
		AppProcess.runUntil(() -> "只能删除自己的日程".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void addRefusesAnEndBeforeTheStartThenShowsTheNewItemAndItsDetail() throws Exception {
		open();
		page.findViewById(R.id.bt_schedule_list_add).performClick();
		// The add screen is started for a result. Its intent is reused both to build the add
		// screen and to deliver the result back to the list.
		Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
		ActivityController<ScheduleAddPage> add = Robolectric.buildActivity(ScheduleAddPage.class, intent).setup();
		Activity a = add.get();
		((TextView) a.findViewById(IdRes.ed_schedule_add_theme)).setText("答辩准备");
		((TextView) a.findViewById(IdRes.tv_schedule_add_date_select)).setText("2024-12-02");
		((TextView) a.findViewById(IdRes.tv_schedule_add_start_time)).setText("15:00");
		((TextView) a.findViewById(IdRes.tv_schedule_add_end_time)).setText("14:00");
		// An end of 14:00 before the 15:00 start is refused with a toast, and the screen stays
		// open for the corrected time.
		a.findViewById(IdRes.bt_schedule_add_save).performClick();
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(IdRes.tv_schedule_add_end_time)).setText("16:30");
		a.findViewById(IdRes.bt_schedule_add_save).performClick();
		AppProcess.runUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		// Delivering RESULT_OK makes the list reload its first page of 15, with the new item at
		// the top.
		shadowOf(page).receiveResult(intent, Activity.RESULT_OK, null);
		AppProcess.runUntil(() -> list.isShown() && rows() == 15 && "答辩准备".equals(title(0)));
		list.performItemClick(null, 1, 1);
		// The item click on position 1 started the detail screen; its intent is taken here to
		// build that screen.
		ScheduleDetailPage detail = Robolectric.buildActivity(ScheduleDetailPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
		final TextView end = (TextView) detail.findViewById(IdRes.tv_schedule_detail_end_time);
		AppProcess.runUntil(() -> end.length() > 0);
		assertEquals("2024-12-02 16:30", end.getText().toString());
		detail.findViewById(IdRes.bt_schedule_detail_next).performClick();
		// Next moves to the second of 15 items, after which the upward button is enabled.
		AppProcess.runUntil(() -> "2/15".equals(((TextView) detail.findViewById(IdRes.tv_schedule_detail_count_text)).getText().toString())
				&& "高数习题课".equals(((TextView) detail.findViewById(IdRes.tv_schedule_detial_theme)).getText().toString()));
		assertTrue(detail.findViewById(IdRes.bt_schedule_detail_upward).isEnabled());
	}
}

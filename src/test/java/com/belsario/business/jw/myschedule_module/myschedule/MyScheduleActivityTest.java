/*
 * Tests the student timetable. The timetable menu (app code 408) starts the timetable page, whose
 * title names the current week, and the week picker dialog switches the page to another week. A
 * second test calls CourseServiceImpl directly and waits on its callback. It checks how the
 * current week is counted from the term's start date, and what happens when the requested user
 * differs from the logged-in one.
 */
package com.belsario.business.jw.myschedule_module.myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.business.jw.myschedule_module.entitiy.CourseDetailInfo;
import com.belsario.business.jw.myschedule_module.listener.CallBackListener;
import com.belsario.business.jw.myschedule_module.serviceimpl.CourseServiceImpl;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.core.data.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My timetable from the timetable menu, another week picked; the current-week rule. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(MyScheduleActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the first row whose adapter item equals the text; if no row matches, the test fails
	 * naming that text.
	 */
	private static void pick(ListView list, String text) {
		for (int p = 0; p < list.getCount(); p++) {
			if (list.getItemAtPosition(p).equals(text)) {
				list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void menuOpensTimetableAndAnotherWeekIsPicked() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		assertEquals(SyllabusManager.class, AppRouteTable.getTargetClass(408));
		SyllabusManager menu = Robolectric.buildActivity(SyllabusManager.class).setup().get();
		menu.findViewById(IdRes.iv_syllabus_mysyllabus).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(MyScheduleActivity.class.getName(), started.getComponent().getClassName());

		final MyScheduleActivity page = Robolectric.buildActivity(MyScheduleActivity.class, started).setup().get();
		// The title is filled once the timetable has loaded and ends with the week-timetable
		// suffix.
		AppProcess.runUntil(() -> text(page, IdRes.my_schedule_title).endsWith("周课表"));
		page.findViewById(IdRes.my_schedule_select).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView weeks = (ListView) picker.findViewById(IdRes.options2);
		// "this week" offers the week the title shows
		assertEquals(text(page, IdRes.my_schedule_title), weeks.getItemAtPosition(0) + "课表");

		// The other row of the first column is chosen before a week is picked in the second.
		pick((ListView) picker.findViewById(IdRes.options1), "其他");
		// Picks a week that differs from the one shown, so the title change proves the switch:
		// week 4 if week 3 is showing, otherwise week 3.
		String week = text(page, IdRes.my_schedule_title).equals("第3周课表") ? "第4周" : "第3周";
		pick(weeks, week);
		picker.findViewById(IdRes.btnSubmit).performClick();
		assertFalse(picker.isShowing());
		assertEquals(week + "课表", text(page, IdRes.my_schedule_title));
		// Sunday, shown last, is the day after Saturday
		assertEquals(Integer.parseInt(text(page, IdRes.tv_saturday).split("\n")[0]) + 1, Integer.parseInt(text(page, IdRes.tv_sunday).split("\n")[0]));
		// every term of the data has a Monday course from week 1 to 16
		assertTrue(((ViewGroup) page.findViewById(IdRes.rl_monday)).getChildCount() > 0);

		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	/**
	 * Sends one request and waits until either callback has fired. A success comes back in the
	 * returned one-element array; a failure's message goes into the caller's error array.
	 */
	private static CourseDetailInfo[] load(Application app, String user, String date, String[] error) throws Exception {
		final CourseDetailInfo[] info = new CourseDetailInfo[1];
		new CourseServiceImpl().getSchoolCourse(app, user, date, new CallBackListener<CourseDetailInfo>() {
			public void onSuccess(CourseDetailInfo detail) {
				info[0] = detail;
			}

			public void onFailure(String message) {
				error[0] = message;
			}
		});
		AppProcess.runUntil(() -> info[0] != null || error[0] != null);
		return info;
	}

	@Test
	public void weekOneBeginsOnTheFirstDayOfTerm() throws Exception {
		AppProcess.startServer(app);
		AppProcess.login(app, "zhangsan");
		String[] error = new String[1];
		// The first day of term and the sixth day after it are both week 1, the seventh day after
		// it starts week 2, and the term has 19 weeks.
		assertEquals(1, load(app, "zhangsan", "2026/09/07", error)[0].getCurrentWeek());
		assertEquals(1, load(app, "zhangsan", "2026/09/13", error)[0].getCurrentWeek());
		CourseDetailInfo second = load(app, "zhangsan", "2026/09/14", error)[0];
		assertEquals(2, second.getCurrentWeek());
		assertEquals(19, second.getTotalWeeks());
		assertEquals("2026/09/07", second.getStartDate());

		// another user's timetable with this token: the server answers nothing
		assertEquals(null, load(app, "lisi", "2026/09/14", error)[0]);
		assertEquals("服务器异常!", error[0]);
	}
}

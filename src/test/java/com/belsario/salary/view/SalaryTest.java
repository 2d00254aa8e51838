/*
 * Runs the salary screen against the local server and setup. One test logs in a user and reads the
 * totals and item rows of this month's list once its four entries have loaded. The other logs in a
 * second user, steps back month by month, then feeds dates to the date-set listener, checking the
 * title, the month offset and the enabled state of the two step buttons.
 */
package com.belsario.salary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.LocalSetup;
import com.belsario.core.data.AppProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Salary: this month's detail and other income, stepping through the last 15 months. */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// @Before runs ahead of every test method, so each test gets the server and the local
		// setup started afresh.
		AppProcess.startServer(app);
		LocalSetup.start(app);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void thisMonthsDetailAndOtherIncome() throws Exception {
		AppProcess.login(app, "lisi");
		final SalaryActivity salary = Robolectric.buildActivity(SalaryActivity.class).setup().get();
		final ListView list = (ListView) salary.findViewById(IdRes.lv_OtherAmount);
		// The list fills asynchronously, so runUntil waits until it is shown with four entries
		// before any row is read.
		AppProcess.runUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 4);
		// 8890.00 gross, -1797.60 deducted, 7092.40 paid; the fubu line shows its own item
		assertEquals("8890.00", text(list, IdRes.tv_salarytotal_addamount_val));
		// The deduction is expected as 1797.6, with one decimal, unlike the two-decimal gross and
		// paid amounts around it.
		assertEquals("1797.6", text(list, IdRes.tv_salarytotal_deductamount_val));
		assertEquals("7092.40", text(list, IdRes.tv_salarytotal_realamount_val));
		assertEquals("450.00", text(list, IdRes.tv_val_fubu));
		assertEquals("800.00", text(list, IdRes.tv_val_fb));
	}

	@Test
	public void monthsStepWithinTheLast15AndAMonthWithoutSalarySaysSo() throws Exception {
		AppProcess.login(app, "wangwu");
		final SalaryActivity salary = Robolectric.buildActivity(SalaryActivity.class).setup().get();
		Calendar now = Calendar.getInstance();
		// Fourteen clicks reach the oldest of the 15 reachable months (this month plus 14 back),
		// where the previous button turns disabled.
		for (int i = 0; i < 14; i++) {
			salary.prevButton.performClick();
		}
		Calendar oldest = Calendar.getInstance();
		oldest.add(Calendar.MONTH, -14);
		assertEquals(oldest.get(Calendar.YEAR) + "年" + (oldest.get(Calendar.MONTH) + 1) + "月", salary.titleView.getText().toString());
		assertFalse(salary.prevButton.isEnabled());
		assertTrue(salary.nextButton.isEnabled());
		// wangwu has salary for the last 6 months only
		final TextView message = (TextView) salary.findViewById(IdRes.tv_page_inner_loading_text);
		AppProcess.runUntil(() -> message.getText().toString().startsWith("暂无数据"));

		// the picker: a month ahead of this one is ignored, one 3 months back is taken
		SalaryDateSetListener picked = new SalaryDateSetListener(salary);
		picked.onDateSet(null, now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH), 1);
		// By these assertions monthOffset runs from 1 for the oldest month to 15 for the current
		// one: 14 steps back leave 15 - 14 = 1, the future date is ignored and keeps it, and a
		// date 3 months back gives 15 - 3 = 12.
		assertEquals(1, salary.monthOffset);
		Calendar back3 = Calendar.getInstance();
		back3.add(Calendar.MONTH, -3);
		picked.onDateSet(null, back3.get(Calendar.YEAR), back3.get(Calendar.MONTH), 1);
		assertEquals(12, salary.monthOffset);
		assertEquals(back3.get(Calendar.YEAR) + "年" + (back3.get(Calendar.MONTH) + 1) + "月", salary.titleView.getText().toString());
		final ListView list = (ListView) salary.findViewById(IdRes.lv_OtherAmount);
		AppProcess.runUntil(() -> list.getVisibility() == View.VISIBLE);
		// At offset 12 there are months on both sides, so both step buttons are enabled.
		assertTrue(salary.prevButton.isEnabled() && salary.nextButton.isEnabled());
	}
}

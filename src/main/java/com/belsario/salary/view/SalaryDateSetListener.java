/*
 * Applies a month chosen in the picker to SalaryActivity: it rejects months outside the 15-month
 * window, stores the new year, month and day on the activity, recomputes monthOffset and the
 * button states, updates the title and reloads with the yyyy-MM key. It writes the activity's
 * package-visible fields directly.
 */
package com.belsario.salary.view;

import android.widget.DatePicker;

import com.belsario.core.view.MyDatePickerDialog;
import com.belsario.salary.R;

class SalaryDateSetListener implements MyDatePickerDialog.OnDateSetListener {

	final SalaryActivity activity;

	SalaryDateSetListener(SalaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		// monthsBetween expects a 1-based month, while the picker supplies a 0-based one.
		int monthsDiff = activity.monthsBetween(year, monthOfYear + 1, dayOfMonth);

		// Only differences from 0 to 14 pass: a future month gives a negative value, and 15 or
		// more lies beyond the oldest reachable month.
		if (monthsDiff <= -1 || monthsDiff >= 15) {
			return;
		}
		activity.year = year;
		activity.month = monthOfYear + 1;
		activity.day = dayOfMonth;

		String currentDate = activity.titleView.getText().toString();
		if ("".equals(currentDate)) {
			return;
		}
		currentDate = currentDate.substring(0, currentDate.indexOf("年"));
		String selectedMonth = activity.titleView.getText().toString();
		selectedMonth = selectedMonth.substring(selectedMonth.indexOf("年") + 1).replace("月", "");
		int currentDateInt = Integer.parseInt(currentDate);
		int selectedMonthInt = Integer.parseInt(selectedMonth);
		int positionT = (currentDateInt - activity.year) * 12 + selectedMonthInt - activity.month;
		// Maps the difference onto the window: 0 gives offset 15 with next disabled, 14 gives
		// offset 1 with previous disabled, and anything between enables both.
		activity.monthOffset = 15 - monthsDiff;
		if (monthsDiff < 0 || monthsDiff == 0) { // 第一个月
			activity.prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
			activity.prevButton.setEnabled(true);
			activity.nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
			activity.nextButton.setEnabled(false);
		} else if (monthsDiff > 15 || monthsDiff == 14) { // 最后一个月
			activity.prevButton.setBackgroundResource(R.drawable.mail_ico_upward02);
			activity.prevButton.setEnabled(false);
			activity.nextButton.setBackgroundResource(R.drawable.mail_ico_next);
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackgroundResource(R.drawable.mail_ico_next);
			activity.prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
			activity.prevButton.setEnabled(true);
		}
		// formatMonthLabel takes a 0-based month, formatYearMonth a 1-based one.
		String formatyearMonthday = activity.formatMonthLabel(activity.year, (activity.month - 1), activity.day);
		activity.titleView.setText(formatyearMonthday);
		String yearMonthString = activity.formatYearMonth(activity.year, activity.month);
		activity.loadData(yearMonthString);

	}

}

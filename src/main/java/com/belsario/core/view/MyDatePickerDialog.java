package com.belsario.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.belsario.core.R;

import java.util.Calendar;

/**
 * Date picker dialog with spinners (month is 0-based, as in Calendar). The day column can be
 * hidden to pick only a year and month.
 */
public class MyDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final DatePicker mDatePicker;
	private final OnDateSetListener mCallBack;

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context);
		mCallBack = callBack;
		setTitle(R.string.core_date_picker_title);
		setButton(BUTTON_POSITIVE, context.getString(R.string.core_dialog_ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.core_dialog_cancel), this);
		View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
		setView(view);
		mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
		// A null change listener means edits are reported only through OK.
		mDatePicker.init(year, monthOfYear, dayOfMonth, null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both buttons come here. Only OK with a callback reports a date, and cancel just closes.
		if (which == BUTTON_POSITIVE && mCallBack != null) {
			// Clearing focus commits a value typed into a spinner before it is read.
			mDatePicker.clearFocus();
			mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
		}
	}

	/**
	 * Visibility of the day column (View.VISIBLE / INVISIBLE / GONE).
	 */
	public void setYearMonthDayVisibility(int visibility) {
		// This looks up the platform's "day" view by id. If the picker has no such view, the call
		// does nothing.
		View day = mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		if (day != null) {
			day.setVisibility(visibility);
		}
	}

	/**
	 * Milliseconds of the given date (month 0-based) at the current time of day.
	 */
	public long getMillis(int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Hour, minute, second and milliseconds keep their current values. Calendar is lenient, so
		// day 30 of month 1 (February) rolls into March.
		calendar.set(year, monthOfYear, dayOfMonth);
		return calendar.getTimeInMillis();
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
	}
}

/*
 * Receives a date picked in the dialog and writes it to either the begin or the end date fields of
 * the activity. It then shows the formatted text in the matching view.
 */
package com.belsario.onecard.view;

import android.widget.DatePicker;

import com.belsario.core.view.MyDatePickerDialog;

class DatePickerListener implements MyDatePickerDialog.OnDateSetListener {
    final OneCardActivity activity;

    DatePickerListener(OneCardActivity a) {
        activity = a;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The activity's flag decides which end of the range this pick fills; the other end's
        // fields and view are left untouched.
        if (activity.isBeginDateSelected) {
            activity.beginYear = year;
            activity.beginMonth = monthOfYear;
            activity.beginDay = dayOfMonth;
            String date = OneCardActivity.formatDateFor(activity, activity.beginYear, activity.beginMonth,
                    activity.beginDay);
            activity.beginDateView.setText(date);
        } else {
            activity.endYear = year;
            activity.endMonth = monthOfYear;
            activity.endDay = dayOfMonth;
            String date = OneCardActivity.formatDateFor(activity, activity.endYear, activity.endMonth,
                    activity.endDay);
            activity.endDateView.setText(date);
        }
    }
}

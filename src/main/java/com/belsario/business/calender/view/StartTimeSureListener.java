/*
 * Confirm button of the start-time dialog: it writes the picked date and time into startTimeView
 * through the activity's dateFormat. It then resets the end row from that new start, so any end
 * time chosen earlier is replaced.
 */
package com.belsario.business.calender.view;

import android.view.View;

import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

class StartTimeSureListener implements View.OnClickListener
{
	final AddEventDayActivity activity;

	StartTimeSureListener(AddEventDayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Date startDate = DateUtil.parseWithPattern(activity.selectedDate+" "+activity.selectedTime,"yyyy-MM-dd HH:mm:ss");
		activity.startTimeView.setText(activity.dateFormat.format(startDate));
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(startDate);// end time moves to one day after the new start time
		endDate.add(Calendar.DATE, 1);
		activity.endTimeView.setText(DateUtil.formatDateTime(endDate));
		activity.startDialog.dismiss();
	}
};

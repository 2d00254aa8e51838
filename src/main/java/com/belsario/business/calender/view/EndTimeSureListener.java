/*
 * Confirm button of the end-time dialog: it joins the activity's selectedDate and selectedTime and
 * compares the result with the start row's text.
 */
package com.belsario.business.calender.view;

import android.view.View;
import android.widget.Toast;

import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.Date;

class EndTimeSureListener implements View.OnClickListener
{
	final AddEventDayActivity activity;

	EndTimeSureListener(AddEventDayActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v)
	{
		Date endDate = DateUtil.parseWithPattern(activity.selectedDate+" "+activity.selectedTime,"yyyy-MM-dd HH:mm:ss");
		Date startDate = DateUtil.parseWithPattern(activity.startTimeView.getText().toString().trim(),"yyyy-MM-dd HH:mm:ss");
		// before() is strict, so an end equal to the start is accepted; a rejected end shows a
		// toast, keeps the old end, and the dialog closes either way.
		if (endDate.before(startDate))
		{
			Toast.makeText(activity, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
		} else
		{
			activity.endTimeView.setText(activity.dateFormat.format(DateUtil.parseWithPattern(activity.selectedDate+" "+activity.selectedTime,"yyyy-MM-dd HH:mm:ss")));
		}
		activity.endDialog.dismiss();
	}
};

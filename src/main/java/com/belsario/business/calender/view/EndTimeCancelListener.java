/*
 * Cancel button of the end-time dialog: it dismisses the dialog and leaves endTimeView unchanged.
 */
package com.belsario.business.calender.view;

import android.view.View;

class EndTimeCancelListener implements View.OnClickListener
{

	final AddEventDayActivity activity;

	EndTimeCancelListener(AddEventDayActivity a)
	{
		this.activity = a;
	}

	@Override
	public void onClick(View v)
	{
		activity.endDialog.dismiss();
	}
};

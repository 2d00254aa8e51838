/*
 * Cancel button of the start-time dialog: it dismisses the dialog without changing either time
 * row.
 */
package com.belsario.business.calender.view;

import android.view.View;

class StartTimeCancelListener implements View.OnClickListener
{
	final AddEventDayActivity activity;
	StartTimeCancelListener(AddEventDayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startDialog.dismiss();
	}
};

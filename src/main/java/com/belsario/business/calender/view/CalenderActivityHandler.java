/*
 * Handler bound to the looper of the thread that creates it; it keeps the activity but passes
 * every message to the base Handler.
 */
package com.belsario.business.calender.view;

import android.os.Handler;
import android.os.Message;

class CalenderActivityHandler extends Handler
{
	final CalenderOoActivity activity;

	CalenderActivityHandler(CalenderOoActivity calenderOoActivity)
	{
		super();
		this.activity = calenderOoActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
	}
}

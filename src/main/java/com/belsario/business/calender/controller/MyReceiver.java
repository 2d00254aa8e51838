/*
 * Turns a reminder broadcast into the MyAlarm screen, passing along the repeat type and the event
 * id.
 */
package com.belsario.business.calender.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsario.business.calender.view.MyAlarm;

/** 日程提醒的闹钟到点：打开提醒页，带上重复方式和日程 id。 */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alarm = new Intent(context, MyAlarm.class);
		// Needed because a receiver's context is not an activity.
		alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Defaults to 1 for the repeat type and -1 for the id when an extra is missing.
		alarm.putExtra("_reType", intent.getIntExtra("_reType", 1));
		alarm.putExtra("_id", intent.getIntExtra("_id", -1));
		context.startActivity(alarm);
	}
}

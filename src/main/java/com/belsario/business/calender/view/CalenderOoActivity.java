/*
 * Main calendar screen: it shows all stored events in a calendar fragment and links to the event
 * list and the add-event form. onResume queries every event and replaces the fragment with a new
 * one, so events added, edited or deleted on other screens appear when the user returns.
 * gotoAddEvent passes the fragment's current date so the new event starts on that day.
 */
package com.belsario.business.calender.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.view.customcalendar.fragment.CalendarFragment;

import java.util.ArrayList;

/**
 * Main calendar screen
 */
@SuppressLint("HandlerLeak")
public class CalenderOoActivity extends CalenderFun
{



	private CalendarFragment calendarFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calenderoo);
        initDatabase();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ArrayList<CalendarEvent> list = queryEvents(null, null);
		// The handler and the day-selected listener both receive this activity.
		calendarFragment = new CalendarFragment(new CalenderActivityHandler(this),list);
		calendarFragment.setOnDaySelectedListener(new CalenderEventQuery(this));
		// replace() drops the fragment of the previous resume.
		getSupportFragmentManager().beginTransaction().replace(R.id.re_cotent, calendarFragment).show(calendarFragment).commit();
	}

	/**
	 *
	 *Go back
	 *
	 *@param view
	 */
	public void backView(View view)
	{
		finish();
	}

	/**
	 *
	 *Open the event list
	 *
	 *@param view
	 */
	public void gotoMyEventList(View view)
	{
		Intent intent = new Intent(CalenderOoActivity.this, MyEventListActivity.class);
		startActivity(intent);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 *
	 *Go to today 
	 *
	 *@param view
	 */
	public void returnToToday(View view)
	{
		// Relies on onResume having run, since that is where calendarFragment is assigned.
		calendarFragment.resetToToday();
	}


	/**
	 *
	 *jump to create an event page
	 *
	 *@param view
	 */
	public void gotoAddEvent(View view)
	{
		String selectTime = "";
		// Without a fragment the extra stays empty and AddEventDayActivity falls back to the
		// current date-time.
		if(calendarFragment!=null){
			selectTime = calendarFragment.getCurrentDateString();
		}
		Intent intent = new Intent(CalenderOoActivity.this, AddEventDayActivity.class);
		intent.putExtra("selectTime", selectTime);
		startActivity(intent);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}

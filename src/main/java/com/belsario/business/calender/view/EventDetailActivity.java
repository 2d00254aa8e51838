/*
 * Read-only view of one stored event, with buttons to edit or delete it. The id arrives as the
 * "eventID" extra and is handed to AddEventDayActivity under "_id", the key that screen reads.
 * onResume queries the row again each time, so after an edit the returning screen shows the saved
 * values.
 */
package com.belsario.business.calender.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.controller.CalenderFun;

import java.util.ArrayList;

/**
 * event details
 *
 *
 */
public class EventDetailActivity extends CalenderFun
{
	private TextView contentView;

	private TextView timeView;

	private TextView reuptimeView;

	private TextView reuptypeView;

	private ArrayList<CalendarEvent> events;

	private int eventId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_eventdetail);
		eventId = getIntent().getIntExtra("eventID", -1);

		contentView = (TextView) findViewById(R.id.event_content);
		timeView = (TextView) findViewById(R.id.event_time);
		reuptimeView = (TextView) findViewById(R.id.event_reuptime);
		reuptypeView = (TextView) findViewById(R.id.event_reuptype);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		events = queryEvents("id = ?", new String[] { String.valueOf(eventId) });
		CalendarEvent event = events.get(0);
		reuptypeView.setText(event.getRepeatType());
		contentView.setText(event.getContent());
		// Start and end share one view, on two lines.
		timeView.setText("开始："+event.getStartDate() + " \n结束：" + event.getEndDate());
		reuptimeView.setText(event.getRemindTime());

	}

	/**
	 *
	 * Modify an event
	 *
	 *@param view
	 */
	public void upGrad(View view)
	{
		Intent intent = new Intent(EventDetailActivity.this, AddEventDayActivity.class);
		// The edit form opens in edit mode because it receives an id rather than -1; this screen
		// stays underneath and refreshes in onResume.
		intent.putExtra("_id", eventId);
		startActivity(intent);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 *
	 *delete an event
	 *
	 *@param view
	 */
	public void delete(View view)
	{
		// After the row is deleted, finish returns to whichever screen opened this one.
		deleteEvent(eventId);
		finish();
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
}

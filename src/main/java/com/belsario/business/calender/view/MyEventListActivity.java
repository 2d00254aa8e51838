/*
 * Lists all stored events in a vertical RecyclerView with line dividers. The layout manager and
 * the divider are set up once in onCreate. onResume queries every event again and installs a new
 * adapter, so edits and deletions made on the detail screen show on return. A tap on a row reaches
 * onEventClick, which opens EventDetailActivity for that id.
 */
package com.belsario.business.calender.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.view.customcalendar.LineDividerDecoration;
import com.belsario.business.calender.view.customcalendar.adapter.EventRecyclerAdapter;
import com.belsario.business.calender.view.customcalendar.adapter.OnEventClickListener;

import java.util.ArrayList;

public class MyEventListActivity extends CalenderFun implements OnEventClickListener
{

	private ArrayList<CalendarEvent> events;

	private RecyclerView recyclerView;

	private RecyclerView.LayoutManager layoutManager;

	private EventRecyclerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_myeventlist);
		recyclerView = (RecyclerView) findViewById(R.id.mel_recycler);
		// Linear layout manager
		this.layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		//set item divider
		LineDividerDecoration decoration = new LineDividerDecoration(LinearLayoutManager.VERTICAL, 10, 10);
		decoration.setDividerThickness(1);
		decoration.setDividerColor(getResources().getColor(R.color.color_bg_gray1));
		recyclerView.addItemDecoration(decoration);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		events = queryAllEvents();
		adapter = new EventRecyclerAdapter(this, events);
		recyclerView.setAdapter(adapter);
		adapter.setOnEventClickListener(this);
		// An empty result still installs the new adapter, so any earlier rows are cleared, and the
		// toast tells the user there is nothing to show.
		if (events.size() == 0)
		{
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
		}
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


	@Override
	public void onEventClick(int id)
	{
		Intent intent = new Intent(MyEventListActivity.this, EventDetailActivity.class);
		// The key "eventID" must match the one EventDetailActivity reads.
		intent.putExtra("eventID", id);
		startActivity(intent);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}


}

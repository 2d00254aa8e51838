/*
 * Opens EventDetailActivity for a tapped event row. The id that the fragment's EventListAdapter
 * maps from the clicked view is passed under the eventID extra, followed by a slide-left
 * transition.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.view.EventDetailActivity;

class EventItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarFragment owner;

	EventItemClickListener(CalendarFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 启动事件详情
		Intent intent = new Intent(owner.getActivity(), EventDetailActivity.class);
		intent.putExtra("eventID", owner.eventAdapter.getEventIdFromView(view));
		owner.startActivity(intent);
		// Called right after startActivity so the animation applies to this launch.
		owner.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}
}

/*
 * Caches the three text views of one meeting row so getView can rebind a recycled row without
 * looking them up again.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.widget.TextView;

public final class MeetingListViewHolder {
	/** 会议标题*/
	TextView titleView;
	TextView dateView;
	TextView sendDateView;
	final MeetingListAdapter adapter;
	public MeetingListViewHolder(MeetingListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	
}

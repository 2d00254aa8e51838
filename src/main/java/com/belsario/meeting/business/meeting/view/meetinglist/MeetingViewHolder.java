/*
 * Holds the three text views of one meeting row so recycled rows skip repeated findViewById
 * lookups.
 */
package com.belsario.meeting.business.meeting.view.meetinglist;

import android.widget.TextView;

public final class MeetingViewHolder {
  final MeetingListAdapter adapter;
  TextView titleView;
  TextView detailView;
  TextView sendDateView;

  public MeetingViewHolder(MeetingListAdapter adapter) {
    this.adapter = adapter;
  }
}

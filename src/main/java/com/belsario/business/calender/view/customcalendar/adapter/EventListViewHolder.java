/*
 * Caches one event row's three text views and the id of the event last bound to it; the adapter
 * finds it again through the row's tag.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.widget.TextView;

class EventListViewHolder
{
  public int eventId;
  final EventListAdapter adapter;
  TextView timeView;
  TextView typeView;
  TextView contentView;

  EventListViewHolder(EventListAdapter adapter)
  {
    super();
    this.adapter = adapter;
  }
}

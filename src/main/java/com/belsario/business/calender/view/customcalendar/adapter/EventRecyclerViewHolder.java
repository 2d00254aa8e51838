/*
 * Holds one event card's text views, looked up once when the card is created, and reacts to taps
 * on the whole card. The adapter writes the bound event's id into eventId on each bind. onClick
 * passes that id to the listener captured at construction and does nothing when that listener was
 * null.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsario.business.calender.R;

class EventRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
  final EventRecyclerAdapter adapter;
  public int eventId;
  TextView yamView;
  TextView dayView;
  TextView weekdayView;
  TextView eventView;
  TextView timeView;
  private OnEventClickListener listener;

  public EventRecyclerViewHolder(EventRecyclerAdapter adapter, View itemView, OnEventClickListener listener)
  {
    super(itemView);
    this.adapter = adapter;
    this.yamView = (TextView) itemView.findViewById(R.id.item_tv_yam);
    this.dayView = (TextView) itemView.findViewById(R.id.item_tv_day);
    this.weekdayView = (TextView) itemView.findViewById(R.id.item_tv_weekday);
    this.eventView = (TextView) itemView.findViewById(R.id.item_tv_event);
    this.timeView = (TextView) itemView.findViewById(R.id.item_tv_time);
    this.listener = listener;
    // The whole item view is the click target, so a tap anywhere on the card reports the event.
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    if (listener != null)
    {
      listener.onEventClick(eventId);
    }
  }
}

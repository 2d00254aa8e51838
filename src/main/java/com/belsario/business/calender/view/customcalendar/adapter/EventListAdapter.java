/*
 * Feeds a list widget with calendar events, inflating one row per event that shows start time,
 * type and content. Rows are recycled through a holder kept as the view's tag. The holder also
 * stores the bound event's id, so a tapped row can be mapped back to its event with
 * getEventIdFromView. Replacing the list with setEvents notifies the widget to redraw.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapter
{
  private Context context;
  private ArrayList<CalendarEvent> events;

  public EventListAdapter(Context context, ArrayList<CalendarEvent> events)
  {
    this.context = context;
    this.events = events;
  }

  /**
   * Works only on views built by getView, whose tag is an EventListViewHolder; it returns the id
   * from that row's most recent bind.
   */
  public int getEventIdFromView(View v)
  {
    return ((EventListViewHolder) v.getTag()).eventId;
  }

  public CalendarEvent getEvent(int position)
  {
    return events.get(position);
  }

  /**
   * Keeps the given list reference itself and then requests a redraw; getCount reads its size, so
   * it must not be null.
   */
  public void setEvents(ArrayList<CalendarEvent> events)
  {
    this.events = events;
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return events.size();
  }

  @Override
  public Object getItem(int i)
  {
    return getEvent(i);
  }

  @Override
  public long getItemId(int i)
  {
    // The position serves as the item id.
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup)
  {
    CalendarEvent event = events.get(i);
    EventListViewHolder viewHolder;

    // A null view means no row is free for reuse, so a new one is inflated and its three text
    // views are looked up once and cached in the holder.
    if (view == null)
    {
      viewHolder = new EventListViewHolder(this);
      view = LayoutInflater.from(context).inflate(R.layout.item_eventlist, null);
      viewHolder.timeView = (TextView) view.findViewById(R.id.event_time);
      viewHolder.contentView = (TextView) view.findViewById(R.id.event_context);
      viewHolder.typeView = (TextView) view.findViewById(R.id.event_retype);
      view.setTag(viewHolder);
    }
    else
    {
      viewHolder = (EventListViewHolder) view.getTag();
    }

    viewHolder.timeView.setText(event.getStartTime());
    viewHolder.typeView.setText(event.getType());
    viewHolder.contentView.setText(event.getContent());
    // Written on every bind because a recycled row still carries the id of the event it showed
    // before.
    viewHolder.eventId = event.getEventId();

    return view;
  }

}

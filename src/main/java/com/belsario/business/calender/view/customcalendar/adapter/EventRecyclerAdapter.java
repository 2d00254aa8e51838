/*
 * Binds calendar events to a RecyclerView as cards showing year-month header, day, weekday, time
 * and content. Each start time is split at its space into a date of three hyphen-separated pieces
 * and a time part. The year-month header appears only on the first of consecutive events in the
 * same month. Taps are forwarded by the holders to the listener set here.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.view.customcalendar.date.DateUtil;

import java.util.ArrayList;

public class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerViewHolder>
{
  OnEventClickListener listener;
  private Context context;
  private ArrayList<CalendarEvent> events;

  public EventRecyclerAdapter(Context context, ArrayList<CalendarEvent> events)
  {
    this.context = context;
    this.events = events;
  }

  @Override
  public EventRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The listener is handed to each holder when it is created, so setOnEventClickListener must be
    // called before holders exist for taps on them to be reported.
    return new EventRecyclerViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_event, parent, false), listener);
  }

  @Override
  public void onBindViewHolder(EventRecyclerViewHolder holder, int position)
  {
    CalendarEvent event = events.get(position);
    // The start time must contain a space and a date with three hyphen-separated pieces, or the
    // indexing below throws.
    String[] datePieces = event.getStartTime().split(" ")[0].split("-");
    // The month and day pieces pass through Integer.valueOf, so leading zeros drop: a month piece
    // "03" shows as 3.
    holder.yamView.setText(datePieces[0] + "年" + Integer.valueOf(datePieces[1]) + "月");
    holder.dayView.setText(Integer.valueOf(datePieces[2]) + "");
    holder.timeView.setText(event.getStartTime().split(" ")[1]);
    holder.eventView.setText(event.getContent());
    holder.weekdayView.setText(DateUtil.getChineseWeekday(DateUtil.parseDate(event.getStartTime().split(" ")[0])));
    holder.eventId = event.getEventId();
    // 复用的条目需重新显示年月
    holder.yamView.setVisibility(View.VISIBLE);
    if (position > 0)
    {
      // Compares the first seven characters of both dates, the year and month pieces with their
      // hyphen. The header hides when the event above falls in the same month, so grouping depends
      // on the list being in date order.
      if (events.get(position - 1).getStartTime().split(" ")[0].substring(0, 7).equals(event.getStartTime().split(" ")[0].substring(0, 7)))
      {
        holder.yamView.setVisibility(View.GONE);
      }
    }
  }

  public void setOnEventClickListener(OnEventClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public int getItemCount()
  {
    return events.size();
  }


}

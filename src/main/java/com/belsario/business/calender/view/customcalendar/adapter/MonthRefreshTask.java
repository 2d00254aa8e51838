/*
 * Delayed second step of a month-day tap. It refills the grid from the rewound Calendar so the new
 * selection is drawn, then clears the shared isRefreshing flag that the tap set.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.view.ViewGroup;

import java.util.Calendar;

class MonthRefreshTask implements Runnable
{
  private final ViewGroup week;
  private final Calendar c;
  final MonthDayClickListener outer;

  MonthRefreshTask(MonthDayClickListener viewGroup, ViewGroup back, Calendar calendar)
  {
    this.outer = viewGroup;
    week = back;
    c = calendar;
  }

  @Override
  public void run()
  {
    outer.adapter.fillCalendarGrid(week, c);
    MonthPagerAdapter.isRefreshing = false;
  }
}

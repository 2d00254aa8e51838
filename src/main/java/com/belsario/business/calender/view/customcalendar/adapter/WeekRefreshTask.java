/*
 * Delayed second step of a week-day tap. It refills the row from the rewound Calendar so the new
 * selection is drawn, then clears the shared isRefreshing flag.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.view.ViewGroup;

import java.util.Calendar;

class WeekRefreshTask implements Runnable
{
  private final ViewGroup week;
  private final Calendar c;
  final WeekDayClickListener outer;

  WeekRefreshTask(WeekDayClickListener viewGroup, ViewGroup back, Calendar calendar)
  {
    this.outer = viewGroup;
    week = back;
    c = calendar;
  }

  @Override
  public void run()
  {
    outer.outer.fillWeekRow(week, c);
    WeekPagerAdapter.isRefreshing = false;
  }
}

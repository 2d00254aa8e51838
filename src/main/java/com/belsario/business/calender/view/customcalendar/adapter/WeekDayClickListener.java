/*
 * Handles a tap on a day in the week strip. It stores the cell's date as the shared selected and
 * linked date, sends message 90, then refills the row after 200 ms so the highlight moves. Unlike
 * the month tap, it does not set isRefreshing, though the refresh task clears it.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

class WeekDayClickListener implements View.OnClickListener
{
  private final ViewGroup cell;
  private final Calendar c;
  final WeekPagerAdapter outer;
  private final ViewGroup weekRow;

  WeekDayClickListener(WeekPagerAdapter pagerAdapter, ViewGroup viewGroup, Calendar calendar, ViewGroup viewGroup2)
  {
    this.outer = pagerAdapter;
    cell = viewGroup;
    c = calendar;
    weekRow = viewGroup2;
  }

  @Override
  public void onClick(View v)
  {
    WeekPagerAdapter.selectedDate = cell.getTag().toString();
    if (outer.handler != null)
    {
      outer.handler.sendEmptyMessage(90);
    }
    //将点击的日期同联动后的日期同
    WeekPagerAdapter.linkedDate = cell.getTag().toString();
    //向前移动一周
    c.add(Calendar.DATE, -7);
    // fillWeekRow left c seven days past the row's first day, and all seven cells share it, so the
    // rewind above makes the task redraw the same week.
    Runnable setSelectedDayRunnable = new WeekRefreshTask(this, weekRow, c);
    outer.handler.postDelayed(setSelectedDayRunnable, 200);
  }
}

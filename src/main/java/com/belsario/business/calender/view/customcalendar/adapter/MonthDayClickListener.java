/*
 * Handles a tap on an in-month day cell of the month grid. It records the cell's date as both the
 * selected and the linked date, sends message 90, and after 200 ms refills the grid so the
 * highlight moves. The shared isRefreshing flag stays true until that delayed refill finishes.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

class MonthDayClickListener implements View.OnClickListener
{
  private final ViewGroup cell;
  private final Calendar c;
  private final ViewGroup back;
  final MonthPagerAdapter adapter;

  MonthDayClickListener(MonthPagerAdapter adapter, ViewGroup viewGroup, Calendar calendar, ViewGroup viewGroup2)
  {
    this.adapter = adapter;
    cell = viewGroup;
    c = calendar;
    back = viewGroup2;
  }

  @Override
  public void onClick(View v)
  {
    MonthPagerAdapter.isRefreshing = true;
    MonthPagerAdapter.selectedDate = cell.getTag().toString();
    if (adapter.handler != null)
    {
      adapter.handler.sendEmptyMessage(90);
    }
    //将点击的日期同联动后的日期同
    MonthPagerAdapter.linkedDate = cell.getTag().toString();
    // The Calendar is the one object shared by all 42 cells of the grid, and filling left it 42
    // days past the first cell. Stepping back 42 days returns it to the grid's first day before
    // the refill.
    c.add(Calendar.DATE, -42);
    Runnable setSelectedDayRunnable = new MonthRefreshTask(this, back, c);
    adapter.handler.postDelayed(setSelectedDayRunnable, 200);
  }
}

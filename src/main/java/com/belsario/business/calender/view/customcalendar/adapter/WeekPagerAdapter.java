/*
 * Pages through single weeks, Monday to Sunday, reusing a small list of row views. instantiateItem
 * picks a row by position modulo the list size. bindWeek turns the position into that week's
 * Monday. fillWeekRow writes each day's number, label, colors, dot and click listener while
 * advancing one Calendar a day. Day taps reach the host through the handler. The selected date is
 * the static field of the base class, so this adapter and the month adapter read and write the
 * same value.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.view.customcalendar.date.DateUtil;
import com.belsario.business.calender.view.customcalendar.date.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WeekPagerAdapter extends BaseCalendarPagerAdapter
{

  /**
   * Null until setHandler; the day listener posts its delayed refill here without a check, so it
   * must be set before cells can be tapped.
   */
  Handler handler = null;
  private List<View> pages;
  /**
   * Fixed when the adapter is built and compared with each cell to pick the today style.
   */
  private String today = "";
  private ArrayList<String> markedDates = new ArrayList<String>();

  public WeekPagerAdapter(List<View> pages, ArrayList<String> markedDates)
  {
    this.pages = pages;
    this.markedDates = markedDates;
    Calendar c = new GregorianCalendar();
    c.setTimeInMillis(System.currentTimeMillis());
    this.today = DateUtil.formatDate(c);
    // Resets the static selected date to today for every pager adapter.
    selectedDate = DateUtil.formatDate(c);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {

  }

  @Override
  public int getCount()
  {
    // Page 4800 (getCount()/2) is the current week, so 4800 weeks, about 92 years, lie to each
    // side.
    return 9600;
  }

  /**
   * Requires row to hold 7 cells. c is the first day and ends seven days later, and it is the same
   * Calendar object held by every cell's WeekDayClickListener.
   */
  void fillWeekRow(ViewGroup row, Calendar c)
  {
    for (int j = 0; j < 7; j++)
    {
      final ViewGroup cell = (ViewGroup) row.getChildAt(j);
      final int date = c.get(Calendar.DAY_OF_MONTH);
      ((TextView) cell.findViewById(R.id.gongli)).setText(date + "");// Gongli
      // Term start and end labels take precedence over the LunarDate text.
      if (termStartDate.equals(DateUtil.formatDate(c)))
      {
        ((TextView) cell.findViewById(R.id.nongli)).setText("开学");// Nongli
      }
      else if (termEndDate.equals(DateUtil.formatDate(c)))
      {
        ((TextView) cell.findViewById(R.id.nongli)).setText("期末");// Nongli
      }
      else
      {
        ((TextView) cell.findViewById(R.id.nongli)).setText(new LunarDate(c).toString());// Nongli
      }
      cell.setTag(DateUtil.formatDate(c));
      // All seven listeners receive this one Calendar, which the tap later rewinds.
      cell.setOnClickListener(new WeekDayClickListener(this, cell, c, row));
      if (today.equals(DateUtil.formatDate(c)))
      {
        View parentView = cell.findViewById(R.id.cal_container);
        parentView.setBackgroundResource(todayBackground);
        ((TextView) cell.findViewById(R.id.gongli)).setTextColor(dayTextColor);
        ((TextView) cell.findViewById(R.id.nongli)).setTextColor(secondaryTextColor);
        // When another date is selected, today keeps the today style and skips both the
        // selected-date styling and the dot marker update below.
        if (!selectedDate.equals(today))
        {
          c.add(Calendar.DATE, 1);
          continue;
        }
      }
      else
      {
        View parentView = cell.findViewById(R.id.cal_container);
        parentView.setBackgroundResource(normalBackground);
        ((TextView) cell.findViewById(R.id.gongli)).setTextColor(dayTextColor);
        ((TextView) cell.findViewById(R.id.nongli)).setTextColor(secondaryTextColor);
      }

      // When today is itself the selected date, control reaches here and the selected style
      // replaces the today background.
      if (selectedDate.equals(DateUtil.formatDate(c)))
      {
        View parentView = cell.findViewById(R.id.cal_container);
        parentView.setBackgroundResource(selectedBackground);
        ((TextView) cell.findViewById(R.id.gongli)).setTextColor(selectedTextColor);
        ((TextView) cell.findViewById(R.id.nongli)).setTextColor(selectedTextColor);
      }
      else
      {
        View parentView = cell.findViewById(R.id.cal_container);
        parentView.setBackgroundResource(normalBackground);
        ((TextView) cell.findViewById(R.id.gongli)).setTextColor(dayTextColor);
        ((TextView) cell.findViewById(R.id.nongli)).setTextColor(secondaryTextColor);
      }
      if (markedDates.contains(DateUtil.formatDate(c)))
      {
        cell.findViewById(R.id.imv_point).setVisibility(View.VISIBLE);
        cell.findViewById(R.id.imv_point).setBackgroundResource(R.drawable.calendar_item_point);
      }
      else
      {
        cell.findViewById(R.id.imv_point).setVisibility(View.INVISIBLE);
      }
      // Each path advances c by exactly one day, so the row ends seven days past its start.
      c.add(Calendar.DATE, 1);
    }
  }

  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  /**
   * Finds the current week's Monday, shifts it by whole weeks according to pos and fills the row
   * from there.
   */
  public void bindWeek(ViewGroup back, int pos)
  {
    Calendar c = Calendar.getInstance();

    // 计算出天数
    int day = c.get(Calendar.DAY_OF_WEEK);
    // Back to this week's Monday; Sunday (1) is the week's last day.
    int minus = -((day + 5) % 7);
    // DAY_OF_WEEK runs from Sunday (1) to Saturday (7): Monday (2) gives -(7 % 7) = 0, Wednesday
    // (4) gives -(9 % 7) = -2, and Sunday (1) gives -(6 % 7) = -6.
    c.add(Calendar.DATE, minus);

    // 中间页对应本周
    int count = getCount() / 2;
    // 向后移动的周数
    int length = count - pos;
    // Weeks become days. For example, pos 4799 gives length 1 and a 7-day step back to the
    // previous week, while pos 4801 gives -7 days, the next week.
    length = length * 7;
    c.add(Calendar.DATE, -length);
    fillWeekRow(back, c);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // One view serves many positions, so it is detached from this container first if present,
    // because addView throws for a view that already has a parent.
    ViewGroup v = (ViewGroup) pages.get(position % pages.size());

    if (container.indexOfChild(v) != -1)
    {
      container.removeView(v);
    }
    // Any exception from addView is ignored, and the row is still bound below.
    try
    {
      container.addView(v);
    }
    catch (Exception e)
    {

    }

    // Rebinding on every instantiate overwrites the reused row with this position's week.
    bindWeek(v, position);

    return v;
  }

  /**
   * The new list is read from the next fill on; rows already drawn keep their current dots.
   */
  public void setMarkedDates(ArrayList<String> markedDates)
  {
    this.markedDates = markedDates;
  }

  public String getSelectedDate()
  {
    return selectedDate;
  }

  @Override
  public boolean isViewFromObject(View view, Object o)
  {
    return view == o;
  }


}

/*
 * Pages through months in a ViewPager, reusing a small list of page views that each hold a 6-row,
 * 7-column grid of day cells. instantiateItem picks a page view by position modulo the list size.
 * bindMonth turns the position into a month and the Monday that opens its grid. fillCalendarGrid
 * writes each cell's number, label, dot, colors and click listener while advancing one Calendar a
 * day. Day taps, taps on other months' days and the selected cell's row reach the host as messages
 * 90, 101 or 102, and 91 through the handler. selectedDate, linkedDate and isRefreshing are
 * static, so all pager adapters share them.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.os.Handler;
import android.os.Message;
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

public class MonthPagerAdapter extends BaseCalendarPagerAdapter
{
  /**
   * Recycled page views; positions map onto them modulo their count, so the list must not be
   * empty.
   */
  private List<View> pages;
  /**
   * Today's date as DateUtil formats it, fixed when the adapter is built and compared with each
   * cell to pick the today style.
   */
  private String today = "";
  /**
   * Formatted dates whose cells get a dot marker.
   */
  private ArrayList<String> markedDates = new ArrayList<String>();
  /**
   * Null until setHandler. Several senders check for null, but a day tap posts its delayed refill
   * here directly, so it must be set before cells can be tapped.
   */
  Handler handler = null;
  /**
   * One listener instance of each kind is shared by all out-of-month cells.
   */
  View.OnClickListener prevClickListener = new PreviousMonthClickListener(this);
  View.OnClickListener nextClickListener = new NextMonthClickListener(this);

  public MonthPagerAdapter(List<View> pages, ArrayList<String> markedDates)
  {
    this.pages = pages;
    this.markedDates = markedDates;
    Calendar c = new GregorianCalendar();
    c.setTimeInMillis(System.currentTimeMillis());
    this.today = DateUtil.formatDate(c);
    // Resets the static selected date to today each time an adapter of this kind is built.
    selectedDate = DateUtil.formatDate(c);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
  }

  @Override
  public int getCount()
  {
    // With page 1200 as the current month, 2400 pages reach 1200 months, 100 years, to each side.
    return 2400;
  }

  /**
   * Requires back to hold 6 rows of 7 cells and to carry the 0-based month text that bindMonth
   * stores as its tag. c is the first cell's date and ends 42 days later. Every cell's
   * MonthDayClickListener keeps this same Calendar object.
   */
  final void fillCalendarGrid(ViewGroup back, Calendar c)
  {
    // 6 行 × 7 列的月视图
    for (int i = 0; i < 6; i++)
    {
      final ViewGroup row = (ViewGroup) back.getChildAt(i);
      for (int j = 0; j < 7; j++)
      {
        final ViewGroup cell = (ViewGroup) row.getChildAt(j);
        final int date = c.get(Calendar.DAY_OF_MONTH);
        ((TextView) cell.findViewById(R.id.gongli)).setText(date + "");
        // Term start and end labels take precedence over the LunarDate text.
        if (termStartDate.equals(DateUtil.formatDate(c)))
        {
          ((TextView) cell.findViewById(R.id.nongli)).setText("开学");
        }
        else if (termEndDate.equals(DateUtil.formatDate(c)))
        {
          ((TextView) cell.findViewById(R.id.nongli)).setText("期末");
        }
        else
        {
          ((TextView) cell.findViewById(R.id.nongli)).setText(new LunarDate(c).toString());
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
        // The tag carries the formatted date that the day listener reads on tap.
        cell.setTag(DateUtil.formatDate(c));
        // Every cell first gets a day listener; for out-of-month cells it is replaced further down
        // by a month-switch listener.
        cell.setOnClickListener(new MonthDayClickListener(this, cell, c, back));
        if (today.equals(DateUtil.formatDate(c)))
        {
          View parentView = cell.findViewById(R.id.cal_container);
          parentView.setBackgroundResource(todayBackground);
          ((TextView) cell.findViewById(R.id.gongli)).setTextColor(dayTextColor);
          ((TextView) cell.findViewById(R.id.nongli)).setTextColor(secondaryTextColor);
          // When some other date is selected, the today style is final. This path skips the
          // selected-date styling and so repeats the out-of-month check here before moving to the
          // next day.
          if (!selectedDate.equals(today))
          {
            if (Integer.parseInt((String) back.getTag()) != c.get(Calendar.MONTH))
            {
              ((TextView) cell.findViewById(R.id.gongli)).setTextColor(secondaryTextColor);
              ((TextView) cell.findViewById(R.id.nongli)).setTextColor(secondaryTextColor);
              // Grey cells of the first row belong to the previous month, the others to the next.
              if (i == 0)
              {
                cell.setOnClickListener(nextClickListener);
              }
              else
              {
                cell.setOnClickListener(prevClickListener);
              }
            }
            // Each path through the loop body advances c by exactly one day, keeping the 42-day
            // total that the day listener rewinds.
            c.add(Calendar.DATE, 1);
            continue;
          }
        }
        else
        {
          View parentView = cell.findViewById(R.id.cal_container);
          parentView.setBackgroundResource(normalBackground);
          ((TextView) cell.findViewById(R.id.gongli)).setTextColor(dayTextColor);
        }
        // When today is itself the selected date, control reaches here and the selected style
        // replaces the today background.
        if (selectedDate.equals(DateUtil.formatDate(c)))
        {
          View parentView = cell.findViewById(R.id.cal_container);
          parentView.setBackgroundResource(selectedBackground);
          ((TextView) cell.findViewById(R.id.gongli)).setTextColor(selectedTextColor);
          ((TextView) cell.findViewById(R.id.nongli)).setTextColor(selectedTextColor);
          // 通知选中日期所在的行
          if (handler != null)
          {
            // Reports the selected cell's row index i, from 0 to 5, in obj under message 91.
            Message msg = handler.obtainMessage();
            msg.obj = i;
            msg.what = 91;
            handler.sendMessage(msg);
          }
        }
        else
        {
          View parentView = cell.findViewById(R.id.cal_container);
          parentView.setBackgroundResource(normalBackground);
          ((TextView) cell.findViewById(R.id.gongli)).setTextColor(dayTextColor);
          ((TextView) cell.findViewById(R.id.nongli)).setTextColor(secondaryTextColor);
        }

        // The tag holds the month at bind time, so days before the 1st and after the month's end
        // are greyed.
        if (Integer.parseInt((String) back.getTag()) != c.get(Calendar.MONTH))
        {
          ((TextView) cell.findViewById(R.id.gongli)).setTextColor(secondaryTextColor);
          ((TextView) cell.findViewById(R.id.nongli)).setTextColor(secondaryTextColor);
          // Grey cells in row 0 get the listener that sends 102; grey cells in later rows get the
          // one that sends 101.
          if (i == 0)
          {
            cell.setOnClickListener(nextClickListener);
          }
          else
          {
            cell.setOnClickListener(prevClickListener);
          }
          c.add(Calendar.DATE, 1);
        }
        else
        {
          // In-month cells are reset to full opacity; out-of-month cells keep whatever alpha they
          // already had.
          cell.setAlpha(1.0f);
          c.add(Calendar.DATE, 1);
        }
      }
    }
  }

  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  /**
   * Maps page pos to the month pos minus 1200 months from now, tags the page with it and fills the
   * grid from the Monday that opens it; pos 1201 is next month.
   */
  public void bindMonth(ViewGroup back, int pos, ArrayList<String> events)
  {
    Calendar c = Calendar.getInstance();
    // 第 1200 页对应本月
    c.add(Calendar.MONTH, -(1200 - pos));
    // Stores the 0-based Calendar.MONTH value as text for fillCalendarGrid's out-of-month check.
    back.setTag(c.get(Calendar.MONTH) + "");
    // Steps back to day 1 of that month.
    c.add(Calendar.DATE, -(c.get(Calendar.DATE) - 1));
    int day = c.get(Calendar.DAY_OF_WEEK);

    // DAY_OF_WEEK runs from Sunday (1) to Saturday (7). If the 1st is a Wednesday (4), minus is 2
    // and becomes -2, landing on Monday. If it is a Sunday (1), minus is -1 and becomes 1 - 7 =
    // -6. If it is a Monday (2), minus is 0 and becomes -7, so a full earlier week fills row 0.
    // The grid therefore always starts on a Monday before the 1st.
    int minus = (day - 2);
    minus = -minus < 0 ? -minus : -minus - 7;

    c.add(Calendar.DATE, minus);
    fillCalendarGrid(back, c);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {

    // One view serves many positions. addView throws when a view already has a parent, so the view
    // is detached first if it is in this container, and the catch logs any other failure.
    ViewGroup v = (ViewGroup) pages.get(position % pages.size());

    if (container.indexOfChild(v) != -1)
    {
      container.removeView(v);
    }

    try
    {
      container.addView(v);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Rebinding on every instantiate overwrites the reused view with this position's month.
    bindMonth(v, position, markedDates);

    return v;
  }

  /**
   * The field is static, so the change is seen by every pager adapter; it shows on the next fill.
   */
  public void setSelectedDate(String selectedDate)
  {
    this.selectedDate = selectedDate;
  }

  /**
   * The new list is read from the next fill on; grids already drawn keep their current dots.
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
    // Each page's key object is its view itself.
    return view == o;
  }


}

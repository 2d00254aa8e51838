/*
 * Loads the events of a tapped day. It asks the activity for events whose start date lies between
 * the tapped date and the following day, and hands the result to the list adapter, which redraws
 * itself.
 */
package com.belsario.business.calender.view;

import com.belsario.business.calender.view.customcalendar.adapter.EventListAdapter;
import com.belsario.business.calender.view.customcalendar.date.DateUtil;
import com.belsario.business.calender.view.customcalendar.fragment.OnDaySelectedListener;

import java.util.Calendar;

class CalenderEventQuery
  implements OnDaySelectedListener
{
  final CalenderOoActivity activity;

  CalenderEventQuery(CalenderOoActivity calenderOoActivity)
  {
    this.activity = calenderOoActivity;
  }

  @Override
  public void onDaySelected(EventListAdapter adapter, String date)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(DateUtil.parseDate(date));
    // Field 5 is Calendar.DATE, so this moves one day ahead. The result, formatted by DateUtil, is
    // the upper bound of the range, paired with the tapped date string as the lower bound.
    calendar.add(5, 1);
    adapter.setEvents(this.activity.queryEvents("startdate between datetime (?) and datetime (?)", new String[] { date, DateUtil.formatDate(calendar) }));
  }
}

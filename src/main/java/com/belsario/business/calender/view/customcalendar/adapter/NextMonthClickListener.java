/*
 * Click handler for the grey out-of-month cells in the month grid's first row. It sends message
 * 102 to the adapter's handler and does nothing while that handler is null.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.os.Message;
import android.view.View;

class NextMonthClickListener implements View.OnClickListener
{

  final MonthPagerAdapter adapter;

  NextMonthClickListener(MonthPagerAdapter adapter)
  {
    super();
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v)
  {
    if (adapter.handler != null)
    {
      Message msg = adapter.handler.obtainMessage();
      msg.what = 102;
      adapter.handler.sendMessage(msg);
    }
  }
}

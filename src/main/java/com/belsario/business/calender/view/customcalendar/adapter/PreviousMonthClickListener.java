/*
 * Click handler for grey out-of-month cells in rows after the month grid's first. It sends message
 * 101 to the adapter's handler and does nothing while that handler is null.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.os.Message;
import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener
{

  final MonthPagerAdapter adapter;

  PreviousMonthClickListener(MonthPagerAdapter adapter)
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
      msg.what = 101;
      adapter.handler.sendMessage(msg);
    }
  }
}

/*
 * Callback that receives the event id stored on a tapped event card.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

public interface OnEventClickListener
{
  void onEventClick(int eventId);
}

/*
 * Callback receiving the event list adapter and the chosen day as yyyy-MM-dd.
 */
package com.belsario.business.calender.view.customcalendar.fragment;

import com.belsario.business.calender.view.customcalendar.adapter.EventListAdapter;

/**
 * 选中日期监听器
 *
 */
public interface OnDaySelectedListener {
	
	void onDaySelected(EventListAdapter eventAdapter,String date);

}

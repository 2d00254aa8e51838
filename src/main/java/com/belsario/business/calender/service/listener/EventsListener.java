/*
 * Receives the outcome of EventLoadTask: either an error text or the parsed terms.
 */
package com.belsario.business.calender.service.listener;

import com.belsario.business.calender.model.EventRecord;

import java.util.ArrayList;

/** 校历加载的结果。 */
public interface EventsListener {
	void showMessage(String message);

	void onEventsLoaded(ArrayList<EventRecord> events);
}

/*
 * Outcome of AddScheduleRequest: success, or an error message to show.
 */
package com.belsario.schedule.business.schedule.service;

public interface AddScheduleListener {
	void onAddScheduleSuccess();

	void onAddScheduleError(String message);
}

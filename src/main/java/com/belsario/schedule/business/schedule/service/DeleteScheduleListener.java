/*
 * Outcome of DeleteScheduleRequest: success, or an error with its message.
 */
package com.belsario.schedule.business.schedule.service;

public interface DeleteScheduleListener {
	void onDeleteScheduleSuccess();

	void onDeleteScheduleError(String message);
}

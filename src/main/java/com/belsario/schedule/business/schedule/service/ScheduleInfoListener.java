/*
 * Outcome of ScheduleInfoRequest: the schedule's four text parts, or an error message.
 */
package com.belsario.schedule.business.schedule.service;

public interface ScheduleInfoListener {
	void onScheduleInfoResponse(String title, String startTime, String endTime, String content);

	void onScheduleInfoError(String message);
}

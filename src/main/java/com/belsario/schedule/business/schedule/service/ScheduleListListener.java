/*
 * Gets ScheduleListRequest pages, possibly a cached first page before the fresh one, or errors.
 */
package com.belsario.schedule.business.schedule.service;

import com.belsario.schedule.business.schedule.entity.ScheduleList;

public interface ScheduleListListener {
	void onScheduleListResponse(ScheduleList list);

	void onScheduleListError(String message);
}

/*
 * Outcome of SharePersonListRequest: persons in reply order, possibly none, or an error message.
 */
package com.belsario.schedule.business.schedule.service;

import com.belsario.schedule.business.schedule.entity.SharePerson;

import java.util.List;

public interface SharePersonListListener {
	void onSharePersonListResponse(List<SharePerson> list);

	void onSharePersonListError(String error);
}

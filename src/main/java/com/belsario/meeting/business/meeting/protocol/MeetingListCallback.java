/*
 * Receives either one list page or a failure, each tagged with the page number that was requested,
 * so replies can be matched to their page.
 */
package com.belsario.meeting.business.meeting.protocol;

import com.belsario.meeting.business.meeting.data.MeetingListResult;

/**
 * 会议列表请求的回调。
 */
public interface MeetingListCallback {

	void onDataLoaded(MeetingListResult result, int page);

	void onLoadFailed(String errMsg, int page);
}

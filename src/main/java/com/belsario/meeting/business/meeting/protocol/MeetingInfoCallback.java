/*
 * Receives the outcome of one meeting detail request: either the meeting's fields, with absent
 * ones as empty strings, or an error message.
 */
package com.belsario.meeting.business.meeting.protocol;

import java.util.List;

/**
 * 会议详情请求的回调。
 */
public interface MeetingInfoCallback {

	void onInfoLoaded(String title, String sender, String meetingTime, String place, String content, List<String> personnel);

	void onInfoFailed(String errMsg);
}

/*
 * One meeting of a list page, fixed after construction and Serializable so it can be put into a
 * Bundle or Intent.
 */
package com.belsario.meeting.business.meeting.data;

import java.io.Serializable;

/**
 * 一条会议：编号、标题、会议时间（"yyyy-MM-dd HH:mm"）。
 */
public class MeetingItem implements Serializable {

	/**
	 * A fixed version id, so serialized copies stay readable after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String meetingTime;

	public MeetingItem(String id, String title, String meetingTime) {
		this.id = id;
		this.title = title;
		this.meetingTime = meetingTime;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMeetingTime() {
		return meetingTime;
	}
}

/*
 * One page of the meeting list as MeetingListRequest fills it. The setters take the reply's raw
 * strings and convert type and total to int through StringUtils.toInt.
 */
package com.belsario.meeting.business.meeting.data;

import com.belsario.core.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页会议列表：会议类型、总条数和本页的会议（MeetingItem）。
 */
public class MeetingListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MeetingItem> items = new ArrayList<MeetingItem>();
	private int meetingType;
	private int total;

	/**
	 * Returned as a raw List, whose elements are MeetingItem objects.
	 */
	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}

	public void setItems(List<MeetingItem> items) {
		// Copies the given list, so later changes the caller makes to it do not reach this page.
		this.items = new ArrayList<MeetingItem>(items);
	}

	public int getMeetingType() {
		return meetingType;
	}

	public void setMeetingType(String meetingType) {
		this.meetingType = StringUtils.toInt(meetingType);
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = StringUtils.toInt(total);
	}
}

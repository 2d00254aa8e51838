/*
 * Holder for one stored event, as built by CalenderFun.queryEvents. Several getters are aliases
 * that return the same field.
 */
package com.belsario.business.calender.model;

/**
 * 一条日程（events 表的一行）。开始、结束时间为 yyyy-MM-dd HH:mm:ss；提醒和重复为显示用的文字。
 */
public class CalendarEvent {
	private int id;
	private String content;
	private String startDate;
	private String endDate;
	private String remindTime;
	private String repeatType;

	public CalendarEvent(int id, String content, String startDate, String endDate, String remindTime, String repeatType) {
		this.id = id;
		this.content = content;
		this.startDate = startDate;
		this.endDate = endDate;
		this.remindTime = remindTime;
		this.repeatType = repeatType;
	}

	public int getId() {
		return id;
	}

	/**
	 * Alias of getId.
	 */
	public int getEventId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Returns the full start date-time, the same string as getStartDate.
	 */
	public String getStartTime() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public String getRepeatType() {
		return repeatType;
	}

	/**
	 * Same value as getRepeatType.
	 */
	public String getType() {
		return repeatType;
	}
}

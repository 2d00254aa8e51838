/*
 * One school term. EventManager compares its dates as plain strings, so they must be zero-padded
 * yyyy-MM-dd to order correctly.
 */
package com.belsario.business.calender.model;

/**
 * 校历中的一个学期：学年、学期、开学日与期末日（yyyy-MM-dd）。
 */
public class EventRecord {
	public final String schoolYear;
	public final String term;
	public final String startDate;
	public final String endDate;

	public EventRecord(String schoolYear, String term, String startDate, String endDate) {
		this.schoolYear = schoolYear;
		this.term = term;
		this.startDate = startDate;
		this.endDate = endDate;
	}
}

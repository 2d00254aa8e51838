/*
 * Mutable holder for a date range, kept as two strings, and its lesson list. No field is checked
 * or defaulted, so each reads null until set, and the list getter returns the stored list itself.
 */
package com.belsario.business.jw.myschedule_module.entitiy;

import java.util.ArrayList;

public class CourseInfo {
	private String endDate;
	private String startDate;
	private ArrayList<LessonInfo> LessonList;
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public ArrayList<LessonInfo> getLessonList() {
		return LessonList;
	}
	public void setLessonList(ArrayList<LessonInfo> lessonList) {
		LessonList = lessonList;
	}

}

/*
 * Mutable holder for a schedule: the current week, a start date kept as an unparsed string, the
 * total number of weeks and the list of lessons. Setters store values as given with no checks.
 * getLessonList returns the stored list itself, so changes made through it show in this object.
 */
package com.belsario.business.jw.myschedule_module.entitiy;

import java.util.ArrayList;

public class CourseDetailInfo {

	private long currentWeek;

	public long getCurrentWeek() {
		return currentWeek;
	}

	public void setCurrentWeek(long currentWeek) {
		this.currentWeek = currentWeek;
	}

	private String startDate;

	private ArrayList<LessonInfo> LessonList;

	private long totalWeeks;

	public ArrayList<LessonInfo> getLessonList() {
		return LessonList;
	}

	public String getStartDate() {
		return startDate;
	}

	public long getTotalWeeks() {
		return totalWeeks;
	}

	public void setLessonList(ArrayList<LessonInfo> lessonList) {
		LessonList = lessonList;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTotalWeeks(long totalWeeks) {
		this.totalWeeks = totalWeeks;
	}

}

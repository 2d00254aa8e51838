/*
 * Value object holding a week number, a course name, a course location and a number, all set by
 * the constructor and changeable afterwards through setters.
 */
package com.belsario.business.jw.myschedule_module.entitiy;

/**
 * PackageName: com.belsario.business.jw.myschedule_module.entitiy<br>
 * ClassName: WeekOfCourseInfo<br>
 * Description: 课表视图适配所需参数实体类<br>
 */
public class WeekOfCourseInfo {
	private int week;
	private String courseName;
	private String courseLocation;
	private int number;

	/**
	 * Stores all four arguments as given: names and locations may be null, and the ints are not
	 * range-checked.
	 */
	public WeekOfCourseInfo(int week, String courseName,
			String courseLocation, int number) {
		super();
		this.week = week;
		this.courseName = courseName;
		this.courseLocation = courseLocation;
		this.number = number;
	}

	public String getCourseLocation() {
		return courseLocation;
	}

	public String getCourseName() {
		return courseName;
	}

	public int getNumber() {
		return number;
	}

	public int getWeek() {
		return week;
	}

	public void setCourseLocation(String courseLocation) {
		this.courseLocation = courseLocation;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setWeek(int week) {
		this.week = week;
	}

}

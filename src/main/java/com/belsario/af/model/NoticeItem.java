/*
 * Holds one notice read from server XML and normalizes some fields as they are set: the title's
 * fullwidth parentheses become ASCII ones, the time keeps only its text before the first space,
 * and the new and top flags arrive as strings that StringUtils.toInt converts. isNew and isTop
 * turn those flags into the booleans that NoticeXmlParser uses to order items, and getIdArray
 * collects the ids of a list.
 */
package com.belsario.af.model;

import com.belsario.core.model.BaseModel;
import com.belsario.core.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NoticeItem extends BaseModel implements Serializable {
	private String title = null;
	private String department = null;
	private String time = null;
	private String source = null;
	private int newFlag = 0;
	private int topFlag = 0;
	private String[] attachNames;
	private String[] attachUrls;
	private String[] attachIds;

	public NoticeItem() {
		// Fills every string field with "" and both flags with 0, so a parser can create an empty
		// item and then fill it through the setters.
		this("", "", "", "", "", 0, 0);
	}

	public NoticeItem(String id, String title, String department,
			String time, String source, int newFlag, int topFlag) {
		this.setId(id);
		this.title = title;
		this.department = department;
		this.time = time;
		this.source = source;
		this.newFlag = newFlag;
		this.topFlag = topFlag;

	}

	/**
	 * The array is as long as the list and position i holds item i's id; a null element leaves
	 * null at its position, and a null list gives an empty array rather than null.
	 */
	public static String[] getIdArray(List<NoticeItem> aList) {
		if (aList != null) {
			int count = aList.size();

			String[] list = new String[count];
			for (int i = 0; i < count; i++) {
				NoticeItem item = aList.get(i);
				if (item != null) {
					list[i] = item.getId();
				}
			}

			return list;
		} else {
			return new String[0];
		}
	}

	public String getTitle() {
		// A null title reads as "", while the department, time and source getters return what is
		// stored, null included.
		return title != null ? title : "";
	}

	public void setTitle(String title) {
		// Turns （ and ） into ( and ); a null argument throws NullPointerException here.
		this.title = title.replace("（", "(").replace("）", ")");
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		// A value holding a date and a clock time separated by a space keeps only the date part;
		// "" stays "" because splitting it yields one empty element.
		String[] arr = time.split(" ");
		this.time = arr[0];
	}

	public String getSource() {
		return source;
	}

	public void setNewFlag(String newFlag) {
		this.newFlag = StringUtils.toInt(newFlag);
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = StringUtils.toInt(topFlag);
	}

	public boolean isNew() {
		// Only exactly 1 counts as new, while any positive top flag counts as top, so a flag of 2
		// is top but not new.
		return newFlag == 1;
	}

	public boolean isTop() {
		return topFlag > 0;
	}

	public String[] getAttachNames() {
		return attachNames;
	}


	public String[] getAttachUrls() {
		return attachUrls;
	}
	public String[] getAttachIds() {
		return attachIds;
	}

}

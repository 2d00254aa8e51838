package com.belsario.notice.business.notice.entity;

import java.io.Serializable;

/**
 * One notice of a list as the detail page receives it (in the "noticeBundles" extra, keyed by its
 * position): what the list already shows of it.
 */
public class NoticeInfo implements Serializable {
	/**
	 * Travels serialized in an Intent's Bundle; the fixed id keeps both sides matching.
	 */
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String department;
	private final String time;
	private final String source;
	private final int isNew;
	private final int isTop;
	private final String[] attachNames;
	private final String[] attachUrls;
	private final String[] attachIds;

	/**
	 * The arrays are kept as given, not copied; NoticeListFun passes isNew and isTop as 1 or 0.
	 */
	public NoticeInfo(String title, String department, String time, String source, int isNew, int isTop,
			String[] attachNames, String[] attachUrls, String[] attachIds) {
		this.title = title;
		this.department = department;
		this.time = time;
		this.source = source;
		this.isNew = isNew;
		this.isTop = isTop;
		this.attachNames = attachNames;
		this.attachUrls = attachUrls;
		this.attachIds = attachIds;
	}

	public String getTitle() {
		return title;
	}

	public String getDepartment() {
		return department;
	}

	public String getTime() {
		return time;
	}
}

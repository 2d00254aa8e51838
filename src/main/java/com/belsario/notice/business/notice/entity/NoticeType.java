package com.belsario.notice.business.notice.entity;

/**
 * A notice type: its id and name.
 */
public class NoticeType {
	/**
	 * Keys the list requests and the tabs; "-1" is the one type of a list without tabs.
	 */
	private final String id;
	private final String name;

	public NoticeType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

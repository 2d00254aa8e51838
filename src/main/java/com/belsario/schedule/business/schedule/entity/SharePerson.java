/*
 * Immutable account and name of one person from the getSharePersonList reply, as
 * SharePersonListRequest builds it.
 */
package com.belsario.schedule.business.schedule.entity;

/**
 * 把日程共享给当前用户的人（帐号、姓名）。
 */
public class SharePerson {
	private final String account;
	private final String name;

	public SharePerson(String account, String name) {
		this.account = account;
		this.name = name;
	}

	public String getAccount() {
		return account;
	}

	public String getName() {
		return name;
	}
}

/*
 * Immutable holder record built once from six strings in constructor order. Each getter returns
 * its value unchanged and nothing is parsed or checked, so amounts and times keep whatever text
 * form the caller gave.
 */
package com.belsario.onecard.entity;

/**
 * 持卡人信息：持卡人、人员编号、部门、卡号、余额、发卡时间
 */
public class OneCardBalance {

	private final String name;
	private final String cardNo;
	private final String department;
	private final String account;
	private final String balance;
	private final String time;

	public OneCardBalance(String name, String cardNo, String department, String account, String balance, String time) {
		this.name = name;
		this.cardNo = cardNo;
		this.department = department;
		this.account = account;
		this.balance = balance;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getDepartment() {
		return department;
	}

	public String getAccount() {
		return account;
	}

	public String getBalance() {
		return balance;
	}

	public String getTime() {
		return time;
	}
}

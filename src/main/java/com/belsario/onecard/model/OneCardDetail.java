/*
 * Mutable transaction record with public string fields; OneCardInfoAdapter shows every field
 * except month.
 */
package com.belsario.onecard.model;

/**
 * 一笔一卡通流水（消费或充值）：所属月份、时间（yyyy-MM-dd HH:mm）、金额、地点、之后的余额
 */
public class OneCardDetail {
	public String month;
	public String time;
	public String value;
	public String place;
	public String balance;
}

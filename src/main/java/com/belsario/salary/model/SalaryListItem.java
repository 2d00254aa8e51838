/*
 * Plain holder for one other-income row, filled field by field.
 */
package com.belsario.salary.model;

/**
 * 一笔其他收入（getqtsr）：名称、金额、发放日期
 */
public class SalaryListItem {
	public String name;
	public String amount;
	public String date;
}

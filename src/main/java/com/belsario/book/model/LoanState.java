package com.belsario.book.model;

/**
 * 借阅情况
 */

public enum LoanState {
	// 已过期
	OVERDUE,
	// 即将到期
	DUE_SOON,
	// 未到期
	NOT_DUE,
	// 已归还
	RETURNED;
}

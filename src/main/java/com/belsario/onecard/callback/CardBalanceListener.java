/*
 * Receives the outcome of a balance query: the balance record on success, or an error text.
 */
package com.belsario.onecard.callback;

import com.belsario.onecard.model.CardBalance;

/**
 * 一卡通余额查询的结果（CardBalanceConn）
 */
public interface CardBalanceListener {

	void onCardBalanceLoaded(CardBalance result);

	void onCardBalanceError(String error);
}

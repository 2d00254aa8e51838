/*
 * Immutable pair of strings, the balance and the card id, in the form CardBalanceListener receives
 * on a successful query.
 */
package com.belsario.onecard.model;

/**
 * 一卡通余额：余额（ye）和卡号（kh）
 */
public class CardBalance {

	private final String balance;
	private final String cardId;

	public CardBalance(String balance, String cardId) {
		this.balance = balance;
		this.cardId = cardId;
	}

	public String getBalance() {
		return balance;
	}

	public String getCardId() {
		return cardId;
	}
}

/*
 * Receives the outcome of a card balance fetch: the balance text on success, or a numeric code on
 * failure, each tagged with the request type.
 */
package com.belsario.business.mh.myportal.remote.callback;

/**
 * 餐卡余额查询的回调（CardBalanceManager.fetchBalance）
 */
public interface CardBalanceCallback {

	/** balance: 余额文字，requestType: 调用时的 CardBalanceManager.requestType */
	void onBalanceLoaded(int requestType, String balance);

	void onBalanceFailed(int requestType, int code);
}

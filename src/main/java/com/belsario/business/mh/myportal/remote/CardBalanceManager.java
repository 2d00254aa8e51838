/*
 * Keeps one shared balance loader, so requests started through it do not overlap. fetchBalance
 * stores context, token and callback and starts a request only when idle; otherwise it returns the
 * busy instance unchanged. CardBalanceConn resets idle and calls notifyCallback with the static
 * requestType.
 */
package com.belsario.business.mh.myportal.remote;

import android.content.Context;

import com.belsario.business.mh.myportal.remote.callback.CardBalanceCallback;

public class CardBalanceManager {

	public static int requestType = 0;

	static CardBalanceManager instance = null;

	boolean idle = true;

	private CardBalanceCallback callback = null;

	Context context = null;

	private boolean cancelled = false;

	String token = null;

	private CardBalanceManager() {
	}

	/**
	 * 空闲时开始查询餐卡余额
	 */
	public static CardBalanceManager fetchBalance(Context context,
			CardBalanceCallback callback, String token) {
		if (instance == null) {
			instance = new CardBalanceManager();
		}
		if (instance.isIdle()) {
			instance.context = context;
			instance.token = token;
			instance.callback = callback;
			instance.startLoad();
		}
		return instance;
	}

	/**
	 * Notify the registered callback.
	 * 
	 * @param content
	 *            the content.
	 */
	final void notifyCallback(final int requestType, String content) {
		if (cancelled) {
			return;
		}
		// A null balance becomes onBalanceFailed with code 0; nothing is delivered while cancelled
		// is set.
		if (content != null) {
			callback.onBalanceLoaded(requestType, content);
		} else {
			callback.onBalanceFailed(requestType, 0);
		}
	}

	/**
	 * 开始异步加载查询
	 */
	private void startLoad() {
		idle = false;
		new CardBalanceConn(this);
	}

	private boolean isIdle() {
		return idle;
	}

}

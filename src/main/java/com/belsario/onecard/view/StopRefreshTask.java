/*
 * Ends the consumption list's refresh spinner; posted with an 800 ms delay after each response.
 */
package com.belsario.onecard.view;

class StopRefreshTask implements Runnable {
	private final ConsumeBillFragment owner;

	StopRefreshTask(ConsumeBillFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refresher.setRefreshing(false);
	}
}

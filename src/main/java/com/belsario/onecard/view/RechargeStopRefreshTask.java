package com.belsario.onecard.view;

/**
 * Posted with a delay to stop the recharge list's refresh spinner.
 */
class RechargeStopRefreshTask implements Runnable {
	private final RechargeListFragment owner;

	RechargeStopRefreshTask(RechargeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Needs the fragment's refresher to exist by the time this runs.
		owner.refresher.setRefreshing(false);
	}
}

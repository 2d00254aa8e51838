/*
 * Pull-to-refresh for the recharge list: resets to page 1, empties the adapter and requests the
 * first page again.
 */
package com.belsario.onecard.view;

import android.support.v4.widget.SwipeRefreshLayout;

class RechargeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final RechargeListFragment owner;

	RechargeRefreshListener(RechargeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.page = 1;
		owner.adapter.clear();
		RechargeListFragment.requestPage(owner, owner.page);
	}
}

/*
 * Loads the next recharge page when scrolling stops near the end of the list after a downward
 * scroll. onScrolled sets hasMore from the direction of the latest scroll step.
 */
package com.belsario.onecard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RechargeScrollListener extends RecyclerView.OnScrollListener {
	private final RechargeListFragment owner;

	RechargeScrollListener(RechargeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

		// Example: with 12 items, stopping with index 10 visible (10 > 9) requests the next page.
		// The page counter is raised before the request.
		if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() > layoutManager.getItemCount() - 3) {
			if (owner.hasMore) {
				RechargeListFragment.requestPage(owner, ++owner.page);
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		if (dy > 0) {
			owner.hasMore = true;
		} else {
			owner.hasMore = false;
		}
	}
}

/*
 * Pull-to-refresh for the consumption list: hides the sticky header, resets to page 1, empties the
 * adapter and requests the first page again.
 */
package com.belsario.onecard.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class ConsumeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final ConsumeBillFragment owner;

	ConsumeRefreshListener(ConsumeBillFragment owner) {
		this.owner = owner;
	}

	@Override public void onRefresh() {
		owner.stickyCover.setVisibility(View.INVISIBLE);
		owner.page=1;
		owner.adapter.clear();
		ConsumeBillFragment.requestPage(owner, owner.page);
	}
}

/*
 * Loads the next page of sceneries when the grid stops scrolling with its last cell visible.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import android.widget.AbsListView;

/**
 * 风景网格滚到底部停下时加载下一页。
 */
class GridScrollListener implements AbsListView.OnScrollListener {
    final SchoolSceneryListPage page;

    GridScrollListener(SchoolSceneryListPage page) {
	this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	// Example: with 20 cells, loading starts once scrolling is idle and position 19 is visible.
	// Exceptions from loading are only printed.
	if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
	    try {
		page.loadSceneryList();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    }
}

/*
 * Handles a swipe to a new scenery type page by syncing the nav bar and reloading that type's
 * sceneries. The page's navClicked flag marks selections caused by a nav tap; those skip the
 * reload here. The flag is cleared after every selection.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import android.support.v4.view.ViewPager;

/**
 * 风景类型页切换：滑到新的一页时（不是点导航引起的）选中对应导航项、重新加载该类型的风景，并把导航项滚到可见处。
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SchoolSceneryListPage page;

    PageChangeListener(SchoolSceneryListPage page) {
	this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
	// For a swipe, the nav selection is moved, the image cache and the list are reset, and the
	// first page of the new type is loaded.
	if (!page.navClicked) {
	    page.clearNavSelection();
	    page.selectNavItem(position);
	    page.setCurrentTypeIndex(position);
	    page.initImageCache(0);
	    page.resetSceneryList();
	    try {
		page.loadSceneryList();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    // This assumes one nav child per page: it scrolls the nav bar to the left edge of the
	    // child at the page's index.
	    page.navScrollView.smoothScrollTo(page.navContainer.getChildAt(position).getLeft(), 0);
	}
	// Cleared for every selection, so only the one selection right after a nav tap is skipped.
	page.navClicked = false;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

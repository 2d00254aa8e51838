package com.belsario.af;

/**
 * Fills a NaviBarViewPager when it loads its pages, and hears which page the user picks.
 */
public interface NaviBarViewPagerCallback {

	/**
	 * Called on every loadPages; it is expected to call setPages.
	 */
	public void onPagerInit(NaviBarViewPager viewPager);

	public void onPageSelected(NaviBarViewPager viewPager, int position);
}

/*
 * Serves one news fragment per column from a list the caller built; the list is held by reference,
 * not copied.
 */
package com.belsario.business.mh.homepage_m.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsario.business.mh.homepage_m.fragment.NewsListFragment;

import java.util.ArrayList;

/**
 * 新闻栏目的分页适配器，每个栏目一个 NewsListFragment
 */
class NewsPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<NewsListFragment> fragments;

	NewsPagerAdapter(FragmentManager fm, ArrayList<NewsListFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment is attached for the position yet.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/** 所有栏目回到顶部并从第一页重新加载 */
	void reset() {
		for (NewsListFragment fragment : fragments) {
			fragment.scrollToTopAndRefresh();
		}
	}
}

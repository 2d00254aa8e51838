/*
 * Supplies a list of ready-made views as ViewPager pages. A view is added to the pager when it is
 * shown and removed when the pager lets it go.
 */
package com.belsario.af.notice.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one view each.
 */
public class NoticePagerAdapter extends PagerAdapter {

	private List<? extends View> views = new ArrayList<View>();

	public NoticePagerAdapter() {
	}

	public NoticePagerAdapter(List<? extends View> views) {
		setViews(views);
	}

	public void setViews(List<? extends View> views) {
		// A null list becomes an empty one, so getCount returns 0 rather than failing.
		this.views = views == null ? new ArrayList<View>() : views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view still attached from an earlier pass is not added again, since adding a view that
		// already has a parent throws.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages after setViews swaps the
		// list.
		return POSITION_NONE;
	}
}

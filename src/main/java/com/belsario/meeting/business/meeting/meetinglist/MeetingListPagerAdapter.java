/*
 * Exposes a fixed list of MeetingListTab objects to a ViewPager, using each tab as the page key
 * and its root view as the page view. The list is shared with ListPage, so its size sets the page
 * count.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class MeetingListPagerAdapter extends PagerAdapter {
	List<MeetingListTab> tabs;
	public MeetingListPagerAdapter(List<MeetingListTab> tabs) {
		super();
		this.tabs =  tabs;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		 ((ViewPager) container).removeView((LinearLayout) object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(tabs.get(position).getView(), 0);
		// The tab, not its view, is returned as the page key; isViewFromObject matches it back to
		// its view by identity.
		return tabs.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((MeetingListTab)object).getView();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}

package com.belsario.meeting.business.meeting.meetinglist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Each page is the root view of a MeetingListTab, and the tab itself is the page key.
 */
public class MeetingListPagerAdapter extends PagerAdapter {
	List<MeetingListTab> tabs;
	public MeetingListPagerAdapter(List<MeetingListTab> tabs) {
		super();
		this.tabs =  tabs;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		 ((ViewPager) arg0).removeView((LinearLayout) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(tabs.get(arg1).getView(), 0);
		return tabs.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page belongs to a key when the view is that tab's root view.
		return arg0 == ((MeetingListTab)arg1).getView();
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returns no state, so pages are not restored from saved state.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}

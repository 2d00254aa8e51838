/*
 * Supplies NoticeTestFragment's pager with pageCount placeholder pages, each a small inflated view
 * with a text label. It also logs every page selection.
 */
package com.belsario.af.notice.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.NaviBarViewPagerCallback;
import com.belsario.core.R;

import java.util.ArrayList;

class NoticeTestPageListener implements NaviBarViewPagerCallback {

	final NoticeTestFragment fragment;
	private final int pageCount;
	
	NoticeTestPageListener(NoticeTestFragment fragment, int pageCount){
		this.fragment = fragment;
		this.pageCount = pageCount;
	}
	
	private View createPageView(String content){
		// Inflated with no parent and not attached, so the pager adapter can add the view itself.
		View rs = LayoutInflater.from(fragment.context).inflate(R.layout.af_notice_fragment_test_vc, null, false);
		TextView textView = (TextView)rs.findViewById(R.id.af_notice_test_vc_title);
		textView.setText(content);
		return rs;
	}
	
	@Override
	public void onPagerInit(NaviBarViewPager viewPager) {
		// Both lists are rebuilt on every init. For pageCount 4, the titles are ni_0 to ni_3 and
		// the page texts are vp_child_0 to vp_child_3.
		fragment.titles = new ArrayList<String>();
		fragment.pages = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			fragment.titles.add("ni_" + i);
			fragment.pages.add(createPageView("vp_child_" + i));
		}
		fragment.pagerAdapter.setViews(fragment.pages);
		// The pages are handed over with position 0 selected first.
		fragment.viewPager.setPages(fragment.titles, fragment.pagerAdapter, 0);
	}

	@Override
	public void onPageSelected(NaviBarViewPager viewPager, int position) {
		// Only logs the selected position, at error level.
		Log.e("== NoticeFragmentTest.java ==", "viewPageSelected() " + position);
	}

}

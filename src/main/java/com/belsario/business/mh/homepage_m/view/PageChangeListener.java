/*
 * Keeps the tab strip in step with the news pager. On each page change it records the index,
 * restyles every tab and scrolls the strip just enough to show the selected tab. Every child of
 * tabContainer must be a TextView.
 */
package com.belsario.business.mh.homepage_m.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * 新闻翻页时把对应标签标为选中（颜色 selectedColor、14 号字），其余还原，并让选中标签滚到可见处
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final M_HomePageAty activity;

	PageChangeListener(M_HomePageAty activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabIndex = position;
		for (int i = 0; i < activity.tabContainer.getChildCount(); i++) {
			TextView tab = (TextView) activity.tabContainer.getChildAt(i);
			tab.setTextColor(i == position ? activity.selectedColor : activity.normalColor);
			tab.setTextSize(i == position ? 14 : 12);
		}
		TextView selected = (TextView) activity.tabContainer.getChildAt(position);
		if (selected != null) {
			activity.selectedTab = selected;
			int left = selected.getLeft();
			int right = selected.getRight();
			int scrollX = activity.tabScrollView.getScrollX();
			int width = activity.tabScrollView.getWidth();
			// Scrolls only when the tab is cut off; for example left 300, right 420, scrollX 0 and
			// width 360 scroll to 60, so the tab's right edge meets the strip's.
			if (left < scrollX) {
				activity.tabScrollView.smoothScrollTo(left, 0);
			} else if (right > scrollX + width) {
				activity.tabScrollView.smoothScrollTo(right - width, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

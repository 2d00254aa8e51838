/*
 * Measures the laid-out tab strip once and widens every tab to an equal share of screenWidth when
 * their summed widths fall short. It then styles tab 0 as selected unless another page is already
 * current.
 */
package com.belsario.business.mh.homepage_m.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 新闻标签排好后调用一次：所有标签加起来不满一屏时平分屏宽；并把第一个标签标为选中。
 * 同一标签可能登记两次，第二次什么也不做。
 */
class TabLayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
	final M_HomePageAty activity;
	final TextView tab;
	private boolean done = false;

	TabLayoutObserver(M_HomePageAty activity, TextView tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener first, together with the done flag, keeps the relayout that
		// setLayoutParams triggers from running this again.
		tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (done) {
			return;
		}
		done = true;
		int count = activity.tabContainer.getChildCount();
		int total = 0;
		for (int i = 0; i < count; i++) {
			total += activity.tabContainer.getChildAt(i).getWidth();
		}
		if (count > 0 && total < activity.screenWidth) {
			// For example, 1080 px over 7 tabs gives 154 each, and the 2 px left over stay empty.
			int width = activity.screenWidth / count;
			for (int i = 0; i < count; i++) {
				ViewGroup.LayoutParams params = activity.tabContainer.getChildAt(i).getLayoutParams();
				if (params.width != width) {
					params.width = width;
					activity.tabContainer.getChildAt(i).setLayoutParams(params);
				}
			}
		}
		TextView first = (TextView) activity.tabContainer.getChildAt(0);
		if (first != null && activity.tabIndex == 0) {
			first.setTextColor(activity.selectedColor);
			first.setTextSize(14);
		}
	}
}

/*
 * A ViewPager that calls its PagerCallback each time it is shown again, so it can move to the
 * selected date's page.
 */
package com.belsario.business.calender.view.customcalendar.fragment.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belsario.business.calender.view.customcalendar.callback.PagerCallback;

/**
 * 日历里的月视图或周视图：再次显示出来时（HandMoveLayout 收起或展开），让监听者翻到选中日期所在的页。
 */
public class HasTwoAdapterViewpager extends ViewPager {
	private PagerCallback listener;

	public HasTwoAdapterViewpager(Context context) {
		super(context);
	}

	public HasTwoAdapterViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(PagerCallback listener) {
		this.listener = listener;
	}

	/**
	 * Called by HandMoveLayout after it hides the other pager. The callback runs after the view
	 * becomes visible.
	 */
	void reveal() {
		setVisibility(VISIBLE);
		// With no listener the pager only becomes visible and stays on its current page.
		if (listener != null) {
			listener.refreshPager(this);
		}
	}
}

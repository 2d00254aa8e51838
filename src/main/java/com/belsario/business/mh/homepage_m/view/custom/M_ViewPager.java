/*
 * ViewPager that neither intercepts nor handles touches while its flag is false, so swipes fall
 * through and no paging gesture starts.
 */
package com.belsario.business.mh.homepage_m.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页新闻的 ViewPager；setIs(false) 时不响应滑动翻页
 */
public class M_ViewPager extends ViewPager {

	private boolean enabled = true;

	public M_ViewPager(Context context) {
		super(context);
	}

	public M_ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIs(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the pager's own gesture tracking is skipped entirely when
		// disabled.
		return enabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return enabled && super.onTouchEvent(ev);
	}
}

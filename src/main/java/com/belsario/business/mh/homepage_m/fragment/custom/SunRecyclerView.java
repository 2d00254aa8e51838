/*
 * RecyclerView that swallows all touches while the loading flag is set and otherwise acts as a
 * plain RecyclerView.
 */
package com.belsario.business.mh.homepage_m.fragment.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 新闻列表；下拉刷新进行中（setLoading(true)）时不响应触摸与滚动
 */
public class SunRecyclerView extends RecyclerView {

	private boolean loading = false;

	public SunRecyclerView(Context context) {
		super(context);
	}

	public SunRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// While loading, true claims the gesture from the item views and super is skipped, so
		// nothing scrolls.
		return loading || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return loading || super.onTouchEvent(e);
	}
}

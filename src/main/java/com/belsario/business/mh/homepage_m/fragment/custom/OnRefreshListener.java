/*
 * Called from PullToRefreshView each time a pull is released past the refresh distance.
 */
package com.belsario.business.mh.homepage_m.fragment.custom;

/**
 * 下拉刷新触发时回调
 */
public interface OnRefreshListener {
	public void onRefresh();
}

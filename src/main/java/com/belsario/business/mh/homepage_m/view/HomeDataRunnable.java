/*
 * Carries one list of banner items to the home page's view when run, and does nothing if the
 * presenter's view reference has become null.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.newhomepage.model.AdItem;

import java.util.ArrayList;

/**
 * 在主线程把轮播数据交给首页；首页已关闭（presenter 已释放）时不做
 */
class HomeDataRunnable implements Runnable {
	final HomeDataCallback callback;
	final ArrayList<AdItem> adItems;

	HomeDataRunnable(HomeDataCallback callback, ArrayList<AdItem> adItems) {
		this.callback = callback;
		this.adItems = adItems;
	}

	@Override
	public void run() {
		if (callback.presenter.view != null) {
			callback.presenter.view.showBannerData(adItems);
		}
	}
}

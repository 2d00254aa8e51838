/*
 * Receives the banner ad result for HomePagePresenter. On error it prints the message and calls
 * the view's fallback banner directly; on success it posts a HomeDataRunnable holding the items to
 * the presenter's handler.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.newhomepage.model.AdItem;
import com.belsario.business.mh.newhomepage.callback.RecommendCallback;

import java.util.ArrayList;

class HomeDataCallback implements RecommendCallback{
	final HomePagePresenter presenter;
	HomeDataCallback(HomePagePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onError(String msg) {
		System.out.println(msg);
		presenter.view.showBanner();
	}
	@Override
	public void onLoaded(ArrayList<AdItem> adItems) {
		presenter.handler.post(new HomeDataRunnable(this, adItems));
	}
}

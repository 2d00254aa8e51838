/*
 * Passes loaded news categories straight to the presenter's view as tabs; load errors are ignored,
 * so the tab row stays empty.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.homepage.task.NewsLoadListener;

import java.util.List;

class NewsCallback implements NewsLoadListener{
	final HomePagePresenter presenter;
	NewsCallback(HomePagePresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void onNewsLoaded(List<NewsItem> list) {
		presenter.view.showTabs(list);
	}
	@Override
	public void onError(String error) {
	}
}

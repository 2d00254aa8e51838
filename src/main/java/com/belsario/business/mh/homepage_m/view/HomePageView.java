/*
 * Implemented by M_HomePageAty. HomeDataCallback calls showBanner as the fallback when ads fail,
 * and NewsCallback hands loaded news to showTabs.
 */
package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.newhomepage.model.AdItem;

import java.util.ArrayList;
import java.util.List;

public interface HomePageView {
	public void showBanner();
	public void showBannerData(ArrayList<AdItem> adItems);
	public void showTabs(List<NewsItem> list);
}

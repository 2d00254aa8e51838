/*
 * Turns a banner tap into an Intent for the web module and hands it to onIntentReady; the url
 * extra is the activity's urls entry at the tapped position.
 */
package com.belsario.business.mh.homepage_m.view;

import android.content.Intent;
import android.text.TextUtils;

import com.belsario.core.view.banner.Banner;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 点轮播图：按位置取 urls 里的地址，在网页模块中打开；占位的空白地址不处理
 */
class BannerClickListener implements Banner.OnBannerClickListener {
	final M_HomePageAty activity;

	BannerClickListener(M_HomePageAty activity) {
		this.activity = activity;
	}

	@Override
	public void OnBannerClick(int position) {
		// A null list, or a position outside it such as 2 with two urls, is ignored.
		if (activity.urls == null || position < 0 || position >= activity.urls.size()) {
			return;
		}
		String url = activity.urls.get(position);
		if (url == null || TextUtils.isEmpty(url.trim()) || "null".equals(url)) {
			return;
		}
		Intent intent = new Intent(activity, WebModuleOaActivity.class);
		intent.putExtra("url", url);
		activity.onIntentReady(intent);
	}
}

/*
 * Callbacks for a news-section request: the section list, or an error text.
 */
package com.belsario.business.mh.homepage.task;

import com.belsario.business.mh.homepage.model.NewsItem;

import java.util.List;

/**
 * 新闻栏目请求的结果
 */
public interface NewsLoadListener {
	public void onNewsLoaded(List<NewsItem> list);

	public void onError(String error);
}

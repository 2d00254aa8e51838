/*
 * Receives one page of news with the server's total page count, or a failure message; NewsListTask
 * calls one of the two per reply.
 */
package com.belsario.business.mh.newhomepage.callback;

import com.belsario.business.mh.newhomepage.model.NewsItem;

import java.util.ArrayList;

/**
 * 新闻列表请求的结果：一页新闻与总页数，或失败提示
 */
public interface NewsListView {
	public void onNewsLoaded(ArrayList<NewsItem> newsList, int totalPages);

	public void onLoadFailed(String msg);
}

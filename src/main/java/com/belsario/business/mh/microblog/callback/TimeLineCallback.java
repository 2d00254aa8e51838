package com.belsario.business.mh.microblog.callback;

import com.belsario.business.mh.microblog.model.MicroBlog;

import java.util.ArrayList;

/**
 * Receives the result of a UserTimeLineRequest.
 */
public interface TimeLineCallback {
	/**
	 * 一页微博加载完成
	 */
	void getTimeLineSucess(ArrayList<MicroBlog> timeLineList);

	/**
	 * 加载失败
	 */
	void getTimeLineErr(String errMessage);

	/**
	 * 没有更多微博了
	 */
	void noMoreData();
}

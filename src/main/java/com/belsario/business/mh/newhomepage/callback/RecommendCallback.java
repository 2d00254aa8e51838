/*
 * Receives the parsed carousel ads from RecommendPageTask, or an error message when the request or
 * the parsing fails.
 */
package com.belsario.business.mh.newhomepage.callback;

import com.belsario.business.mh.newhomepage.model.AdItem;

import java.util.ArrayList;

/**
 * 轮播广告请求的结果
 */
public interface RecommendCallback {
	public void onLoaded(ArrayList<AdItem> adItems);

	public void onError(String msg);
}

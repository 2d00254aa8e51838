/*
 * Delivers one page of the affair list, or a failure message from the server.
 */
package com.belsario.affairs.business.affairs.service;

import com.belsario.affairs.business.affairs.model.AffairsPage;

/**
 * 事务列表一页的结果：onResult(null) 为取数出错，onFailure 带服务端的提示。
 */
public interface AffairsListCallback {
	void onResult(AffairsPage page);

	void onFailure(String message);
}

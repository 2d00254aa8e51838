/*
 * Delivers a loaded affair's details, or a message when loading fails.
 */
package com.belsario.affairs.business.affairs.protocol;

import com.belsario.affairs.business.affairs.model.AffairDetailInfo;

/**
 * 事务详情（AffairTableDetailRequest 的结果）。
 */
public interface AffairDetailLoadCallback {
	void onDetailLoaded(AffairDetailInfo info);
	void onDetailFailed(String message);
}

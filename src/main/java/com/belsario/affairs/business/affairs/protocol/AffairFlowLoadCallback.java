/*
 * Delivers an affair's flow steps, or a message when they cannot be loaded.
 */
package com.belsario.affairs.business.affairs.protocol;

import com.belsario.affairs.business.affairs.data.AffairFlowItem;
import java.util.List;

/**
 * 事务流程（AffairFlowRequest 的结果）。
 */
public interface AffairFlowLoadCallback {
	void onFlowLoaded(List<AffairFlowItem> items);
	void onFailed(String message);
}

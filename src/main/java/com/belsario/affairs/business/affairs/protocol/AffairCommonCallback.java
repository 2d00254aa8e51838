/*
 * Delivers the tasks of an affair's current step, or a message when loading fails.
 */
package com.belsario.affairs.business.affairs.protocol;

import com.belsario.affairs.business.affairs.data.AffairTaskItem;
import java.util.List;

/**
 * 事务当前环节的任务（AffairDetailRequest 的结果）。
 */
public interface AffairCommonCallback {
	void onItemsLoaded(List<AffairTaskItem> items);
	void onLoadFailed(String message);
}

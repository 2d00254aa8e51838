/*
 * Has a single callback for a step's operators; since the argument can be null, implementations
 * check it before reading the names.
 */
package com.belsario.affairs.business.affairs.protocol;

import com.belsario.affairs.business.affairs.data.AffairOperatorInfo;

/**
 * 一个环节的人员（AffairNodeRequest 的结果；出错时为 null）。
 */
public interface AffairNodeCallback {
	void onOperatorsLoaded(AffairOperatorInfo info);
}

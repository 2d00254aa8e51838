/*
 * Callback that carries the prompt text to show before an opinion is submitted.
 */
package com.belsario.affairs.business.affairs.protocol;

/**
 * 提交意见前的提示（AffairSendConfigRequest 的结果）。
 */
public interface AffairSendConfigCallback {
	void onSendConfigLoaded(String message);
}

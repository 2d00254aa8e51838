/*
 * Receives the result of a submit request: success, or an error message.
 */
package com.belsario.affairs.business.affairs.protocol;

/**
 * 提交意见（AffairSubmitRequest 的结果）。
 */
public interface AffairSubmitCallback {
	void onSendSuccess();
	void onSendError(String message);
}

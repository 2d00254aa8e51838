/*
 * Reports that an affair send-back succeeded, or why it failed.
 */
package com.belsario.affairs.business.affairs.protocol;

/**
 * 退回（AffairBackRequest 的结果）。
 */
public interface AffairBackCallback {
	void onBackSuccess();
	void onBackError(String message);
}

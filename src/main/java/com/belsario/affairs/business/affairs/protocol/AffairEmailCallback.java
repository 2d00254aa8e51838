/*
 * Gives the two outcomes of a circulation request: go on to enter an opinion, or fail with a
 * message.
 */
package com.belsario.affairs.business.affairs.protocol;

/**
 * 传阅（AffairEmailRequest 的结果）：可以直接填意见时回调 onSuggestionRequested。
 */
public interface AffairEmailCallback {
	void onSuggestionRequested();
	void onActionFailed(String message);
}

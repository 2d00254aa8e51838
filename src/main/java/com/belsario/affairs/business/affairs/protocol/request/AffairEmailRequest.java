/*
 * Asks the server, on construction, whether a circulated affair can take an opinion directly. A
 * code-1 reply calls onSuggestionRequested, and any failure calls onActionFailed with its message.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.protocol.AffairEmailCallback;

import org.dom4j.Element;

/**
 * 传阅件能否直接填意见（getAffairEmail）：参数 affairId；应答 code 1 或带 message 的 code 0。构造时即发出。
 */
public class AffairEmailRequest extends AffairRequest {

	private final AffairEmailCallback callback;

	public AffairEmailRequest(Context context, String affairId, AffairEmailCallback callback,
			String url, String appToken) {
		this.callback = callback;
		send(context, "getAffairEmail", url, appToken, "affairId", affairId);
	}

	@Override
	protected void onResult(Element root) {
		// The reply body is not read: a code of 1 alone means the opinion page may open.
		callback.onSuggestionRequested();
	}

	@Override
	protected void onError(String message) {
		callback.onActionFailed(message);
	}
}

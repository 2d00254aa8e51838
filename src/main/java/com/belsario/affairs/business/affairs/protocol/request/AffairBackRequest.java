/*
 * Sends a return request as soon as it is constructed and passes the reply on to the callback. A
 * code of 1 reaches onBackSuccess, and any failure reaches onBackError with its message.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.protocol.AffairBackCallback;

import org.dom4j.Element;

/**
 * 退回事务（backAffair）：参数 affairId、message（退回的理由）；应答 code 1，或带 message 的 code 0。
 * 构造时即发出。
 */
public class AffairBackRequest extends AffairRequest {

	private final AffairBackCallback callback;

	public AffairBackRequest(Context context, String affairId, String backMessage, AffairBackCallback callback,
			String url, String appToken) {
		// The callback is set before send so it is already in place when the request goes out.
		this.callback = callback;
		send(context, "backAffair", url, appToken, "affairId", affairId, "message", backMessage);
	}

	@Override
	protected void onResult(Element root) {
		callback.onBackSuccess();
	}

	@Override
	protected void onError(String message) {
		callback.onBackError(message);
	}
}

/*
 * Fetches the prompt shown before an opinion is submitted, and always answers through
 * onSendConfigLoaded.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.protocol.AffairSendConfigCallback;

import org.dom4j.Element;

/**
 * 提交意见前给用户看的提示（getAffairSendConfig）：应答 &lt;message/&gt;；出错时回调出错的提示。构造时即发出。
 */
public class AffairSendConfigRequest extends AffairRequest {

	private final AffairSendConfigCallback callback;

	public AffairSendConfigRequest(Context context, AffairSendConfigCallback callback, String url,
			String appToken) {
		this.callback = callback;
		send(context, "getAffairSendConfig", url, appToken);
	}

	@Override
	protected void onResult(Element root) {
		callback.onSendConfigLoaded(text(root, "message"));
	}

	@Override
	protected void onError(String message) {
		// Errors reuse the success callback, so the caller shows the error text in place of the
		// prompt and cannot tell the two apart.
		callback.onSendConfigLoaded(message);
	}
}

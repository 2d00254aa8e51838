/*
 * Sends an opinion submission with eight named parameters when constructed. A code-1 reply goes to
 * onSendSuccess, and any failure goes to onSendError with its message.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.protocol.AffairSubmitCallback;

import org.dom4j.Element;

/**
 * 提交办理意见（submitAffair）：参数 affairId、nodeId、selectedUser（下一环节办理人编号，逗号分隔）、opinion、
 * tableName、ftzd、ftfs、zid；应答 code 1，或带 message 的 code 0。构造时即发出。
 */
public class AffairSubmitRequest extends AffairRequest {

	private final AffairSubmitCallback callback;

	public AffairSubmitRequest(Context context, String affairId, String nodeId, String selectedUser,
			String opinion, String tableName, String ftzd, String ftfs, String zid,
			AffairSubmitCallback callback, String url, String appToken) {
		this.callback = callback;
		// The pairs go out in this order, and a null argument is sent as an empty string by send.
		send(context, "submitAffair", url, appToken, "affairId", affairId, "nodeId", nodeId, "selectedUser",
				selectedUser, "opinion", opinion, "tableName", tableName, "ftzd", ftzd, "ftfs", ftfs, "zid", zid);
	}

	@Override
	protected void onResult(Element root) {
		callback.onSendSuccess();
	}

	@Override
	protected void onError(String message) {
		callback.onSendError(message);
	}
}

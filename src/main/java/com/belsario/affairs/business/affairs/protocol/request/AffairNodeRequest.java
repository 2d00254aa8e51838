/*
 * Looks up a step's operator names, either by node or by affair plus task code. The trimmed text
 * of each name element is collected into one AffairOperatorInfo, which is handed to
 * onOperatorsLoaded.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.data.AffairOperatorInfo;
import com.belsario.affairs.business.affairs.protocol.AffairNodeCallback;

import org.dom4j.Element;

/**
 * 一个环节的人员（getAffairNodeOperators）：按 nodeId 取该环节的办理人，或按 affairId 和 taskCode 取退回时
 * 经手的人；应答 &lt;name/&gt;*。出错时回调 null。构造时即发出。
 */
public class AffairNodeRequest extends AffairRequest {

	private final AffairNodeCallback callback;

	public AffairNodeRequest(Context context, String nodeId, AffairNodeCallback callback, String url,
			String appToken) {
		this.callback = callback;
		send(context, "getAffairNodeOperators", url, appToken, "nodeId", nodeId);
	}

	public AffairNodeRequest(Context context, String affairId, String taskCode, AffairNodeCallback callback,
			String url, String appToken) {
		this.callback = callback;
		send(context, "getAffairNodeOperators", url, appToken, "affairId", affairId, "taskCode", taskCode);
	}

	@Override
	protected void onResult(Element root) {
		AffairOperatorInfo info = new AffairOperatorInfo();
		for (Element n : root.elements("name")) {
			// Names are trimmed of surrounding whitespace and appended in document order.
			info.getItems().add(n.getTextTrim());
		}
		callback.onOperatorsLoaded(info);
	}

	@Override
	protected void onError(String message) {
		// The error message is dropped: callers get null instead of an info object and must check
		// for it before reading the items.
		callback.onOperatorsLoaded(null);
	}
}

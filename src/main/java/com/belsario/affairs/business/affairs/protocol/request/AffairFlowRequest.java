/*
 * Fetches an affair's handling history and maps every step element to an AffairFlowItem holding
 * person, opinion, state and time. The list goes to AffairFlowLoadCallback.onFlowLoaded, and an
 * error message goes to onFailed.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.data.AffairFlowItem;
import com.belsario.affairs.business.affairs.protocol.AffairFlowLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 事务的办理流程（getAffairFlow）：参数 affairId；应答 &lt;step&gt;&lt;person/&gt;&lt;opinion/&gt;&lt;state/&gt;
 * &lt;time/&gt;&lt;/step&gt;*，按时间先后。构造时即发出。
 */
public class AffairFlowRequest extends AffairRequest {

	private final AffairFlowLoadCallback callback;

	public AffairFlowRequest(Context context, String affairId, AffairFlowLoadCallback callback,
			String url, String appToken) {
		this.callback = callback;
		send(context, "getAffairFlow", url, appToken, "affairId", affairId);
	}

	@Override
	protected void onResult(Element root) {
		// Items keep the order of the step elements, so the list keeps the order the server sends.
		// A reply with no steps gives an empty list rather than a failure.
		List<AffairFlowItem> items = new ArrayList<AffairFlowItem>();
		for (Element s : root.elements("step")) {
			AffairFlowItem item = new AffairFlowItem();
			item.setPerson(text(s, "person"));
			item.setOpinion(text(s, "opinion"));
			item.setState(text(s, "state"));
			item.setTime(text(s, "time"));
			items.add(item);
		}
		callback.onFlowLoaded(items);
	}

	@Override
	protected void onError(String message) {
		callback.onFailed(message);
	}
}

/*
 * Asks for the tasks at an affair's current step and turns each returned task element into an
 * AffairTaskItem. Every listed child is copied into the item through text. The finished list goes
 * to AffairCommonCallback.onItemsLoaded, and failures go to onLoadFailed with the message.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.data.AffairTaskItem;
import com.belsario.affairs.business.affairs.protocol.AffairCommonCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 事务当前环节的任务（getAffairTasks）：参数 affairId；应答 &lt;task&gt;*，每个带 taskCode、taskCodeDec、
 * sfqyqm、operatorType、operatorIds、operatorTypes、operatorNames、status、nodeId、nextNodeId、nodeType。
 * 已办的事务服务端答 code 0。构造时即发出。
 */
public class AffairDetailRequest extends AffairRequest {

	private final AffairCommonCallback callback;

	public AffairDetailRequest(Context context, String affairId, AffairCommonCallback callback,
			String url, String appToken) {
		// The callback is assigned before send, so the field is already set if send reports a
		// result or error before the constructor returns.
		this.callback = callback;
		send(context, "getAffairTasks", url, appToken, "affairId", affairId);
	}

	@Override
	protected void onResult(Element root) {
		// There is one item per task element, in document order. A reply with no task elements
		// still calls onItemsLoaded, with an empty list.
		List<AffairTaskItem> items = new ArrayList<AffairTaskItem>();
		for (Element t : root.elements("task")) {
			AffairTaskItem item = new AffairTaskItem();
			item.setTaskCode(text(t, "taskCode"));
			item.setTaskCodeDec(text(t, "taskCodeDec"));
			item.setSfqyqm(text(t, "sfqyqm"));
			item.setOperatorType(text(t, "operatorType"));
			item.setOperatorIds(text(t, "operatorIds"));
			item.setOperatorTypes(text(t, "operatorTypes"));
			item.setOperatorNames(text(t, "operatorNames"));
			item.setStatus(text(t, "status"));
			item.setNodeId(text(t, "nodeId"));
			item.setNextNodeId(text(t, "nextNodeId"));
			item.setNodeType(text(t, "nodeType"));
			items.add(item);
		}
		callback.onItemsLoaded(items);
	}

	@Override
	protected void onError(String message) {
		// Errors never reach onItemsLoaded; the caller only sees the message.
		callback.onLoadFailed(message);
	}
}

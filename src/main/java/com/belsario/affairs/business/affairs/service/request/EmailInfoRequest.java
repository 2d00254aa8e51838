/*
 * Requests one page of the affairs list and builds an AffairsPage from the page count, the total
 * count and one row per affair element. Both counts must parse before any rows are read.
 * Server-side messages and local failures are sent to different callbacks.
 */
package com.belsario.affairs.business.affairs.service.request;

import com.belsario.affairs.business.affairs.model.AffairsPage;
import com.belsario.affairs.business.affairs.protocol.request.AffairRequest;
import com.belsario.affairs.business.affairs.service.AffairsListCallback;

import org.dom4j.Element;

/**
 * 事务列表的一页（getAffairsList）：参数 userId、type（"1" 待办，"0" 已办）、page（从 1 起）、size；
 * 应答 &lt;pageCount/&gt;&lt;totalCount/&gt;&lt;affair&gt;...&lt;/affair&gt;*。服务端的提示交给 onFailure，
 * 取数出错时回调 onResult(null)。构造时即发出。
 */
public class EmailInfoRequest extends AffairRequest {

	private final AffairsListCallback callback;

	public EmailInfoRequest(String userId, String type, int page, int pageSize, AffairsListCallback callback,
			String url, String deviceId) {
		this.callback = callback;
		// No Context is passed, and the device id goes in the slot the other requests use for the
		// app token.
		send(null, "getAffairsList", url, deviceId, "userId", userId, "type", type, "page", String.valueOf(page),
				"size", String.valueOf(pageSize));
	}

	@Override
	protected void onResult(Element root) {
		AffairsPage page = new AffairsPage();
		try {
			// Count text such as "12" parses to 12. Anything that does not parse abandons the
			// whole page and reports null, as for a local failure.
			page.setPageCount(Integer.parseInt(text(root, "pageCount")));
			page.setTotalCount(Integer.parseInt(text(root, "totalCount")));
		} catch (NumberFormatException e) {
			callback.onResult(null);
			return;
		}
		for (Element e : root.elements("affair")) {
			page.getItems().add(row(e));
		}
		callback.onResult(page);
	}

	@Override
	protected void onError(String message) {
		// fromServer, inherited from AffairRequest, tells a server message apart from a local
		// failure. A server message is passed on for display; a local failure becomes a null page.
		if (fromServer) {
			callback.onFailure(message);
		} else {
			callback.onResult(null);
		}
	}
}

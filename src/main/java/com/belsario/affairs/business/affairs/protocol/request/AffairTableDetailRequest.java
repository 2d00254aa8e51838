/*
 * Loads one affair's detail. The affair element is turned into an AffairDetailInfo through row and
 * given three extra values. Every field and attachment element is then appended to parallel lists
 * on that info before onDetailLoaded receives it.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.model.AffairDetailInfo;
import com.belsario.affairs.business.affairs.protocol.AffairDetailLoadCallback;

import org.dom4j.Element;

/**
 * 事务详情（getAffairDetail）：参数 affairId、tableName；应答 &lt;affair&gt;（同列表一行，另有 zid、
 * ftzd、ftfs）、&lt;field&gt;&lt;name/&gt;&lt;value/&gt;&lt;/field&gt;*、
 * &lt;attachment&gt;&lt;id/&gt;&lt;name/&gt;&lt;size/&gt;&lt;/attachment&gt;*。构造时即发出。
 */
public class AffairTableDetailRequest extends AffairRequest {

	private final AffairDetailLoadCallback callback;

	public AffairTableDetailRequest(Context context, String affairId, String tableName,
			AffairDetailLoadCallback callback, String url, String appToken) {
		this.callback = callback;
		send(context, "getAffairDetail", url, appToken, "affairId", affairId, "tableName", tableName);
	}

	@Override
	protected void onResult(Element root) {
		Element affair = root.element("affair");
		// Without an affair element the info starts empty and zid, ftzd and ftfs stay unset, but
		// fields and attachments are still read.
		AffairDetailInfo info = affair == null ? new AffairDetailInfo() : row(affair);
		if (affair != null) {
			info.setZid(text(affair, "zid"));
			info.setFtzd(text(affair, "ftzd"));
			info.setFtfs(text(affair, "ftfs"));
		}
		for (Element f : root.elements("field")) {
			// fieldNames and fieldValues grow together, so index i of one pairs with index i of
			// the other; two field elements give both lists two entries. The three attachment
			// lists line up the same way.
			info.fieldNames.add(text(f, "name"));
			info.fieldValues.add(text(f, "value"));
		}
		for (Element a : root.elements("attachment")) {
			info.attachmentIds.add(text(a, "id"));
			info.attachmentNames.add(text(a, "name"));
			info.attachmentSizes.add(text(a, "size"));
		}
		callback.onDetailLoaded(info);
	}

	@Override
	protected void onError(String message) {
		callback.onDetailFailed(message);
	}
}

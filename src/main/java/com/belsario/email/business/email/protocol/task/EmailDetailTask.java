/*
 * Asks the server for one address node and its children, passing nodeId and the token. taskexecute
 * parses the reply with EmailListTask.nodes and gives the list to onSelectionChanged. A failed
 * request, an error code or an empty list goes instead to onRequestError.
 */
package com.belsario.email.business.email.protocol.task;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.email.business.email.entity.MailNode;
import com.belsario.email.business.email.protocol.EmailErrorListener;
import com.belsario.email.business.email.protocol.EmailSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：通讯录一个节点和它的孩子（getAddressNode 方法，参数 nodeId、apptoken）；应答的第一个
 * node 是该节点本身，其后是它的孩子。
 */
public class EmailDetailTask extends WebServiceBase {

	private final Object listener;

	public <T extends EmailSelectionListener & EmailErrorListener> EmailDetailTask(Context context, String nodeId, T listener,
			String url, String info) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("nodeId", nodeId));
		list.add(new NameValuePair("apptoken", info));
		asyncConnect(EmailListTask.NAMESPACE, "getAddressNode", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		List<MailNode> nodes = EmailListTask.nodes(result, failed, error, this);
		// An empty list is also reported as an error, with whatever message nodes() left in
		// error[0].
		if (nodes == null || nodes.isEmpty()) {
			((EmailErrorListener) listener).onRequestError(error[0]);
		} else {
			((EmailSelectionListener) listener).onSelectionChanged(nodes);
		}
	}
}

/*
 * Asks the server for every person under one address node and parses the reply into MailNodes with
 * the shared EmailListTask.nodes. A parsed list, even an empty one, goes to onSelectedListLoaded;
 * any failure goes to onSendError. The listener must implement both interfaces, which the
 * constructor's generic bound enforces.
 */
package com.belsario.email.business.email.protocol.task;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.email.business.email.entity.MailNode;
import com.belsario.email.business.email.protocol.EmailErrorListener;
import com.belsario.email.business.email.protocol.EmailResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：一个节点（id 为 "-" 之后的部分，name，extra）所含的全部人（getAddressMembers 方法，参数
 * id、name、extra、apptoken）。
 */
public class EmailActionTask extends WebServiceBase {

	/**
	 * Stored as Object because one field cannot carry both interface types; the bound on the
	 * constructor makes both casts in taskexecute hold.
	 */
	private final Object listener;

	public <T extends EmailResultListener & EmailErrorListener> EmailActionTask(Context context, String id, String name,
			String extra, T listener, String url, String info) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("id", id));
		list.add(new NameValuePair("name", name));
		// A null extra is sent as "".
		list.add(new NameValuePair("extra", extra == null ? "" : extra));
		list.add(new NameValuePair("apptoken", info));
		// The request runs asynchronously, and its result arrives in taskexecute.
		asyncConnect(EmailListTask.NAMESPACE, "getAddressMembers", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		List<MailNode> nodes = EmailListTask.nodes(result, failed, error, this);
		// Only null counts as failure here, so an empty member list is still delivered as a
		// result.
		if (nodes == null) {
			((EmailErrorListener) listener).onSendError(error[0]);
		} else {
			((EmailResultListener) listener).onSelectedListLoaded(nodes);
		}
	}
}

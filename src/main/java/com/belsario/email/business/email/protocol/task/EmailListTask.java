/*
 * Fetches the top level of the address book and holds the reply parsing shared by the three
 * address tasks. nodes() turns a reply whose code is "1" into MailNodes. Any other case returns
 * null and puts a message in error[0] for the caller to pass on. taskexecute then sends either the
 * list or the message to the EmailListListener.
 */
package com.belsario.email.business.email.protocol.task;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;
import com.belsario.email.business.email.entity.MailNode;
import com.belsario.email.business.email.protocol.EmailListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：收件人通讯录的顶层（各部门）（EmailInformationXMLService 的 getAddressBook 方法，参数 apptoken）。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;&lt;node&gt;&lt;id/&gt;&lt;name/&gt;&lt;extra/&gt;&lt;/node&gt;...&lt;/root&gt;；
 * 失败时 code 为 0，message 为提示。EmailDetailTask、EmailActionTask 的应答同此格式。
 */
public class EmailListTask extends WebServiceBase {

	/**
	 * The same namespace is used by every task in this package, MailTask included.
	 */
	public static final String NAMESPACE = "http://service.oa.com/";

	private final EmailListListener listener;

	public EmailListTask(Context context, EmailListListener listener, String url, String info) {
		super();
		this.listener = listener;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("apptoken", info));
		asyncConnect(NAMESPACE, "getAddressBook", url, list, context);
	}

	/** The nodes of a reply whose code is 1; else null, with the message to show in error[0]. */
	static List<MailNode> nodes(String result, boolean failed, String[] error, WebServiceBase task) {
		// error[0] is set before any check, so a caller gets a message even when parsing fails.
		error[0] = ResultParser.getErrorMessage(result, failed);
		if (failed || result == null) {
			return null;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// A missing code fails here as well, and the server's message element replaces the
			// default text.
			if (!"1".equals(root.elementTextTrim("code"))) {
				error[0] = root.elementTextTrim("message");
				return null;
			}
			List<MailNode> nodes = new ArrayList<MailNode>();
			for (Iterator<?> it = root.elementIterator("node"); it.hasNext();) {
				Element e = (Element) it.next();
				// The constructor order is name, id, extra. A reply with no node elements gives an
				// empty list, not null.
				nodes.add(new MailNode(e.elementTextTrim("name"), e.elementTextTrim("id"), e.elementTextTrim("extra")));
			}
			return nodes;
		} catch (DocumentException e) {
			// After a parse error, error[0] keeps the text from getErrorMessage.
			ResultParser.handleException(e, task);
			return null;
		}
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		String[] error = new String[1];
		List<MailNode> nodes = nodes(result, failed, error, this);
		if (nodes == null) {
			listener.onFetchFailed(error[0]);
		} else {
			listener.onEmailsLoaded(nodes);
		}
	}
}

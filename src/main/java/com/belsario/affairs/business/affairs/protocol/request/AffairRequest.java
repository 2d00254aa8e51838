/*
 * Base for the affair-service requests. send turns name/value strings into a parameter list that
 * ends with the app token and starts the call. taskexecute later checks the reply and hands it to
 * the subclass. Transport errors, unparsable XML and codes other than 1 all end in onError, so
 * each reply leads to one call of either onResult or onError. The static row and text helpers let
 * subclasses read list rows, with empty strings for missing children.
 */
package com.belsario.affairs.business.affairs.protocol.request;

import android.content.Context;

import com.belsario.affairs.business.affairs.model.AffairDetailInfo;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 事务服务（oa/EmailInformationXMLService）的请求：参数按名值对发出，末尾是 apptoken（认出用户）。
 * 应答 &lt;root&gt;&lt;code&gt;1&lt;/code&gt;...&lt;/root&gt; 交给 onResult，code 不是 1 时把其中的
 * message 交给 onError（fromServer 为 true），传输或解析出错时交给 onError 一句通用提示。
 */
public abstract class AffairRequest extends WebServiceBase {

	public static final String NAMESPACE = "http://service.oa.com/";

	/** onError 的提示是否来自服务端 */
	protected boolean fromServer;

	/** pairs 依次为名、值、名、值……；context 为 null 时应答不经账号异地登录的检查 */
	protected void send(Context context, String method, String url, String appToken, String... pairs) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Strings are read two at a time, and an odd trailing name has no value and is dropped;
		// five strings give two pairs.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			// A null value is sent as an empty string.
			list.add(new NameValuePair(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]));
		}
		// The token always comes after the caller's pairs.
		list.add(new NameValuePair("apptoken", appToken));
		if (context == null) {
			asyncConnect(NAMESPACE, method, url, list);
		} else {
			asyncConnect(NAMESPACE, method, url, list, context);
		}
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log(getClass().getSimpleName(), result);
		// A null body is treated the same as a transport error.
		if (error || result == null) {
			onError(ResultParser.getErrorMessage(result, error));
			return;
		}
		Element root;
		try {
			root = DocumentHelper.parseText(result).getRootElement();
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			// For malformed XML the user gets the generic message, not the parser's text.
			onError(ResultParser.getErrorMessage(result, false));
			return;
		}
		// Only the exact trimmed text "1" counts as success; a missing code element also takes
		// this branch.
		if (!"1".equals(root.elementTextTrim("code"))) {
			// fromServer is set here so the subclass can read it in onError; without a message
			// element the generic text is used instead.
			fromServer = root.elementTextTrim("message") != null;
			onError(fromServer ? root.elementTextTrim("message") : ResultParser.getErrorMessage(result, false));
			return;
		}
		onResult(root);
	}

	protected abstract void onResult(Element root);

	protected abstract void onError(String message);

	/** 事务列表的一行：&lt;id/&gt;&lt;title/&gt;&lt;tableName/&gt;&lt;type/&gt;&lt;writer/&gt;&lt;draftTime/&gt; */
	public static AffairDetailInfo row(Element e) {
		AffairDetailInfo info = new AffairDetailInfo();
		info.setId(text(e, "id"));
		info.setTitle(text(e, "title"));
		info.setTableName(text(e, "tableName"));
		info.setType(text(e, "type"));
		info.setWriter(text(e, "writer"));
		info.setDraftTime(text(e, "draftTime"));
		return info;
	}

	/** 子元素的文字，没有时为 "" */
	public static String text(Element parent, String name) {
		// elementTextTrim gives null when the child is absent, and this turns that into "".
		String t = parent.elementTextTrim(name);
		return t == null ? "" : t;
	}
}

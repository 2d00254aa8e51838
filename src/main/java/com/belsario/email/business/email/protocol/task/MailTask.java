package com.belsario.email.business.email.protocol.task;

import android.content.Context;

import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>
 * 功能：邮件的一次调用（EmailInformationXMLService）：getMailList（box：inbox/sent/draft，page，size，keyword）、
 * getMailInfo（id，读过即标为已读）、markMailRead（ids）、sendMail 与 saveDraft（to、cc：收件人和抄送的
 * 节点 id，逗号分隔；subject；content；draftId）。参数依次为名和值，末尾自动加 apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;code&gt;1&lt;/code&gt;...&lt;/root&gt;；失败时 code 为 0，message 为提示。
 */
public class MailTask extends WebServiceBase {

	/**
	 * Every reply or error names its method, so one callback can serve several calls.
	 */
	public interface Callback {
		void onMailReply(String method, Element root);

		void onMailError(String method, String message);
	}

	private final String method;
	private final Callback callback;

	/**
	 * Sends one call to the mail web service and reports the result by method name. The arguments
	 * alternate between names and values, and a final name without a value is dropped. The token
	 * is always added as the last parameter.
	 */
	public MailTask(Context context, String method, Callback callback, String... namesAndValues) {
		super();
		this.method = method;
		this.callback = callback;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// i + 1 < length keeps only whole pairs; for example, {"id","7","x"} sends just id=7.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			list.add(new NameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		list.add(new NameValuePair("apptoken", DeviceInfo.getAppToken(context)));
		asyncConnect(EmailListTask.NAMESPACE, method,
				ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", list, context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		// Starts with the default failure text, which is kept when the request fails or the reply
		// cannot be parsed.
		String error = ResultParser.getErrorMessage(result, failed);
		if (!failed && result != null) {
			try {
				Element root = DocumentHelper.parseText(result).getRootElement();
				// Only code "1" reaches onMailReply, which then gets the whole root element; every
				// other path ends in onMailError.
				if ("1".equals(root.elementTextTrim("code"))) {
					callback.onMailReply(method, root);
					return;
				}
				// A missing message element leaves error as null.
				error = root.elementTextTrim("message");
			} catch (DocumentException e) {
				ResultParser.handleException(e, this);
			}
		}
		callback.onMailError(method, error);
	}
}

/*
 * Saves the chosen service codes and maps the answer's code element to either onSubscribeSaved or
 * onError with the server's message.
 */
package com.belsario.business.mh.homepage.task.request;

import android.content.Context;

import com.belsario.business.mh.homepage.task.SubscribeListener;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 保存首页订阅的服务（MobileLoginXMLService 的 saveSubscribe 方法）。
 * 参数：apptoken；codes（订阅的服务编码，逗号分隔，按首页显示顺序）。
 * 应答：&lt;root&gt;&lt;code&gt;1|0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;，1 为成功。
 * 构造即发出请求。
 */
public class SubscribeSaveTask extends WebServiceBase {

	private SubscribeListener listener;

	public SubscribeSaveTask(Context context, SubscribeListener listener, String url, String appToken, String codes) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", appToken));
		// codes is sent exactly as given, so the caller must already have joined and ordered it,
		// for example "12,5,8".
		params.add(new NameValuePair("codes", codes));
		asyncConnect("http://service.login.newmobile.com/", "saveSubscribe", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			listener.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// Only the exact text 1 counts as success. 0, any other value or a missing code go to
			// onError, whose message is null when the answer has no message element.
			if ("1".equals(root.elementTextTrim("code"))) {
				listener.onSubscribeSaved();
			} else {
				listener.onError(root.elementTextTrim("message"));
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			// Malformed XML is logged and reported with ResultParser's message for the body.
			listener.onError(ResultParser.getErrorMessage(result, fail));
		}
	}
}

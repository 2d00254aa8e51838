/*
 * Fetches the school's public account list for the user identified by an app token and reports it
 * to a WeixinCallback. The constructor sends the request at once, and taskexecute logs the raw
 * reply. A transport failure, a null reply, a server error reply or unparseable XML goes to
 * showMessage. Otherwise one WeixinItem is built for each weixin element and the list is passed to
 * onListReceived.
 */
package com.belsario.business.weixin.task;

import android.content.Context;

import com.belsario.business.weixin.model.WeixinItem;
import com.belsario.business.weixin.task.callback.WeixinCallback;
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
 * <p>
 * 功能：学校的微信公众号列表（MobileLoginXMLService 的 getWeixinList 方法）
 * <br>
 * 参数：apptoken。
 * <br>
 * 应答：&lt;root&gt;&lt;weixin&gt;&lt;name/&gt;&lt;hostUnit/&gt;&lt;imageUrl/&gt;&lt;qrUrl/&gt;&lt;/weixin&gt;…&lt;/root&gt;；
 * 出错时 &lt;root&gt;&lt;code&gt;0&lt;/code&gt;&lt;message/&gt;&lt;/root&gt;。
 */
public class WeixinLoginTask extends WebServiceBase {

	private WeixinCallback callback;

	/**
	 * The request is sent from the constructor.
	 */
	public WeixinLoginTask(Context context, WeixinCallback callback, String url, String appToken) {
		super();
		this.callback = callback;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getWeixinList", url, list, context);
	}

	@Override
	public void taskexecute(String result, boolean error) {
		Logger.log("WeixinLoginTask", result);
		if (error || result == null) {
			callback.showMessage(ResultParser.getErrorMessage(result, error));
			return;
		}
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// Any code element, whatever its value, marks the reply as an error, so a success
			// reply must not carry one.
			if (root.element("code") != null) {
				callback.showMessage(root.elementTextTrim("message"));
				return;
			}
			ArrayList<WeixinItem> items = new ArrayList<WeixinItem>();
			// Elements are read in document order, so list indexes follow the server's order. A
			// root with no weixin elements still delivers an empty list as success.
			for (Object o : root.elements("weixin")) {
				Element e = (Element) o;
				items.add(new WeixinItem(e.elementTextTrim("name"), e.elementTextTrim("hostUnit"),
						e.elementTextTrim("imageUrl"), e.elementTextTrim("qrUrl")));
			}
			callback.onListReceived(items);
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			callback.showMessage(ResultParser.MSG_PARSE_ERROR);
		}
	}
}

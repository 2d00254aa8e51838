/*
 * Fetches every subscribable service and flattens all categories into one list, in
 * category-then-app order, while collecting the codes marked subscribed into a set. Both are
 * delivered together through onSubscribeListLoaded, and only after the whole answer has been read.
 */
package com.belsario.business.mh.homepage.task.request;

import android.content.Context;

import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.homepage.task.SubscribeListener;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 取可订阅的全部服务（MobileLoginXMLService 的 getSubscribeList 方法）。
 * 参数：apptoken（服务器据此认出用户）。
 * 应答：&lt;root&gt;&lt;category type="" name=""&gt;&lt;app&gt;&lt;fwbm/&gt;&lt;name/&gt;&lt;type/&gt;…
 * &lt;subscribed&gt;1|0&lt;/subscribed&gt;&lt;/app&gt;…&lt;/category&gt;…&lt;/root&gt;，各分类的应用按顺序连成一个列表。
 * 构造即发出请求。
 */
public class SubscribeListTask extends WebServiceBase {

	private SubscribeListener listener;

	public SubscribeListTask(Context context, SubscribeListener listener, String url, String appToken) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "getSubscribeList", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			listener.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		ArrayList<AppInfo> services = new ArrayList<AppInfo>();
		// A set, so a code that appears in several categories counts once, while the flat list
		// keeps each occurrence.
		Set<Integer> subscribed = new HashSet<Integer>();
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// Example: category A with apps 3 (subscribed 1) and 5 (subscribed 0), then category B
			// with app 7 (subscribed 1), gives the list [3, 5, 7] and the set {3, 7}.
			for (Iterator<?> it = root.elementIterator("category"); it.hasNext();) {
				Element c = (Element) it.next();
				for (Iterator<?> apps = c.elementIterator("app"); apps.hasNext();) {
					Element a = (Element) apps.next();
					AppInfo info = new AppInfo(Integer.parseInt(a.elementTextTrim("fwbm")), a.elementTextTrim("name"),
							a.elementTextTrim("type"));
					services.add(info);
					// Only the exact text 1 marks a subscription; 0 or a missing element leave the
					// code out.
					if ("1".equals(a.elementTextTrim("subscribed"))) {
						subscribed.add(info.getDepartmentCode());
					}
				}
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			// On malformed XML nothing partial is delivered, and the message comes from
			// ResultParser with fail false.
			listener.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		listener.onSubscribeListLoaded(services, subscribed);
	}
}

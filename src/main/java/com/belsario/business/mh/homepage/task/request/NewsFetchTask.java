/*
 * Requests the sections below a parent type and turns each type element of the answer into a
 * NewsItem, in document order. Transport failures and malformed XML both end in onError. A
 * well-formed answer with no type elements yields an empty list.
 */
package com.belsario.business.mh.homepage.task.request;

import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.homepage.task.NewsLoadListener;
import com.belsario.core.data.NameValuePair;
import com.belsario.core.util.ResultParser;
import com.belsario.core.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 取新闻栏目（MobileLoginXMLService 的 getNewsTypeList 方法）。
 * 参数：type（上级栏目，空串为顶层栏目）。
 * 应答：&lt;root&gt;&lt;type&gt;&lt;id/&gt;&lt;title/&gt;&lt;/type&gt;…&lt;/root&gt;。
 * 构造即发出请求。
 */
public class NewsFetchTask extends WebServiceBase {

	private NewsLoadListener listener;

	public NewsFetchTask(NewsLoadListener listener, String parentType, String url) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("type", parentType));
		// Uses the asyncConnect form without a context, unlike the other requests here.
		asyncConnect("http://service.login.newmobile.com/", "getNewsTypeList", url, params);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			listener.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		List<NewsItem> types = new ArrayList<NewsItem>();
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			for (Iterator<?> it = root.elementIterator("type"); it.hasNext();) {
				Element e = (Element) it.next();
				// A missing id or title element leaves that field null.
				types.add(new NewsItem(e.elementTextTrim("id"), e.elementTextTrim("title")));
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			// fail is false at this point, so the message is built from the unparsable body
			// itself.
			listener.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		listener.onNewsLoaded(types);
	}
}

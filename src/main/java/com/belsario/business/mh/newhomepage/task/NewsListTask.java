/*
 * Fetches one page of a news column and turns the XML reply into NewsItem objects for a
 * NewsListView. The constructor sends the column, the page index and the page size at once.
 * taskexecute then reads the total page count and every news element, keeping up to three logo
 * URLs for each. Each reply triggers one call, either onNewsLoaded or onLoadFailed.
 */
package com.belsario.business.mh.newhomepage.task;

import com.belsario.business.mh.newhomepage.callback.NewsListView;
import com.belsario.business.mh.newhomepage.model.NewsItem;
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
 * 取一个栏目的一页新闻（MobileLoginXMLService 的 getNewsList 方法）。
 * 参数：type（栏目编号）、pageindex（从 1 起）、size（每页条数）。
 * 应答：&lt;root&gt;&lt;totalPage&gt;n&lt;/totalPage&gt;&lt;news&gt;&lt;title/&gt;&lt;summary/&gt;&lt;url/&gt;&lt;logo/&gt;…&lt;/news&gt;…&lt;/root&gt;，
 * 每条 0 到 3 个 logo（配图地址），配图张数即列表行的样式。
 * 构造即发出请求。
 */
public class NewsListTask extends WebServiceBase {

	private NewsListView view;

	public NewsListTask(String type, String page, NewsListView view, String size, String url) {
		this.view = view;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("type", type));
		params.add(new NameValuePair("pageindex", page));
		params.add(new NameValuePair("size", size));
		asyncConnect("http://service.login.newmobile.com/", "getNewsList", url, params);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			view.onLoadFailed(ResultParser.getErrorMessage(result, fail));
			return;
		}
		ArrayList<NewsItem> news = new ArrayList<NewsItem>();
		int totalPages;
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			// If totalPage is missing or not a number, parseInt throws NumberFormatException, and
			// the whole page fails even when news elements are present.
			totalPages = Integer.parseInt(root.elementTextTrim("totalPage"));
			for (Iterator<?> it = root.elementIterator("news"); it.hasNext();) {
				Element e = (Element) it.next();
				List<String> logos = new ArrayList<String>();
				// Logos after the third are ignored. For example, five logo elements give three
				// URLs and logoType 3, and none gives an empty list and type 0.
				for (Iterator<?> l = e.elementIterator("logo"); l.hasNext() && logos.size() < 3;) {
					logos.add(((Element) l.next()).getTextTrim());
				}
				news.add(new NewsItem(e.elementTextTrim("title"), e.elementTextTrim("summary"),
						e.elementTextTrim("url"), logos, logos.size()));
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			view.onLoadFailed(ResultParser.getErrorMessage(result, fail));
			return;
		} catch (NumberFormatException e) {
			ResultParser.handleException(e, this);
			view.onLoadFailed(ResultParser.getErrorMessage(result, fail));
			return;
		}
		// Reached only when parsing finished. A root with no news elements delivers an empty list
		// together with the parsed page count.
		view.onNewsLoaded(news, totalPages);
	}
}

/*
 * Fetches the home page carousel ads for one recommendation slot and hands them to a
 * RecommendCallback as AdItem objects. The constructor sends the slot type at once, and
 * taskexecute reads each ad element's image, title and url in document order. A transport failure,
 * a null reply or unparseable XML all end in onError, so each reply runs one callback.
 */
package com.belsario.business.mh.newhomepage.task;

import com.belsario.business.mh.newhomepage.callback.RecommendCallback;
import com.belsario.business.mh.newhomepage.model.AdItem;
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
 * 取首页轮播广告（MobileLoginXMLService 的 getRecommendList 方法）。
 * 参数：type（推荐位，首页为 "5"）。
 * 应答：&lt;root&gt;&lt;ad&gt;&lt;image/&gt;&lt;title/&gt;&lt;url/&gt;&lt;/ad&gt;…&lt;/root&gt;。
 * 构造即发出请求。
 */
public class RecommendPageTask extends WebServiceBase {

	private RecommendCallback callback;

	public RecommendPageTask(String type, RecommendCallback callback, String url) {
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("type", type));
		asyncConnect("http://service.login.newmobile.com/", "getRecommendList", url, params);
	}

	@Override
	public void taskexecute(String result, boolean fail) {
		if (fail || result == null) {
			callback.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		ArrayList<AdItem> ads = new ArrayList<AdItem>();
		try {
			Element root = DocumentHelper.parseText(result).getRootElement();
			for (Iterator<?> it = root.elementIterator("ad"); it.hasNext();) {
				Element e = (Element) it.next();
				// A missing child element leaves a null field in the AdItem; the ad is still
				// added.
				ads.add(new AdItem(e.elementTextTrim("image"), e.elementTextTrim("title"), e.elementTextTrim("url")));
			}
		} catch (DocumentException e) {
			ResultParser.handleException(e, this);
			callback.onError(ResultParser.getErrorMessage(result, fail));
			return;
		}
		// A root with no ad elements still counts as success and delivers an empty list.
		callback.onLoaded(ads);
	}
}

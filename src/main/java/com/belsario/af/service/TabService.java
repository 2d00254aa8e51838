/*
 * Parses a tab configuration XML into an ApiResult of TabName. After checkResponse succeeds, it
 * reads the tabname elements under the root in one of two modes. If a context was set and the
 * first tabname has no type child, every tabname becomes a name-only tab. Otherwise only tabnames
 * with a non-empty type are kept, together with their name and dataparsemethod. setContext has to
 * be called before parseTabs for the name-only mode to apply.
 */
package com.belsario.af.service;

import android.content.Context;

import com.belsario.af.ApiResult;
import com.belsario.af.BaseRequest;
import com.belsario.af.XmlDocument;
import com.belsario.af.model.TabName;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class TabService extends BaseRequest {
	private Context context;

	public TabService() {

	}

	@Override
	protected ApiResult<?> checkResult(String aString) {
		return this.checkResponse(aString);
	}
	public void setContext(Context co){
		this.context=co;
	}
	public ApiResult<TabName> parseTabs(String aXmlString) {
		ApiResult<TabName> tabResult = new ApiResult<TabName>();

		ApiResult<?> result = checkResult(aXmlString);
		if (result != null && result.isSuccess()) {
			XmlDocument doc = XmlDocument.parse(aXmlString);

			if (doc != null) {
				Element rootElement = doc.getRoot();

				List<TabName> tabs = new ArrayList<TabName>();
				tabs.clear();

				List<?> elements = rootElement
						.elements("tabname");
				int count = 0;

				// 第一个tabname没有type节点时为1
				if (elements != null && elements.size() > 0) {
					Element elem = (Element) elements.get(0);

					// Here count is a flag, 1 meaning the first element has no type; it is then
					// reassigned to the element count.
					count = (elem
							.selectSingleNode("type") != null) ? 0
							: 1;

				}

				// Without a context, a type-less first element falls to the typed branch, which
				// skips type-less elements and can leave the list empty.
				if (context != null && count == 1) {

					count = (elements != null) ? elements.size() : 0;
					for (int i = 0; i < count; i++) {

						Element elem = (Element) elements.get(i);

						String name = elem.elementText("name");
						TabName tab = new TabName();
						// A missing name leaves name null, while type and dataParseMethod stay "".
						tab.setName(name);

						tabs.add(tab);
					}
				} else {

					count = (elements != null) ? elements.size() : 0;

					for (int i = 0; i < count; i++) {

						Element elem = (Element) elements.get(i);

						String type = elem.elementText("type");

						if (type == null || "".equals(type)) {
							continue;
						}

						String name = elem.elementText("name");
						String dataParseMethod = elem
								.elementText("dataparsemethod");

						tabs.add(new TabName(type, name, dataParseMethod));
					}
				}

				tabResult.setList(tabs);

				XmlDocument.release(doc);
			} else {
				// If the XML cannot be parsed, the method returns null rather than a failed
				// result.
				tabResult = null;
			}
		} else {
			// A failed check is returned through an unchecked cast, keeping its message and code.
			tabResult = (ApiResult<TabName>) result;
		}

		return tabResult;
	}
}

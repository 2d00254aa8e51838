/*
 * Parses the top-level category list into one AppSummary per direct type child, in document order.
 * Malformed XML throws DocumentException for the caller to handle, and a missing code or name
 * stays null.
 */
package com.belsario.business.mh.appcenter.parser;

import com.belsario.business.mh.appcenter.model.AppSummary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 解析应用中心的大类：&lt;root&gt;&lt;type&gt;&lt;code/&gt;&lt;name/&gt;&lt;/type&gt;…&lt;/root&gt;。
 */
public class AppTopTypeParser {

	public static List<AppSummary> parse(String xml) throws DocumentException {
		List<AppSummary> types = new ArrayList<AppSummary>();
		Element root = DocumentHelper.parseText(xml).getRootElement();
		for (Iterator<?> it = root.elementIterator("type"); it.hasNext();) {
			Element e = (Element) it.next();
			types.add(new AppSummary(e.elementTextTrim("code"), e.elementTextTrim("name")));
		}
		return types;
	}
}

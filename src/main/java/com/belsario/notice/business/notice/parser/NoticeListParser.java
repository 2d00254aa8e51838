/*
 * Turns a notice-list XML reply into a NoticePage. The shared parse reads the root through
 * NoticeParser.read and takes paging from the optional page element. It then builds one NoticeItem
 * per child element of the given name, in document order. The public entry points differ only in
 * that element name. Missing child elements become empty strings through text, which NoticeParser
 * and NoticeTypeParser also use.
 */
package com.belsario.notice.business.notice.parser;

import com.belsario.af.model.NoticeItem;
import com.belsario.core.util.StringUtils;
import com.belsario.notice.business.notice.entity.NoticePage;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * Reads a page of notices: <root><page><index>..</index><sum>..</sum></page> then one element a
 * notice (notice, or item for the school-site lists) with id, title, time, istop, isnew and lybm.
 */
public class NoticeListParser {

	public static NoticePage parseNoticeList(String xml) throws DocumentException {
		return parse(xml, "notice");
	}

	public static NoticePage parseJwNoticeList(String xml) throws DocumentException {
		return parse(xml, "notice");
	}

	public static NoticePage parseTzggList(String xml) throws DocumentException {
		return parse(xml, "item");
	}

	private static NoticePage parse(String xml, String itemName) throws DocumentException {
		Element root = NoticeParser.read(xml);
		NoticePage page = new NoticePage();
		Element pageElement = root.element("page");
		if (pageElement != null) {
			// An index below 1 is raised to 1, so the page number is never less than 1.
			page.setPageIndex(Math.max(StringUtils.toInt(pageElement.elementTextTrim("index")), 1));
			page.setPageCount(StringUtils.toInt(pageElement.elementTextTrim("sum")));
		}
		// Without a page element both values stay at their defaults of 1 and 1, giving false.
		// Index 2 with sum 5 gives true; index 5 with sum 5 gives false.
		page.setHasMore(page.getPageIndex() < page.getPageCount());
		for (Iterator<Element> it = root.elementIterator(itemName); it.hasNext();) {
			Element e = it.next();
			NoticeItem item = new NoticeItem();
			item.setId(text(e, "id"));
			item.setTitle(text(e, "title"));
			item.setTime(text(e, "time"));
			item.setTopFlag(text(e, "istop"));
			item.setNewFlag(text(e, "isnew"));
			item.setDepartment(text(e, "lybm"));
			page.getItems().add(item);
		}
		return page;
	}

	/**
	 * dom4j returns null for an absent child, and this turns that into "". Unlike the page values,
	 * the text here is not trimmed.
	 */
	static String text(Element e, String name) {
		String value = e.elementText(name);
		return value == null ? "" : value;
	}
}

/*
 * Parses notice XML into a NoticePage: the page count comes from page/sum, and each notice element
 * (parseNotices) or item element (parseItems) under the root becomes one NoticeItem. classify puts
 * each item into one of four buckets, new and top, top only, new only, and the rest, and
 * mergeLists joins the buckets in that order, keeping document order within each bucket. Both
 * parse methods share newReader and throw DocumentException on unparseable input.
 */
package com.belsario.af.service;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.af.model.NoticeItem;

class NoticeXmlParser {
	public static NoticePage parseNotices(String aXmlString)
			throws DocumentException {

		NoticePage page = new NoticePage();
		List<NoticeItem> first = new ArrayList<NoticeItem>();
		List<NoticeItem> second = new ArrayList<NoticeItem>();
		List<NoticeItem> third = new ArrayList<NoticeItem>();
		List<NoticeItem> forth = new ArrayList<NoticeItem>();

		NoticeItem item = null;

		SAXReader reader = newReader();

		// The string is turned into bytes with the platform default charset before the SAX reader
		// parses them.
		Document doc = reader.read(new ByteArrayInputStream(aXmlString
				.getBytes()));

		Element root = doc.getRootElement();
		Element noticeElement = null;

		// page
		Element pageElement = null;
		// With several page elements the last one's sum wins; a page element without sum throws
		// NullPointerException.
		for (Iterator<Element> pageIt = root
				.elementIterator("page"); pageIt.hasNext();) {

			pageElement = pageIt.next();
			page.setPageCount(pageElement.elementText("sum").toString());
		}

		// item
		for (Iterator<Element> iter = root
				.elementIterator("notice"); iter.hasNext();) {

			item = new NoticeItem();

			noticeElement = iter.next();
			// Each missing child becomes "", so setTitle and setTime, which would throw on null,
			// always get a string.
			item.setId((noticeElement.elementText("id") != null) ? noticeElement
					.elementText("id").toString() : "");
			item
					.setTitle((noticeElement.elementText("title") != null) ? noticeElement
							.elementText("title").toString()
							: "");
			item
					.setTime((noticeElement.elementText("time") != null) ? noticeElement
							.elementText("time").toString()
							: "");
			item
					.setTopFlag((noticeElement.elementText("istop") != null) ? noticeElement
							.elementText("istop").toString()
							: "");
			item.setNewFlag((noticeElement.elementText("isnew") != null) ? noticeElement
					.elementText("isnew").toString()
					: "");
			item
					.setDepartment((noticeElement.elementText("lybm") != null) ? noticeElement
							.elementText("lybm").toString()
							: "");

			classify(first, second, third, forth, item);
		}

		List<NoticeItem> items = mergeLists(first, second, third, forth);
		// The total equals the number of items parsed in this call.
		page.addToTotal(items.size());
		page.setItems(items);
		return page;
	}

	// 不加载外部实体
	private static SAXReader newReader() {
		SAXReader reader = new SAXReader();
		// Every external entity or DTD resolves to empty input, so nothing the document references
		// is fetched.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader;
	}

	// 把后面几组依次追加到第一组
	private static List<NoticeItem> mergeLists(List<NoticeItem>... lists) {
		// Needs at least four lists; the first is extended in place and returned. Example: [A],
		// [B, C], [] and [D] give [A, B, C, D].
		if(lists[1].size()>0){
			lists[0].addAll(lists[1]);
		}
		if(lists[2].size()>0){
			lists[0].addAll(lists[2]);
		}
		if(lists[3].size()>0){
			lists[0].addAll(lists[3]);
		}
		return lists[0];
	}

	// 按 新且置顶、置顶、新、其他 分组
	private static void classify(List<NoticeItem> first,
			List<NoticeItem> second, List<NoticeItem> third,
			List<NoticeItem> forth, NoticeItem item) {
		// Example: isnew 1 with istop 3 goes to first; isnew 1 with istop 0 goes to third; isnew 2
		// with istop 0 goes to forth, since only 1 counts as new.
		if (item.isNew() && item.isTop()) {
			first.add(item);
		} else if (item.isTop()) {
			second.add(item);
		} else if (item.isNew()) {
			third.add(item);
		} else {
			forth.add(item);
		}
	}

	public static NoticePage parseItems(String aXmlString)
			throws DocumentException {

		NoticePage page = new NoticePage();
		List<NoticeItem> first = new ArrayList<NoticeItem>();
		List<NoticeItem> second = new ArrayList<NoticeItem>();
		List<NoticeItem> third = new ArrayList<NoticeItem>();
		List<NoticeItem> forth = new ArrayList<NoticeItem>();

		NoticeItem item = null;

		SAXReader reader = newReader();

		Document doc = reader.read(new ByteArrayInputStream(aXmlString
				.getBytes()));

		Element root = doc.getRootElement();
		Element noticeElement = null;

		// page
		Element pageElement = null;
		for (Iterator<Element> iter = root
				.elementIterator("page"); iter.hasNext();) {

			pageElement = iter.next();
			page.setPageCount(pageElement.elementText("sum").toString());
		}
		// item
		for (Iterator<Element> iter = root
				.elementIterator("item"); iter.hasNext();) {

			item = new NoticeItem();

			noticeElement = iter.next();
			// Unlike parseNotices, id, title, time and istop are required here: if one is missing,
			// elementText gives null and toString throws NullPointerException. A missing isnew
			// keeps the constructor's flag of 0, and a missing lybm gives "".
			item.setId(noticeElement.elementText("id").toString());
			item.setTitle(noticeElement.elementText("title").toString());
			item.setTime(noticeElement.elementText("time").toString());
			item.setTopFlag(noticeElement.elementText("istop").toString());
			if (noticeElement.elementText("isnew") != null) {
				item.setNewFlag(noticeElement.elementText("isnew").toString());
			}
			item
					.setDepartment((noticeElement.elementText("lybm") != null) ? noticeElement
							.elementText("lybm").toString()
							: "");

			classify(first, second, third, forth, item);
		}

		List<NoticeItem> items = mergeLists(first, second, third, forth);
		page.addToTotal(items.size());
		page.setItems(items);
		return page;
	}

}
